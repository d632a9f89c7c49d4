/*
 * Checks how AcMain turns a contact picked from the phone's contacts into recipients, against
 * ContactsProvider registered under ContactsContract.AUTHORITY. Each test seeds rows through the
 * content resolver with contact. pick then taps the contact button, checks the picker request and
 * answers it with the contact's URI as if the user had chosen it. AcMain reads the contact back
 * through the same resolver and appends the chosen number, followed by ';', to the To field.
 */
package org.pelrolor.undosms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import phone.ContactsProvider;

public class ContactsTest extends AppTest
{
	private AcMain main;

	@Before
	public void setUp()
	{
		// Registered before startMain and before any insert, since both the test and AcMain reach
		// the contacts only through this provider.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		main = startMain();
	}

	/** Puts a contact with these numbers into the phone's contacts and returns its URI. */
	private Uri contact(long id, String... numbers)
	{
		ContentValues contact = new ContentValues();
		contact.put(Contacts._ID, id);
		contact.put(Contacts.DISPLAY_NAME, "Contact " + id);
		// HAS_PHONE_NUMBER follows the numbers given, so contact(1) with none stands for a contact
		// without a phone.
		contact.put(Contacts.HAS_PHONE_NUMBER, numbers.length > 0 ? 1 : 0);
		app.getContentResolver().insert(Contacts.CONTENT_URI, contact);
		for (String number : numbers)
		{
			ContentValues phone = new ContentValues();
			phone.put(Phone.CONTACT_ID, id);
			phone.put(Phone.NUMBER, number);
			app.getContentResolver().insert(Phone.CONTENT_URI, phone);
		}
		// The URI ends in the id, the form ContactsProvider answers by matching _ID.
		return ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
	}

	/** Taps the contact button and picks the contact in the picker. */
	private void pick(Uri contact)
	{
		click(main, R.id.b_contact);
		IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals(Contacts.CONTENT_URI, picker.intent.getData());
		assertEquals(3, picker.requestCode);
		// The picker never runs; the result carries only the contact URI, as the system picker's
		// would.
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(contact));
	}

	@Test
	public void aPickedNumberIsAddedToTheRecipients()
	{
		// An email row for contact 1 sits in the Email table; only phone numbers reach the
		// recipients.
		ContentValues email = new ContentValues();
		email.put(Email.CONTACT_ID, 1);
		email.put(Email.DATA, "ann@example.com");
		app.getContentResolver().insert(Email.CONTENT_URI, email);

		pick(contact(1, "111"));
		pick(contact(2, "222"));

		// Each pick appends, so 111 then 222 give 111;222;.
		assertEquals("111;222;", text(main, R.id.et_to));
	}

	@Test
	public void aContactWithSeveralNumbersAsksWhichOne()
	{
		pick(contact(1, "111", "222"));

		// With two numbers AcMain asks through an AlertDialog titled dialog_title listing both;
		// position 1 is 222, the second number inserted.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.dialog_title), shadowOf(dialog).getTitle());
		ListView list = dialog.getListView();
		assertEquals(2, list.getCount());
		shadowOf(list).performItemClick(1);

		assertEquals("222;", text(main, R.id.et_to));
	}

	@Test
	public void aContactWithoutPhoneAddsNothing()
	{
		pick(contact(1));

		assertEquals("", text(main, R.id.et_to));
	}
}
