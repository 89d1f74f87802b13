/*
 * Looks up a drawable id by name at run time in the app's own package, so an icon can be picked
 * from a string instead of a compile-time id.
 */
package com.selrabex.book;

import android.content.Context;

/**
 * Resolves icon names to the ids of the app's drawables.
 */
public class IconResolver {
	// Returns the id of the app's drawable with the given name, or 0 when there is none.
	public int resolveIcon(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
