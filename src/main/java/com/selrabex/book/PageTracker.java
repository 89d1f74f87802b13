/*
 * Writes one info-level log line per call, naming the activity's full class name. PagesTest counts
 * these lines to check that each creation records exactly one view.
 */
package com.selrabex.book;

import android.app.Activity;
import android.util.Log;

/**
 * Records page views in the Android log, under the tag PageTracker.
 */
public class PageTracker {
	// The log tag of page views.
	private static final String TAG = "PageTracker";

	// Record one view of the page.
	public static void track(Activity activity) {
		Log.i(TAG, "page view: " + activity.getClass().getName());
	}
}
