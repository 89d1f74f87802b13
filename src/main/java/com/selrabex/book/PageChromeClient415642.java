/*
 * A WebChromeClient for one page. It reads the page's loadingEnabled and geolocationEnabled fields
 * on every callback, so changes made after construction take effect at once. Progress below 100
 * shows the page's managed dialog 0, and reaching 100 removes it.
 */
package com.selrabex.book;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows Custompage415642's loading dialog while a page loads, and answers geolocation prompts with
 * the page's setting.
 */
public class PageChromeClient415642 extends WebChromeClient {
	// The page whose WebView this client serves.
	private final Custompage415642 page;

	public PageChromeClient415642(Custompage415642 page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (page.loadingEnabled) {
			if (newProgress < 100) {
				page.showDialog(0);
			} else {
				// removeDialog drops the managed dialog as well as hiding it, so the next load
				// creates it anew.
				page.removeDialog(0);
			}
		}
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Passing false for retain means the answer is not kept, so that origin is asked again
		// next time.
		callback.invoke(origin, page.geolocationEnabled, false);
	}
}
