/*
 * A WebViewClient for one page that sets or clears the page's showRefreshOnMenu flag and calls its
 * refresh indicator methods as each load starts and finishes. It overrides no URL handling.
 */
package com.selrabex.book;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows Custompage415662's refresh indicator while a page loads. Links load in the WebView.
 */
public class PageWebViewClient415662 extends WebViewClient {
	// The page whose WebView this client serves.
	private final Custompage415662 page;

	public PageWebViewClient415662(Custompage415662 page) {
		this.page = page;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// super runs first so the base client still sees the event.
		super.onPageStarted(view, url, favicon);
		// a menu created while loading shows the indicator too
		page.showRefreshOnMenu = true;
		page.showRefreshIndicator();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The flag is cleared before hiding, so menus built after the load show the plain refresh
		// item again.
		page.showRefreshOnMenu = false;
		page.hideRefreshIndicator();
	}
}
