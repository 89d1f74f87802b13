/*
 * Robolectric tests that take the clients and download listener a page set on its WebView from the
 * WebView's shadow and call them directly, as a load, a download or a geolocation prompt would.
 * They check the refresh item's action view, the managed progress dialog, the ACTION_VIEW intent
 * for a download, and the allow and retain flags given to a geolocation prompt.
 */
package com.selrabex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The helpers that the pages set on their WebView, called as the WebView calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebClientsTest {
	private static final String URL = "file:///android_asset/Custompage415662/index.html";

	@Test
	public void loadingShowsTheRefreshIndicatorAndTheLoadingDialog() {
		Custompage415662 page = Pages.build(Custompage415662.class, null).setup().get();
		// These are the instances the page installed, so their callbacks act on this page's
		// fields.
		WebViewClient client = shadowOf(page.webView).getWebViewClient();
		WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();

		client.onPageStarted(page.webView, URL, null);
		// 40 is below 100, so the chrome client shows dialog 0 while loadingEnabled is true.
		chrome.onProgressChanged(page.webView, 40);
		assertTrue(Pages.menu(page).findItem(R.id.refresh).getActionView() instanceof ProgressBar);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		// a menu made while loading shows the indicator too
		page.invalidateOptionsMenu();
		// invalidateOptionsMenu rebuilds the menu later on the main looper, and idling runs that
		// rebuild before the menu is read again.
		shadowOf(page.getMainLooper()).idle();
		assertTrue(Pages.menu(page).findItem(R.id.refresh).getActionView() instanceof ProgressBar);

		// Progress 100 removes the dialog and onPageFinished clears the flag, so the refresh item
		// loses its ProgressBar action view.
		chrome.onProgressChanged(page.webView, 100);
		client.onPageFinished(page.webView, URL);
		assertNull(Pages.menu(page).findItem(R.id.refresh).getActionView());
		// removed, which on Android dismisses it; Robolectric's removeDialog only forgets it
		assertNull(shadowOf(page).getDialogById(0));
	}

	@Test
	public void noLoadingDialogWhenLoadingIsDisabled() {
		Custompage415662 page = Pages.build(Custompage415662.class, null).setup().get();
		// The chrome client reads the field on each callback, so changing it after setup is
		// enough.
		page.loadingEnabled = false;
		shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 40);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void downloadOpensInTheSystemViewer() {
		Custompage415662 page = Pages.build(Custompage415662.class, null).setup().get();
		// The user agent, content disposition and length are ignored. Only the URL and MIME type
		// reach the intent.
		shadowOf(page.webView).getDownloadListener()
			.onDownloadStart("https://example.org/book.pdf", "agent", "attachment", "application/pdf", 1024);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.org/book.pdf"), intent.getData());
		assertEquals("application/pdf", intent.getType());
	}

	@Test
	public void geolocationIsRefusedUnlessThePageEnablesIt() {
		assertFalse(geolocationAnswer(false));
		assertTrue(geolocationAnswer(true));
	}

	private static boolean geolocationAnswer(boolean enabled) {
		ActivityController<Custompage415662> controller = Pages.build(Custompage415662.class, null);
		// Set between build and setup, so the field already holds the value when the page is
		// created.
		controller.get().geolocationEnabled = enabled;
		WebView webView = controller.setup().get().webView;
		// The lambda implements GeolocationPermissions.Callback and records allow in slot 0 and
		// retain in slot 1. An array is used because a lambda cannot assign captured locals.
		boolean[] answer = new boolean[2];
		shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.org",
			(origin, allow, retain) -> { answer[0] = allow; answer[1] = retain; });
		// Retain must be false for either setting, so every prompt is answered anew.
		assertFalse(answer[1]);
		return answer[0];
	}
}
