package com.selrabex.book;

/**
 * How elements are laid into a page's content layout.
 */
public enum LayoutMode {
	// No elements are laid in: the page keeps its layout as its layout file gives it.
	NONE
}
