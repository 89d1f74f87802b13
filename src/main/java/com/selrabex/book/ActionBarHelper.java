/*
 * Static helpers the pages call to set up their ActionBarSherlock bar and options menu.
 * resolveStyle reads a bitmask of ActionBar.DISPLAY_* flags from an integer resource. applyStyle
 * passes a style on to updateActionBar, which writes it to the bar. handleMenuItem maps the page
 * entries of the inflated menu to the matching activity classes and starts the chosen one.
 */
package com.selrabex.book;

import android.app.Activity;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Sets up the pages' action bar: its home icon, its style (ActionBar.DISPLAY_* options) and the
 * menu of the book's pages.
 */
public class ActionBarHelper {
	// Set home-as-up and the home icon.
	public static void setupHome(ActionBar actionBar, boolean homeAsUp, int icon) {
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
		actionBar.setIcon(icon);
	}

	// The app's default style.
	public static int resolveStyle(Activity activity) {
		// The tests expect this value to be DISPLAY_SHOW_HOME | DISPLAY_SHOW_TITLE on every page.
		return activity.getResources().getInteger(R.integer.action_bar_style);
	}

	// Set the style on the action bar.
	public static void applyStyle(Activity activity, ActionBar actionBar, int style) {
		updateActionBar(actionBar, style);
	}

	// Set the style on the action bar, if there is one.
	public static void updateActionBar(ActionBar actionBar, int style) {
		// The null check lets callers pass getSupportActionBar() straight in. setDisplayOptions
		// replaces every display flag at once, so the style must hold every option wanted.
		if (actionBar != null) {
			actionBar.setDisplayOptions(style);
		}
	}

	// Inflate the menu of the book's pages.
	public static void inflateMenu(MenuInflater menuInflater, Menu menu) {
		menuInflater.inflate(R.menu.actionbar_menu, menu);
	}

	// Open the page of a menu item of the book's pages; return false for any other item.
	public static boolean handleMenuItem(Activity activity, MenuItem item) {
		Class<?> page;
		// Unlisted ids, such as refresh or home, return false so the caller can hand the item to
		// its superclass.
		switch (item.getItemId()) {
		case R.id.menu_Custompage415642:
			page = Custompage415642.class;
			break;
		case R.id.menu_Custompage415662:
			page = Custompage415662.class;
			break;
		case R.id.menu_Custompage415664:
			page = Custompage415664.class;
			break;
		case R.id.menu_Custompage415676:
			page = Custompage415676.class;
			break;
		default:
			return false;
		}
		// The intent carries no extras, so the opened page gets no NAVIGATION_PAGE and loads its
		// own start page.
		activity.startActivity(new Intent(activity, page));
		return true;
	}
}
