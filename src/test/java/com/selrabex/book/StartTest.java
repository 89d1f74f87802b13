/*
 * Robolectric test that asks the package manager for the app's launch intent and builds whichever
 * activity it names. It prints that page's loaded URL and action bar title to standard output. It
 * then checks that the page is the first one, loads its start URL and shows the title Page 1.
 */
package com.selrabex.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher does, and prints what its first page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensTheFirstPageUnderTheActionBar() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is loaded by name from the launch component, so a change of launcher activity
		// fails the first assertion instead of the compile.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity page = Robolectric.buildActivity(launcher, launch).setup().get();

		String url = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
		CharSequence title = ((SherlockActivity) page).getSupportActionBar().getTitle();
		System.out.println("Started " + launcher.getSimpleName() + ": WebView loaded " + url + ", action bar title \"" + title + "\"");

		assertEquals(Custompage415642.class, launcher);
		assertEquals("file:///android_asset/Custompage415642/index.html", url);
		assertEquals("Page 1", title.toString());
	}
}
