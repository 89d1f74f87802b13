/*
 * Test helper shared by the Robolectric tests. build makes an activity controller from an explicit
 * intent without running any lifecycle step, so a caller can set fields before setup. menu walks
 * the window's view tree to the first ActionMenuView and returns the options menu held there.
 */
package com.selrabex.book;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;

import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the book's pages as Android does, and finds the options menu on their action bar.
 */
class Pages {
	// The four pages, first the launcher's.
	static final List<Class<? extends Activity>> ALL = Arrays.asList(
		Custompage415642.class, Custompage415662.class, Custompage415664.class, Custompage415676.class);

	// A page's activity built from an intent for it, with the given NAVIGATION_PAGE extra unless null.
	static <T extends Activity> ActivityController<T> build(Class<T> page, String navigationPage) {
		// An explicit intent names the page class. When a navigationPage is given, it travels to
		// the page as an extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
		if (navigationPage != null) {
			intent.putExtra("com.selrabex.book.NAVIGATION_PAGE", navigationPage);
		}
		// Building from this intent makes it the page's getIntent(), so the extra is there when
		// onCreate runs.
		return Robolectric.buildActivity(page, intent);
	}

	// The options menu that the action bar shows.
	static Menu menu(Activity page) {
		return find(page.getWindow().getDecorView()).getMenu();
	}

	/**
	 * Searches depth-first, children in order. It returns the first ActionMenuView it finds, or
	 * null when the tree has none.
	 */
	private static ActionMenuView find(View view) {
		if (view instanceof ActionMenuView) {
			return (ActionMenuView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ActionMenuView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
