package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands links on to the app store.
 */
public class Hstd {

	/**
	 * Opens the store page of an app in the store app, or in the browser when no store app is
	 * installed.
	 *
	 * @param id package name of the app; null opens the page of the app that hosts the SDK
	 */
	public static void openMarket(Activity activity, String id) {
		if (id == null) {
			id = activity.getPackageName();
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
		}
	}
}
