/*
 * Stand-in for the Airpush ad SDK, which no package registry serves: it shows no ads and only logs
 * that the app started it.
 */
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context, String appId, String apiKey, boolean test, boolean push,
			boolean icon) {
		Log.i("Airpush", "started for " + context.getPackageName() + " as " + appId);
	}
}
