/*
 * Builds an indeterminate progress dialog, one with no fixed progress value, that shows the app's
 * loading string as its message.
 */
package com.selrabex.book;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * Builds the pages' dialogs.
 */
public class DialogFactory {
	// The dialog shown while a page loads.
	public static Dialog createLoadingDialog(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setIndeterminate(true);
		dialog.setMessage(activity.getString(R.string.loading));
		return dialog;
	}
}
