/*
 * Sends the scheduled SMS when the alarm fires. It clears the matching notification, splits the
 * body into parts, sends them to every recipient, then stops the service.
 */
package org.pelrolor.undosms.service;

import android.telephony.SmsManager;

import java.util.ArrayList;

import org.pelrolor.undosms.values.Values;

/**
 * Feature : send SMS text with ALARM
 */
public class SMSSendService extends AbstractService{

	@Override
	void sendMessage() {
		mNotifyManager.cancel(mNotificationId);
        SmsManager smsMgr = SmsManager.getDefault();
        
        ArrayList<String> divMessages = smsMgr.divideMessage(messages);
        
        // split treats PHONE_SEPARATOR as a regular expression, and each recipient gets the same
        // divided message.
        String[] phonesArray = phones.split(Values.PHONE_SEPARATOR);
        
        for (int i = 0; i < phonesArray.length; i++) {
        	smsMgr.sendMultipartTextMessage(phonesArray[i], 
                    null, divMessages, null, null);	
		}
        
        stopSelf();
	}
}
