/*
 * Starts the Airpush SDK with a fixed app id and ad type on any broadcast it receives, whatever
 * the intent action. It keeps no state and does nothing else.
 */
package org.pelrolor.undosms.airpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.airpush.android.Airpush;

/**
 * This is the Boot Receiver , just registered just like how we will register other Broadcast Receiver
 * 
 * permissions required in manifest is
 * 	<uses-permission android:name="android.permission.RECEIVE_BOOT_COMPLETED" />
 *
 *BroadCast Receiver needed to register in the manifest
 */
public class BootReceiver extends BroadcastReceiver{
	public static final String AD_AIRPUSH = "airpush";
    public static final String AD_ID = "YOUR_AIRPUSH_APP_ID";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is never read, so every broadcast delivered here runs the same constructor
		// call.
		new Airpush(context, AD_ID, AD_AIRPUSH, false, true, false);	
	}
}
