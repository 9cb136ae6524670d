package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands links on to the app store.
 */
public class Hstd {

	/**
	 * Opens the store page of an app in the store app.
	 *
	 * @param id package name of the app; null opens the page of the app that hosts the SDK
	 */
	public static void openMarket(Activity activity, String id) {
		if (id == null) {
			id = activity.getPackageName();
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
	}
}
