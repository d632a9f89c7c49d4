/*
 * Stand-in for the AndroidSDKProvider ad SDK, which no package registry serves: it shows no ads and
 * only logs that the app started it.
 */
package com.apperhand.device.android;

import android.app.Activity;
import android.util.Log;

public class AndroidSDKProvider {

	public static void initSDK(Activity activity) {
		Log.i("AndroidSDKProvider", "started for " + activity.getPackageName());
	}
}
