package com.selrabex.book;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;

/**
 * Activity that shows one page in a WebView under an ActionBarSherlock action bar. The page comes
 * from the "com.selrabex.book.NAVIGATION_PAGE" extra when that extra is non-empty. Otherwise it comes
 * from the saved WebView state, and failing that from the Custompage415664_webview_content string.
 * Because the extra is checked first, a recreated activity that was started with an extra reloads
 * that page and does not restore its saved history.
 */
public class Custompage415664 extends SherlockActivity {
	// An icon resolver object, used to resolve icon names.
	private static IconResolver iconResolver = new IconResolver();

	// A web view object.
	WebView webView;

	// The refresh menu item.
	private MenuItem refreshItem;

	// Called when the activity is created or recreated.
	// Call our super class, and load our views, layouts, and widgets.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Call our super class implementation.
		super.onCreate(savedInstanceState);

		// load the specified content layout for this activity
		setContentView(R.layout.custompage415664);

		//  default the action bar style if we have not been initialized
		if (actionBarStyle == -1) {
		    // -1 marks a style not yet chosen. A value set on the field before onCreate runs is
		    // kept and passed to applyStyle here and to updateActionBar in onStart.
		    actionBarStyle = ActionBarHelper.resolveStyle(this);
		}

		// set up the action bar
	    ActionBar actionBar = getSupportActionBar();
	    // With no action bar, the home icon and style are skipped and the rest of onCreate still
	    // runs.
	    if (actionBar != null) {
    		// configure the home icon
			ActionBarHelper.setupHome(actionBar, false, iconResolver.resolveIcon(this, "gallery"));

			// set the style
			ActionBarHelper.applyStyle(this, actionBar, actionBarStyle);
	    }

		// Create the CookieSyncManager.
		CookieSyncManager.createInstance(this);

