/*
 * When the page's WebView meets a download, this builds an ACTION_VIEW intent from the URL and the
 * server's MIME type and starts it from the page. The file is left to whichever app handles that
 * type.
 */
package com.selrabex.book;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands Custompage415642's downloads to the system's viewer for their type.
 */
public class PageDownloadListener415642 implements DownloadListener {
	// The page whose WebView this listener serves.
	private final Custompage415642 page;

	public PageDownloadListener415642(Custompage415642 page) {
		this.page = page;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// setDataAndType is needed because setData and setType each clear the other.
		intent.setDataAndType(Uri.parse(url), mimetype);
		page.startActivity(intent);
	}
}
