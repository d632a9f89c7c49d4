/*
 * Base started service that copies the SMS id, recipients and body from the start intent into
 * fields, then calls the subclass's sendMessage. onCreate must run first so mNotifyManager is set
 * before sendMessage uses it. onBind returns null, so binding is refused.
 */
package org.pelrolor.undosms.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import org.pelrolor.undosms.values.Extras;

public abstract class AbstractService extends Service{

	protected static final String TAG = "AbstractService";
	
	/**
	 * Also used as the notification id that the subclass cancels.
	 */
	protected int mNotificationId = 0;
	protected NotificationManager mNotifyManager;
	
	protected String phones = "";
	protected String messages = "";
	
	@Override
	public void onCreate() {
		Log.i(TAG, TAG + ".onCreate()");
		mNotifyManager = (NotificationManager) 
				getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, TAG + ".onBind()");
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, TAG + ".onDestroy()");
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i(TAG, TAG + ".onStart(...)");
		
		// With no intent there is nothing to send, so the service stops without calling
		// sendMessage.
		if (intent == null) {
			stopSelf();
			return;
		}
		
		Bundle extras = intent.getExtras();

		// Without extras the fields keep their earlier values, which start as 0 and empty. A
		// missing key reads as 0 or null.
		if (extras != null) {
		    mNotificationId = extras.getInt(Extras.EXTRA_SMS_ID);
		    phones = extras.getString(Extras.EXTRA_SMS_TO);
		    messages = extras.getString(Extras.EXTRA_SMS_BODY);
		}
		
		// Runs synchronously inside onStart on the main thread.
		sendMessage();
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, TAG + ".onUnbind(...)");
		return super.onUnbind(intent);
	}
	
	/**
	 * Send the message
	 */
	abstract void sendMessage();
}
