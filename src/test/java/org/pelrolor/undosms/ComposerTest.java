/*
 * Drives AcMain's composer under Robolectric: the character and part counter, the empty-field
 * checks, and sending through dialog, notification and one-minute alarm. It also covers the
 * SMSSendService the alarm starts, undo from the notification and the discard prompt on Back.
 * setUp installs SmsService as the isms binder so SmsManager can split and send text, and keeps
 * the notification and alarm shadows the assertions read. The send helper follows the user's path
 * and hands AcMain the cancelled result that AcDialogSend leaves, which is what makes AcMain
 * schedule the message.
 */
package org.pelrolor.undosms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.android.internal.telephony.ISms;

import org.junit.Before;
import org.junit.Test;
import org.pelrolor.undosms.service.SMSSendService;
import org.pelrolor.undosms.values.Extras;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;

import phone.SmsService;

public class ComposerTest extends AppTest
{
	private ShadowNotificationManager notifications;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp()
	{
		// Must be in place before SmsManager is used; without an isms binder it has no service to
		// ask for the sending subscription.
		ShadowServiceManager.addBinderService("isms", ISms.class, SmsService.create());
		notifications = shadowOf(app.getSystemService(NotificationManager.class));
		alarms = shadowOf(app.getSystemService(AlarmManager.class));
	}

	/** Fills the composer, taps Send and lets the send dialog close cancelled. */
	private void send(AcMain main, String to, String text)
	{
		type(main, R.id.et_to, to);
		type(main, R.id.et_subject, text);
		click(main, R.id.b_send);
		// AcDialogSend itself never runs here; handing its cancelled result straight back skips
		// the DIALOG_TIME wait.
		IntentForResult dialog = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(dialog.intent, Activity.RESULT_CANCELED, null);
	}

	@Test
	public void composeCountsCharactersAndParts()
	{
		AcMain main = startMain();

		// On creation AcMain keeps the screen on and starts an animation on the sun image.
		assertTrue((main.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertNotNull(main.findViewById(R.id.iv_sun).getAnimation());

		type(main, R.id.et_subject, "Hello");
		// Five characters fit in one part, so the counter string is formatted with 5 and 1.
		assertEquals(main.getString(R.string.message_counter, 5, 1), text(main, R.id.tv_counter));
	}

	@Test
	public void counterCountsAPartPerThresholdUpToSix()
	{
		AcMain main = startMain();
		// Each pair is {length, expected parts}; 159/160, 305/306 and 764/765 pin the steps at
		// 160, 306 and 765, and 800 shows the count stops at six.
		int[][] lengthsAndParts = { { 159, 1 }, { 160, 2 }, { 305, 2 }, { 306, 3 }, { 459, 4 },
				{ 612, 5 }, { 764, 5 }, { 765, 6 }, { 800, 6 } };

		for (int[] lengthAndParts : lengthsAndParts)
		{
			type(main, R.id.et_subject, "a".repeat(lengthAndParts[0]));
			assertEquals(main.getString(R.string.message_counter, lengthAndParts[0], lengthAndParts[1]),
					text(main, R.id.tv_counter));
		}
	}

	@Test
	public void sendWithAnEmptyFieldShakesItAndSendsNothing()
	{
		AcMain main = startMain();

		// Recipients filled but text empty: the subject field gets the shake.
		type(main, R.id.et_to, "111;");
		// performClick without idle, so the shake is still set on the field when getAnimation is
		// read.
		main.findViewById(R.id.b_send).performClick();
		assertNotNull(main.findViewById(R.id.et_subject).getAnimation());

		// The reverse case: text filled, recipients empty, and the recipients row shakes.
		type(main, R.id.et_to, "");
		type(main, R.id.et_subject, "Hello");
		main.findViewById(R.id.b_send).performClick();
		assertNotNull(main.findViewById(R.id.tr_to).getAnimation());

		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}

	@Test
	public void sendHoldsTheMessageForAMinuteBehindANotification()
	{
		AcMain main = startMain();
		type(main, R.id.et_to, "111;222;");
		type(main, R.id.et_subject, "Hello");
		click(main, R.id.b_send);

		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// Request code 4 marks the send dialog's result in AcMain; the discard prompt uses 5 and
		// the contact picker 3.
		assertEquals(4, request.requestCode);
		// Started from the recorded intent, the dialog runs its real timer: still open at
		// DIALOG_TIME - 100 ms, finished 100 ms later with no result set.
		AcDialogSend dialog = start(AcDialogSend.class, request.intent);
		idle(Extras.DIALOG_TIME - 100);
		assertFalse(dialog.isFinishing());
		idle(100);
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());

		// Taken just before the result is delivered, so trigger time minus now is 60 s plus a few
		// milliseconds, which the division by 1000 truncates away.
		long now = System.currentTimeMillis();
		shadowOf(main).receiveResult(request.intent, shadowOf(dialog).getResultCode(), null);

		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals(main.getString(R.string.app_name), shadowOf(notification).getContentTitle());
		assertEquals("Hello", shadowOf(notification).getContentText());
		// The notification's PendingIntent reopens AcMain with EXTRA_SMS_UNDONE set, which is how
		// a tap undoes the send.
		Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AcMain.class.getName(), reopen.getComponent().getClassName());
		assertTrue(reopen.getBooleanExtra("EXTRA_SMS_UNDONE", false));

		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60, (alarm.getTriggerAtMs() - now) / 1000);
		Intent scheduled = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(SMSSendService.class.getName(), scheduled.getComponent().getClassName());
		assertEquals("111;222;", scheduled.getStringExtra("smsto"));
		assertEquals("Hello", scheduled.getStringExtra("sms_body"));
		// The defaults -1 and -2 differ, so a missing sms_id on either side fails the check
		// instead of matching.
		assertEquals(reopen.getIntExtra("sms_id", -1), scheduled.getIntExtra("sms_id", -2));

