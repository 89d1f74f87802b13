/*
 * Robolectric tests that start pages through Pages.build and inspect their ActionBarSherlock bar.
 * They check the display options and home icon every page gets, that a style field set before
 * setup survives creation, and the menu's items and the activity each page entry starts. They also
 * check that an unknown item starts nothing.
 */
package com.selrabex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The pages' action bar: its icon, its style and the menu of the book's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {
	@Test
	public void everyPageShowsTheGalleryIconAndTheDefaultStyle() {
		for (Class<? extends Activity> page : Pages.ALL) {
			// setup runs create, start, postCreate, resume and visible, so the bar is fully
			// configured before it is read.
			SherlockActivity activity = (SherlockActivity) Pages.build(page, null).setup().get();
			assertEquals(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE,
				activity.getSupportActionBar().getDisplayOptions());
			ImageView icon = (ImageView) activity.findViewById(android.R.id.home);
			// getCreatedFromResId reports the drawable resource the home icon was built from.
			assertEquals(R.drawable.gallery, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void styleSetBeforeCreationIsKept() {
		ActivityController<Custompage415664> controller = Pages.build(Custompage415664.class, null);
		// Writing the field between build and setup reaches the activity before onCreate. The page
		// therefore has to keep an already-set value rather than overwrite it with the default
		// style.
		controller.get().actionBarStyle = ActionBar.DISPLAY_SHOW_TITLE;
		controller.setup();
		assertEquals(ActionBar.DISPLAY_SHOW_TITLE, controller.get().getSupportActionBar().getDisplayOptions());
	}

	@Test
	public void menuOpensTheBookPages() {
		Activity page = Pages.build(Custompage415642.class, null).setup().get();
		Menu menu = Pages.menu(page);
		// Five items: refresh plus the four page entries that ActionBarHelper.handleMenuItem
		// knows.
		assertEquals(5, menu.size());
		assertEquals("Refresh", menu.findItem(R.id.refresh).getTitle().toString());
		assertEquals("Page 4", menu.findItem(R.id.menu_Custompage415676).getTitle().toString());

		assertTrue(menu.performIdentifierAction(R.id.menu_Custompage415676, 0));
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(Custompage415676.class.getName(), started.getComponent().getClassName());
		// The menu adds no NAVIGATION_PAGE extra to the page it opens.
		assertNull(started.getStringExtra("com.selrabex.book.NAVIGATION_PAGE"));

		// an item the helper does not know goes to the superclass, which leaves it unhandled
		assertFalse(shadowOf(page).clickMenuItem(android.R.id.home));
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
