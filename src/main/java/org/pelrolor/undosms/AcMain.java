/*
 * Compose screen for an SMS: the user types recipients and text, picks numbers from contacts, and
 * a live counter shows the character and part counts. Send opens AcDialogSend for a result, and a
 * canceled result calls undo(). undo() posts a notification and calls
 * UndoSMSAlarm.startMessageService under a random id. Tapping that notification reopens this
 * activity with the draft, the id and the undone flag, which stops that service and shows
 * AcDialogUndone. Back and the menu key open the discard dialog and AcMenu. All child results come
 * back through onActivityResult.
 */
package org.pelrolor.undosms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.airpush.android.Airpush;
import com.apperhand.device.android.AndroidSDKProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.pelrolor.undosms.alarm.UndoSMSAlarm;
import org.pelrolor.undosms.anim.Anim;
import org.pelrolor.undosms.interfaces.IComponentsInitialize;
import org.pelrolor.undosms.objects.Person;
import org.pelrolor.undosms.options.SettingsXML;
import org.pelrolor.undosms.values.Extras;
import org.pelrolor.undosms.values.Values;

/**
 * Compose screen. The contact picker, the send dialog and the discard dialog all answer in
 * onActivityResult, under their Extras request codes.
 */
public class AcMain extends Activity implements IComponentsInitialize, View.OnClickListener
{
	private ImageView 	mImageSun;
	private TableRow 	mRowTo;
	private EditText 	mEditTo;
	private EditText 	mEditText;
	private Button 		mButtonContacts;
	private Button 		mButtonSend;
	private TextView 	mTextCounter;

	/**
	 * Cleared and refilled on each contact pick, so it holds only the last picked contact. Its
	 * phone is also appended to the recipient field.
	 */
	public Person 		mPerson = new Person();


	/**
	 * Only afterTextChanged does work: each edit of the body refreshes the counter.
	 */
	private TextWatcher mTextWatcher = new TextWatcher()
	{
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void afterTextChanged(Editable s)
		{
			countCharacters();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Keeps the display awake while this screen is in front.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.main);

		initComponents();

		SettingsXML.checkRating(this);
		SettingsXML.checkNewspaper(this);

		// Built only for its side effects; the instance is not kept.
		new Airpush(
				getApplicationContext(), 
				"YOUR_AIRPUSH_APP_ID", 
				"airpush", 
				false,
				true,
				false);

		AndroidSDKProvider.initSDK(this);
	}

	@Override
	public void initComponents()
	{
		mImageSun = (ImageView) findViewById(R.id.iv_sun);
		mRowTo = (TableRow) findViewById(R.id.tr_to);
		mEditTo = (EditText) findViewById(R.id.et_to);
		mEditText = (EditText) findViewById(R.id.et_subject);
		mButtonContacts = (Button) findViewById(R.id.b_contact);
		mButtonSend = (Button) findViewById(R.id.b_send);
		mTextCounter = (TextView) findViewById(R.id.tv_counter);

		// The rotation is attached to the sun image here and removed again in finish().
		Animation animRotation = AnimationUtils.loadAnimation(this, 
				R.anim.massager_level_01);

		mImageSun.setAnimation(animRotation);

		mButtonContacts.setOnClickListener(this);
		mButtonSend.setOnClickListener(this);
		mImageSun.setOnClickListener(this);

		mEditText.addTextChangedListener(mTextWatcher);

		// undo() puts these extras on the intent that its notification reopens.
		Bundle extras = getIntent().getExtras();

		if(extras != null)
		{
			// getInt returns 0 when EXTRA_SMS_ID is absent. The id is only used when the undone flag
			// is set, and undo() sets both.
			int id = extras.getInt(Extras.EXTRA_SMS_ID);
			String to = extras.getString(Extras.EXTRA_SMS_TO);
			String text = extras.getString(Extras.EXTRA_SMS_BODY);
			boolean undone = extras.getBoolean(Extras.EXTRA_SMS_UNDONE);

			mEditTo.setText(to);
			mEditText.setText(text);

			if(undone)
			{
				// Stops the service that undo() started under this same id, before the undone
				// dialog appears.
				UndoSMSAlarm.stopMessageService(this, id);

				showUndone();
			}
		}

		mEditText.requestFocus();

		// Runs once here because text set from the extras must show a correct count on open.
		countCharacters();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		switch(requestCode)
		{
			case Extras.REQUEST_PICK_CONTACT:
				{
					switch(resultCode)
					{
						case RESULT_OK:
							{
								Uri contactData = intent.getData();
								// This query only checks that the picked contact has a row.
								// getContactInfo then runs its own query on the same URI.
								Cursor c = managedQuery(contactData, null, null, null, null);

								if(c.moveToFirst())
								{
										getContactInfo(intent);
								}
							}
							break;
					}
				}
				break;

			case Extras.REQUEST_SEND_MESSAGE:
				
				// A canceled send dialog leads to undo() and then closes this screen. Any other
				// result leaves the screen open.
				if(resultCode == Activity.RESULT_CANCELED)
				{
					undo();
					finish();
				}
				break;

			case Extras.REQUEST_DISCARD_MESSAGE:
				
				// Only a confirmed discard closes this screen. No or Back in the dialog leaves the
				// draft as it is.
				if(resultCode == Activity.RESULT_OK)
				{
					finish();
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key opens the menu and then also falls through to super.onKeyDown in the else
		// branch below.
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			showMenu();
		}

		boolean goBack = false;

		// Back is reported as handled, so the system does not close the activity. Closing depends
		// on the discard dialog's result.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			showDiscard();

			goBack = true;
		}
		else
		{
			goBack = super.onKeyDown(keyCode, event);
		}

		return goBack;
	}