		// setup the web view
	    webView = (WebView)findViewById(R.id.webView1);
		// setup the web chrome client
	    webView.setWebChromeClient(new PageChromeClient415664(this));
		// setup the web view so we can support geolocation, if enabled
	    if (geolocationEnabled) {
		    // geolocationEnabled starts false, so this only runs if the field is changed before
		    // onCreate. The setting is never switched off here.
		    webView.getSettings().setGeolocationEnabled(true);
	    }
	    // setup the web view client
	    webView.setWebViewClient(new PageWebViewClient415664(this));
		// set java script to be enabled in web page
	    webView.getSettings().setJavaScriptEnabled(true);
		// allow java script to open new windows
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    // enable support for light touch mode
	    webView.getSettings().setLightTouchEnabled(true);
	    // enable support for database web storage
	    webView.getSettings().setDatabaseEnabled(true);
		// set database path for web storage
	    webView.getSettings().setDatabasePath("/data/data/"+getPackageName()+"/databases/");
	    // enable support for DOM storage
	    webView.getSettings().setDomStorageEnabled(true);
	    // if the build version API is 8 or higher (Android 2.2+), then we can support plugins
	    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO){
	    	// Lower levels leave the plugin state at its default.
	    	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
	    }
    	// enable the built in zoom controls, if selected
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
	    // enable support for zoom, if selected
        webView.getSettings().setSupportZoom(zoomEnabled);
        // enable support for overview mode, if selected, we are "zooming out"
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        // enable support for a wide view port to support the viewport meta attribute, if selected
        webView.getSettings().setUseWideViewPort(zoomEnabled);
    	// set download listener
    	webView.setDownloadListener(new PageDownloadListener415664(this));
	    // initialize the URL to an empty string
	    String webPageRelativeURL = "";
	    // retrieve the intent that started this activity
	    Intent intent = getIntent();
	    // if an intent exists
	    if (intent != null) {
	    	// retrieve the navigation page from the intent
	    	webPageRelativeURL = intent.getStringExtra("com.selrabex.book.NAVIGATION_PAGE");
	    }
	    // if no navigation page was given
	    if (webPageRelativeURL == null || webPageRelativeURL.equals("")) {
			// if a saved instance state exists
			if (savedInstanceState != null) {
				// restore the saved instance state into the Web View
				webView.restoreState(savedInstanceState);
			} else {
				// load the content Web View URL, from the string.xml file, into the web view
				webView.loadUrl(getString(R.string.Custompage415664_webview_content));
			}
	    } else {
		    // reformat the local URL, as a proper "file:///android_asset/" file
		    webPageRelativeURL = "file:///android_asset/Custompage415664"+webPageRelativeURL;
		    // if the local URL stays within the asset folder
		    if (isWithinAssetFolder(webPageRelativeURL)) {
		    	// load the Web View with a the local URL
		    	webView.loadUrl(webPageRelativeURL);
		    } else {
		    	// otherwise load the content Web View URL, from the string.xml file
		    	webView.loadUrl(getString(R.string.Custompage415664_webview_content));
		    }
	    }

		// handle elements as part of the page's LifeCycle
		PageLifecycleHelper.onCreate(this, (LinearLayout)findViewById(R.id.contentLayout), LayoutMode.NONE);

		// Runs last in onCreate, after the page load has been started, and again on every
		// recreation of the activity.
		PageTracker.track(this);
	}

	// whether the local URL has no parent folder segments in its path
	private static boolean isWithinAssetFolder(String url) {
		// The url is the asset prefix with the extra appended directly and no separator added. An
		// extra of "/ch1/page.html" gives the path
		// "/android_asset/Custompage415664/ch1/page.html". getPath returns the decoded path, so
		// "%2E%2E" is checked as "..".
		String path = Uri.parse(url).getPath();
		// A URL that parses with no path is treated as outside the asset folder.
		if (path == null) {
			return false;
		}
		// Both '/' and '\' separate segments. For "/android_asset/Custompage415664/../x.html" the
		// pieces are "", "android_asset", "Custompage415664", ".." and "x.html". The ".." makes
		// the method return false.
		for (String segment : path.split("[/\\\\]")) {
			// Only a segment that is exactly ".." is rejected. ".", "..." and names such as "a..b"
			// pass.
			if (segment.equals("..")) {
				return false;
			}
		}
		// Empty segments from leading or doubled slashes are allowed.
		return true;
	}

	// Called when the activity is being destroyed.
	@Override
	protected void onDestroy() {
		// handle elements as part of the page's LifeCycle
		PageLifecycleHelper.onDestroy(this);

		// call our super class implementation
		super.onDestroy();
	}

	// Called on a keyboard event.
	// if the back button is pressed and the web view can go back
	//   use the web view go back history
	//   return true: no further processing required
	// otherwise
	//   call our super class implementation
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// if the back button is pressed
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// use the web view go back history
			webView.goBack();
			// return true: no further processing required
			return(true);
		}
		// call our super class implementation
		return super.onKeyDown(keyCode, event);
	}

	// Called after onCreate(Bundle), or after onRestart() when the activity had been stopped,
	// but is now again being displayed to the user. It will be followed by onResume().
	@Override
	protected void onStart() {
		// call our super class implementation
		super.onStart();

		// handle elements as part of the page's LifeCycle
		PageLifecycleHelper.onStart(this);

		// update the action bar with the current style
		ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarStyle);
	}

	// Called when the activity is no longer visible to the user.
	@Override
	protected void onStop() {
		// call our super class implementation
		super.onStop();

		// handle elements as part of the page's LifeCycle
		PageLifecycleHelper.onStop(this);
	}

	private int savedPosition = -1;

	// Called when the activity is paused.
	// call our super class implementation
	// invoke the Web View's onPause method using reflection
	// pause the CookieSyncManager
	@Override
	protected void onPause() {
		// handle elements as part of the page's LifeCycle
		PageLifecycleHelper.onPause(this);

		// call our super class implementation
		super.onPause();
		// invoke the Web View's onPause method using reflection
		invokeWebViewMethod("onPause");
	    // pause the CookieSyncManager
		CookieSyncManager.getInstance().stopSync();
	}

	// Called when the user resumes the application after a pause.
	// call our super class implementation
	// invoke the Web View's onResume method using reflection
	// resume the CookieSyncManager
	@Override
	protected void onResume() {
		// call our super class implementation
		super.onResume();
		// invoke the Web View's onResume method using reflection
		invokeWebViewMethod("onResume");
	    // resume the CookieSyncManager
		CookieSyncManager.getInstance().startSync();

		// handle elements as part of the page's LifeCycle
  		PageLifecycleHelper.onResume(this);
	}

	// invoke the Web View's requested method using reflection
    private void invokeWebViewMethod(String methodName) {
    	// if the web view exists
    	if (webView != null) {
	        // The method is looked up by name at run time with no parameters. When it is missing,
	        // inaccessible or throws, the failure is ignored and the lifecycle callback carries
	        // on.
	        try {
	            WebView.class.getMethod(methodName).invoke(webView);
	        } catch (NoSuchMethodException e) {
	        } catch (IllegalAccessException e) {
	        } catch (InvocationTargetException e) {
	        }
    	}
    }

	// Called when the back button is pressed.
	@Override
	public void onBackPressed() {
		// handle elements as part of the page's LifeCycle
		PageLifecycleHelper.onBackPressed(this);

		// call our super class implementation
		super.onBackPressed();
	}

	// Save the activity and Web View state.
	@Override
	protected void onSaveInstanceState(Bundle outBundle) {
		// save the activity state, views and managed dialogs included
		super.onSaveInstanceState(outBundle);
		// save the Web View state
	    webView.saveState(outBundle);
	}

	// Create the dialogs for this activity.
	@Override
 	protected Dialog onCreateDialog(int id) {
		// initialize a dialog
		Dialog dialog = null;
		// create the requested dialog
		switch (id) {
		// Id 0 builds the loading dialog from DialogFactory.
		case 0:
			dialog = DialogFactory.createLoadingDialog(this);
			break;
		// Any other id goes to the superclass, which returns null for ids it does not recognise.
		default:
			// call our super class implementation
			dialog = super.onCreateDialog(id);
			break;
		}
		// return the created dialog
		return (dialog);
	}

	// Prepare a dialog to be displayed.
	@Override
    protected void onPrepareDialog(int id, Dialog dialog) {
		// call our super class implementation
    	super.onPrepareDialog(id, dialog);
    }

	// Show the refresh indicator
	protected final void showRefreshIndicator() {
		// if the refresh item exists
		if (refreshItem != null) {
			// show the refresh indicator
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	// Hide the refresh indicator
	protected final void hideRefreshIndicator() {
		// if the refresh item exists
		if (refreshItem != null) {
			// hide the refresh indicator
			refreshItem.setActionView(null);
		}
	}

	// Create the activity's options menu.
	// create a menu inflater
	// inflate our options menu
    // use the menu inflater to inflate the ActionBar menu
	// initialize the refresh menu item
	// if we should show the refresh indicator, show it
	// return the result of our super class implementation
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// create a menu inflater
        MenuInflater menuInflater = getSupportMenuInflater();
		// use the menu inflater to inflate our Activity's options menu
        menuInflater.inflate(R.menu.webview_options_menu, menu);
        // use the menu inflater to inflate the ActionBar menu
        ActionBarHelper.inflateMenu(menuInflater, menu);
        // initialize our refresh menu item
        refreshItem = menu.findItem(R.id.refresh);
    	// if we should show the refresh indicator
    	if (showRefreshOnMenu) {
    		// show the refresh indicator
    		showRefreshIndicator();
    	}

		// call our super class implementation
		return super.onCreateOptionsMenu(menu);
	}

	// The options menu has been selected.
	// initialize the return code
	// switch on the menu ID
	// refresh
	//   reload the page, if the web view exists
	//   return true: we handled the response
	// default
	//   if the menu ID was not processed, call our super class implementation
	//   if either handled the response
	//     return true: we handled the response
	// return the return code
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// initialize the return code
    	boolean bRet = false;
    	// switch on the menu ID
	    switch(item.getItemId()) {
	    // check for the default case
	    default:
	    	// if the menu ID was not processed
	    	if (!ActionBarHelper.handleMenuItem(this, item)) {
	    		// call our super class implementation
	    		// if the parent handled the response
	    		if (super.onOptionsItemSelected(item)) {
	    			// indicate we handled the response
	    			bRet = true;
	    		}
	    	} else {
	    		// indicate we handled the response
	    		bRet = true;
	    	}
	    	// default is written before the refresh case, so this break keeps it from falling into
	    	// the refresh branch.
	    	break;

	    // Refresh reports the item as handled even when there is no web view to reload. It never
	    // reaches ActionBarHelper or the superclass.
	    case R.id.refresh:
	    	// if the web view exists
	    	if (webView != null) {
	    		// reload the page
	    		webView.reload();
	    	}
	    	// indicate we handled the response
	    	bRet = true;
	    	break;
	    }
	    // return the return code
	    return(bRet);
    }

    boolean loadingEnabled = true;

    // zoom enabled settings
    private boolean zoomEnabled = true;

    // geolocation enabled settings
    boolean geolocationEnabled = false;

    // activity action bar style settings
    int actionBarStyle = -1;

    // whether or not to show the refresh indicator when the menu is created
    boolean showRefreshOnMenu = false;
}