		// Once the message is scheduled, AcMain shows the undo hint and closes itself.
		assertTrue(screens(main).contains(AcUndoSMSHint.class.getName()));
		assertTrue(main.isFinishing());
	}

	@Test
	public void theHintShowsOnTheFirstSendOnlyAndItsButtonClosesIt()
	{
		AcMain first = startMain();
		send(first, "111;", "first");
		assertTrue(screens(first).contains(AcUndoSMSHint.class.getName()));
		// Same test, same preferences: the first send marked the hint as seen, so this second
		// AcMain opens none.
		AcMain second = startMain();
		send(second, "111;", "second");

		assertFalse(screens(second).contains(AcUndoSMSHint.class.getName()));

		// Started on its own, to test only the hint's close button.
		AcUndoSMSHint hint = start(AcUndoSMSHint.class, new Intent(app, AcUndoSMSHint.class));
		click(hint, R.id.b_close_hint);
		assertTrue(hint.isFinishing());
	}

	@Test
	public void theAlarmSendsTheTextToEachNumber()
	{
		// 200 characters need two parts, as the counter test shows for lengths from 160 to 305.
		send(startMain(), "111;222;", "a".repeat(200));

		// Firing sends the alarm's PendingIntent, which only records the service intent; the
		// service is then built and started by hand from that intent.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Intent started = shadowOf(app).getNextStartedService();
		ServiceController<SMSSendService> service =
				Robolectric.buildService(SMSSendService.class, started).create().startCommand(0, 1);

		// Sending removes the undo notification.
		assertTrue(notifications.getAllNotifications().isEmpty());
		TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		// Only the last message is recorded; it went to 222, the later of the two numbers.
		assertEquals("222", sms.getDestinationAddress());
		assertEquals(2, sms.getParts().size());
		// The service stops itself after handing the text over.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void theNotificationUndoesTheMessage()
	{
		send(startMain(), "111;", "Hello");
		Notification notification = notifications.getAllNotifications().get(0);

		// Starting AcMain from the notification's saved intent does what a tap on the notification
		// does.
		AcMain reopened = start(AcMain.class, shadowOf(notification.contentIntent).getSavedIntent());

		assertEquals("111;", text(reopened, R.id.et_to));
		assertEquals("Hello", text(reopened, R.id.et_subject));
		// Undo cancels the pending alarm, puts the draft back into the fields and shows
		// AcDialogUndone.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(screens(reopened).contains(AcDialogUndone.class.getName()));
	}

	@Test
	public void backAsksBeforeTheDraftIsDiscarded()
	{
		AcMain main = startMain();
		type(main, R.id.et_subject, "draft");
		// Back with a non-empty draft opens the discard prompt instead of closing AcMain.
		pressKey(main, KeyEvent.KEYCODE_BACK);
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(5, request.requestCode);

		// The same request intent is started twice, once per answer, since each AcDialogDiscard
		// finishes after its button.
		AcDialogDiscard no = start(AcDialogDiscard.class, request.intent);
		click(no, R.id.b_no);
		// The No result leaves AcMain open with the draft kept; the Yes result below finishes it.
		shadowOf(main).receiveResult(request.intent, shadowOf(no).getResultCode(), null);
		assertFalse(main.isFinishing());
		assertEquals("draft", text(main, R.id.et_subject));

		AcDialogDiscard yes = start(AcDialogDiscard.class, request.intent);
		click(yes, R.id.b_yes);
		assertTrue(yes.isFinishing());
		shadowOf(main).receiveResult(request.intent, shadowOf(yes).getResultCode(), null);
		assertTrue(main.isFinishing());
	}
}
