/*
 * Schedules and cancels a delayed SMS send through AlarmManager. startMessageService puts the
 * notification id, recipients and body into an intent for SMSSendService and sets a wakeup alarm
 * one minute ahead. stopMessageService cancels that alarm if it runs before the alarm fires. Both
 * build the pending intent with the notification id as request code, and that shared id is what
 * lets the cancel find the scheduled alarm.
 */
package org.pelrolor.undosms.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import org.pelrolor.undosms.R;
import org.pelrolor.undosms.service.SMSSendService;
import org.pelrolor.undosms.values.Extras;

public class UndoSMSAlarm {

	private static final String TAG = "UndoSMSAlarm";
	/**
	 * Delay in minutes. Calendar is lenient by default, so adding it past 59 rolls over: 12:59:30
	 * becomes 13:00:30.
	 */
	private static final int SEND_AFTER = 1;

	public static void startMessageService(Context activity, int notificationId, String smsTo, String smsBody){
		// send 1 minute from now
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + SEND_AFTER);
		calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		  
		// Intent to start the SMS send service
		Intent sendIntent = new Intent(activity, SMSSendService.class); 
		sendIntent.putExtra(Extras.EXTRA_SMS_ID, notificationId);
		sendIntent.putExtra(Extras.EXTRA_SMS_TO, smsTo);
		sendIntent.putExtra(Extras.EXTRA_SMS_BODY, smsBody);

		// Using notificationId as the request code gives each pending message its own alarm.
		// FLAG_UPDATE_CURRENT swaps in the new extras if the same id is scheduled again.
		PendingIntent alarmSender = PendingIntent.getService(activity, 
				notificationId, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Schedule the send
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmSender);

		Log.i(TAG, "------------------------------");  
		Log.i(TAG, activity.getString(R.string.message_sending));
		Log.i(TAG, "------------------------------");  
	}

	public static void stopMessageService(Context activity, int notificationId){
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

		// Intent matching the scheduled SMS send service
		Intent sendIntent = new Intent(activity, SMSSendService.class); 

		// This must use the same component and request code as startMessageService. PendingIntent
		// matching ignores extras, so this bare intent still identifies the scheduled alarm.
		PendingIntent alarmSender = PendingIntent.getService(activity, 
				notificationId, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Cancel the scheduled send
		am.cancel(alarmSender);

		Log.i(TAG, "------------------------------");  
		Log.i(TAG, activity.getString(R.string.message_undone));
		Log.i(TAG, "------------------------------"); 
	}
}