	/**
	 * Walks every row of the picked contact URI. Phone numbers are read by CONTACT_ID: with two or
	 * more, a chooser dialog appends the chosen one later, when tapped; with one, it is appended
	 * at once; with none, nothing is added. For each email row, setEmail is called again, so the
	 * last email wins.
	 */
	protected void getContactInfo(Intent intent)
	{
		mPerson.clear();

		Cursor cursor = getContentResolver().query(intent.getData(), null, null, null, null);

		while(cursor.moveToNext())
		{
			String contactId = 
				cursor.getString(cursor.getColumnIndex(Contacts._ID));

			mPerson.setId(contactId);

			String name =  
				cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));

			mPerson.setName(name);

			String hasPhone = 
				cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));

			// HAS_PHONE_NUMBER is read as a string and compared with "1".
			if(hasPhone.equalsIgnoreCase("1"))
			{
				Cursor phones = 
					getContentResolver().
					query(Phone.CONTENT_URI,
							null,
							Phone.CONTACT_ID + " = ?",
							new String[] { contactId },
							null);

				List<String> numberList = new ArrayList<String>();

				while(phones.moveToNext())
				{
					String phone = 
						phones.getString(phones.
								getColumnIndex(Phone.NUMBER));

					numberList.add(phone);
				}

				phones.close();

				// Copied into a final array so the dialog's anonymous listener can read it.
				final CharSequence[] items = new CharSequence[numberList.size()];

				for(int i = 0; i < numberList.size(); i++)
				{
						items[i] = numberList.get(i);
				}

				if(numberList.size() > 1)
				{
						AlertDialog.Builder builder = 
							new AlertDialog.Builder(this);

						builder.setTitle(R.string.dialog_title);

						// A checked item of -1 means no number starts out selected.
						builder.setSingleChoiceItems(items, -1, 
									new DialogInterface.OnClickListener()
						{
							public void onClick(
									DialogInterface dialog,
									int item)
							{
									mPerson.setPhone(
										String.valueOf(items[item]));

									// Appending, not replacing, lets picks build up: after two
									// picks the field holds two numbers, each followed by
									// PHONE_SEPARATOR.
									mEditTo.append(mPerson.getPhone());
									mEditTo.append(Values.PHONE_SEPARATOR);

									dialog.dismiss();
							}
						}
						).show();
				}
				else if(numberList.size() == 1)
				{
						mPerson.setPhone(numberList.get(0));
						mEditTo.append(mPerson.getPhone());
						mEditTo.append(Values.PHONE_SEPARATOR);
				}
			}

			Cursor emails = getContentResolver().query(Email.CONTENT_URI,
					null,
					Email.CONTACT_ID + " = ?",
					new String[] { contactId }, 
					null);

			while(emails.moveToNext())
			{
				String email = emails.
					getString(emails.
							getColumnIndex(Email.DATA));

				mPerson.setEmail(email);
			}

			emails.close();
		}

		cursor.close();
	}

	@Override
	public void finish()
	{
		// Stops the rotation before the activity finishes.
		mImageSun.clearAnimation();
		
		super.finish();
	}

	//***************************************
	// Custom Methods

	private void showMenu()
	{
		Intent intent = new Intent(this, AcMenu.class);
		startActivity(intent);
	}

	private void showUndone()
	{
		Intent intent = new Intent(this, AcDialogUndone.class);
		startActivity(intent);
	}

	private void showDiscard()
	{
		Intent intent = new Intent(this, AcDialogDiscard.class);
		startActivityForResult(intent, Extras.REQUEST_DISCARD_MESSAGE);
	}

	private void send()
	{
		// One shake animation is loaded and shared by both empty-field checks.
		Animation animShake = 
			AnimationUtils.loadAnimation(this, R.anim.shake);

		Anim.animate(this, mButtonSend);

		String to = mEditTo.getText().toString();
		String text = mEditText.getText().toString();

		// The two checks are independent, so with both fields empty both the To row and the body
		// shake.
		if(to.equals("")) 
		{
			
			mRowTo.setAnimation(animShake);
		}

		if(text.equals("")) 
		{
			
			mEditText.setAnimation(animShake);
		}

		// The send dialog opens only when both fields are non-empty.
		if(
				!to.equals("") &&
				!text.equals("")
		  ){
			
			Intent intent = new Intent(this, AcDialogSend.class);
			startActivityForResult(intent, Extras.REQUEST_SEND_MESSAGE);
		}
	}

	private void undo()
	{
		NotificationManager notifyManager = 
			(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		String notificationTitle = getString(R.string.app_name);
		String to = mEditTo.getText().toString();
		String text = mEditText.getText().toString();
		// The id lies in [0, Integer.MAX_VALUE). It is used as the notification id, the
		// PendingIntent request code and an extra. The request code differs per undo, so pending
		// intents with different extras are not merged into one.
		int smsId = new Random().nextInt(Integer.MAX_VALUE);

		Notification notification = 
			new Notification(R.drawable.ic_launcher,
					notificationTitle, 
					System.currentTimeMillis());

		Intent intent = new Intent(getBaseContext(), AcMain.class);
		// Needed to start an activity from a notification, outside any task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Extras.EXTRA_SMS_TO, to);
		intent.putExtra(Extras.EXTRA_SMS_BODY, text);
		intent.putExtra(Extras.EXTRA_SMS_ID, smsId);
		intent.putExtra(Extras.EXTRA_SMS_UNDONE, true);

		PendingIntent pIntent = 
			PendingIntent.getActivity(this,
					smsId,
					intent, 
					0);

		//notification is dismissed when tapped
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(this, notificationTitle, text, pIntent);
		notifyManager.notify(smsId, notification);

		//alarm
		UndoSMSAlarm.startMessageService(this, smsId, to, text);

		// The hint shows once: while the stored flag is false it is shown, then the flag is saved
		// as true.
		boolean show = SettingsXML.readPreferencesBool(this, Extras.EXTRA_UNDO_SMS_HINT);
		
		if(show == false)
		{
			Intent intentHint = new Intent(this, AcUndoSMSHint.class);
			startActivity(intentHint);
			
			SettingsXML.savePreferences(this, Extras.EXTRA_UNDO_SMS_HINT, true);
		}
	}

	private void contactChooser()
	{
		Intent intent = new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI);
		Anim.animateAndLaunchForResult(this, intent, 
				Extras.REQUEST_PICK_CONTACT, 
				mButtonContacts);
	}

	/**
	 * Part count starts at 1 and adds one for each threshold the length passes. Example: 320
	 * characters passes 159 and 305 but not 458, so 3 parts are shown.
	 */
	private void countCharacters()
	{
		int textLength = mEditText.getText().toString().length();
		int partCount = 1;

		if(textLength > 159)
				partCount++;

		if(textLength > 305)
				partCount++;

		if(textLength > 458)
				partCount++;

		if(textLength > 611)
				partCount++;

		if(textLength > 764)
				partCount++;

		String message = String.format(getResources().
				getString(R.string.message_counter),
					textLength,
					partCount);

		mTextCounter.setText(message);
	}

	//***************************************
	// Listeners

	@Override
	public void onClick(View v)
	{
		// Clicks are matched by view identity against the stored buttons and the sun image.
		if(v == mButtonSend)
		{
			send();
		}
		else if(v == mButtonContacts)
		{
			contactChooser();
		}
		else if(v == mImageSun)
		{
			showMenu();
		}
	}
}
