/*
 * Robolectric tests of the pages' WebView, read through its shadow by the webView and loaded
 * helpers. They cover the start URL each page takes from its class name, how a NAVIGATION_PAGE
 * extra is kept inside the page's asset folder, history and saved state across recreation, back
 * handling, the refresh item, pause and resume forwarding, and one PageTracker line per creation.
 */
package com.selrabex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The pages' WebView: what each loads, its saved state, back, refresh and its lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	private static final String START = "file:///android_asset/Custompage415642/index.html";

	private static ShadowWebView webView(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.webView1));
	}

	/**
	 * Builds the first page with the given extra and returns the URL its WebView last loaded,
	 * which is what that navigation page resolved to.
	 */
	private static String loaded(String navigationPage) {
		return webView(Pages.build(Custompage415642.class, navigationPage).setup().get()).getLastLoadedUrl();
	}

	@Test
	public void eachPageLoadsItsOwnStartPage() {
		for (Class<? extends Activity> page : Pages.ALL) {
			assertEquals("file:///android_asset/" + page.getSimpleName() + "/index.html",
				webView(Pages.build(page, null).setup().get()).getLastLoadedUrl());
		}
	}

	@Test
	public void navigationPageLoadsInsideTheAssetFolderOnly() {
		// A path starting with a slash is appended to the page's asset folder. A fragment such as
		// #end is kept on the URL.
		assertEquals(START, loaded("/index.html"));
		assertEquals(START + "#end", loaded("/index.html#end"));
		// Paths that climb out with "..", written plainly, percent-encoded or with backslashes,
		// fall back to the start page, and so does an empty string. None of them loads another
		// page's folder.
		assertEquals(START, loaded("/../Custompage415662/index.html"));
		assertEquals(START, loaded("/%2E%2E/Custompage415662/index.html"));
		assertEquals(START, loaded("\\..\\Custompage415662\\index.html"));
		assertEquals(START, loaded(""));
	}

	@Test
	public void recreatedPageRestoresItsWebView() {
		ActivityController<Custompage415642> controller = Pages.build(Custompage415642.class, null).setup();
		webView(controller.get()).pushEntryToHistory(START + "#second");
		// recreate saves instance state, destroys the activity and builds a new one from that
		// bundle. The pushed history entry must come back through the saved state.
		controller.recreate();

		// the restored history's current page, not the start page loaded again
		assertEquals(START + "#second", webView(controller.get()).getLastLoadedUrl());
	}

	@Test
	public void savedStateKeepsTheActivityStateBesideTheWebView() {
		for (Class<? extends Activity> page : Pages.ALL) {
			Bundle saved = new Bundle();
			// saveInstanceState runs the activity's onSaveInstanceState into the given bundle.
			Pages.build(page, null).setup().saveInstanceState(saved);
			// the views' and managed dialogs' state that Android restores on recreation
			assertTrue(page.getSimpleName(), saved.containsKey("android:viewHierarchyState"));
		}
	}

	@Test
	public void backGoesBackInTheWebViewElseLeavesThePage() {
		Activity page = Pages.build(Custompage415642.class, null).setup().get();
		webView(page).setCanGoBack(true);
		// Both events are sent, as a real key press does. The test then holds whether the page
		// acts on key down or through onBackPressed on key up.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, webView(page).getGoBackInvocations());
		assertFalse(page.isFinishing());

		webView(page).setCanGoBack(false);
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The count stays at 1 because with no history, back finishes the page instead of calling
		// goBack.
		assertEquals(1, webView(page).getGoBackInvocations());
		assertTrue(page.isFinishing());
	}

	@Test
	public void refreshReloadsThePage() {
		Activity page = Pages.build(Custompage415642.class, null).setup().get();
		// performIdentifierAction sends the refresh item through the activity's menu handling,
		// which must return true and reload the WebView exactly once.
		assertTrue(Pages.menu(page).performIdentifierAction(R.id.refresh, 0));
		assertEquals(1, webView(page).getReloadInvocations());
	}

	@Test
	public void pauseAndResumeReachTheWebView() {
		// The chain stops after start and leaves resume and pause to the test, so the WebView
		// shadow can be checked between steps.
		ActivityController<Custompage415642> controller = Pages.build(Custompage415642.class, null).create().start();
		ShadowWebView webView = webView(controller.get());
		controller.resume();
		assertTrue(webView.wasOnResumeCalled());
		assertFalse(webView.wasOnPauseCalled());
		controller.pause();
		assertTrue(webView.wasOnPauseCalled());
	}

	@Test
	public void everyCreationRecordsOnePageView() {
		ActivityController<Custompage415662> controller = Pages.build(Custompage415662.class, null).setup();
		assertEquals(1, ShadowLog.getLogsForTag("PageTracker").size());
		controller.recreate();
		// recreate runs onCreate on a fresh activity, so the count goes from 1 to 2. The second
		// line names the page's full class name.
		assertEquals(2, ShadowLog.getLogsForTag("PageTracker").size());
		assertTrue(ShadowLog.getLogsForTag("PageTracker").get(1).msg.contains(Custompage415662.class.getName()));
	}
}
