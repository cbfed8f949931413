/*
 * Stand-in for the analytics SDK: it keeps the launch URI in the app's SharedPreferences.
 */
package com.linecorp.common.android.growthy;

import android.content.Context;
import android.net.Uri;

public class GrowthyManager {

	/**
	 * Keeps the URI that launched the app; a null URI, as a plain launcher start gives, keeps none.
	 */
	public static void saveLaunchUri(Context context, Uri uri) {
		if (uri != null)
			context.getSharedPreferences("growthy", Context.MODE_PRIVATE).edit().putString("launchUri", uri.toString()).apply();
	}
}
