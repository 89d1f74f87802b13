package com.selrabex.book;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Where elements that a layout mode lays into a page's content layout follow the page's
 * lifecycle. With LayoutMode.NONE, the only mode, none is laid in, so the page's layout stays as
 * its layout file gives it and the other hooks have nothing to act on.
 */
public class PageLifecycleHelper {
	// Called from the page's onCreate, after its content layout is set.
	public static void onCreate(Activity activity, LinearLayout contentLayout, LayoutMode layoutMode) {
	}

	// Called from the page's onStart.
	public static void onStart(Activity activity) {
	}

	// Called from the page's onResume.
	public static void onResume(Activity activity) {
	}

	// Called from the page's onPause.
	public static void onPause(Activity activity) {
	}

	// Called from the page's onStop.
	public static void onStop(Activity activity) {
	}

	// Called from the page's onDestroy.
	public static void onDestroy(Activity activity) {
	}

	// Called when the back button is pressed on the page.
	public static void onBackPressed(Activity activity) {
	}
}
