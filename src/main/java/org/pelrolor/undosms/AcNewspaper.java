/*
 * Sign-up form that collects a name and an email address. After validation it hands them to
 * MyServer.sendUserData. Send and Cancel each get half the screen width. A completed send and
 * Cancel both store KEY_NEWSPAPER as true before closing; a failed validation leaves the form open
 * and stores nothing.
 */
package org.pelrolor.undosms;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.pelrolor.undosms.interfaces.IComponentsInitialize;
import org.pelrolor.undosms.options.SettingsXML;
import org.pelrolor.undosms.server.MyServer;
import org.pelrolor.undosms.values.Extras;
import org.pelrolor.undosms.values.Validator;

public class AcNewspaper extends Activity implements IComponentsInitialize, View.OnClickListener
{
	private EditText 	mEditName;
	private EditText 	mEditEmail;
	private Button 		mButtonSend;
	private Button 		mButtonCancel;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.newspaper);

		initComponents();
	}

	@Override
	public void initComponents()
	{
		mButtonSend = (Button) findViewById(R.id.b_send);
		mButtonCancel = (Button) findViewById(R.id.b_cancel);
		mEditName = (EditText) findViewById(R.id.et_name);
		mEditEmail = (EditText) findViewById(R.id.et_email);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenWidth = metrics.widthPixels;

		// Each button is half the screen width minus 7 pixels. On a 480-pixel screen each is 233
		// pixels wide.
		mButtonSend.setLayoutParams(new LinearLayout.LayoutParams(
					screenWidth / 2 - 7, 
					LinearLayout.LayoutParams.WRAP_CONTENT));

		mButtonCancel.setLayoutParams(new LinearLayout.LayoutParams(
					screenWidth / 2 - 7, 
					LinearLayout.LayoutParams.WRAP_CONTENT));

		mButtonSend.setOnClickListener(this);
		mButtonCancel.setOnClickListener(this);
	}
	
	/**
	 * The name is checked first, so when both fields are bad only the name toast shows. Data is
	 * sent and the screen closes only when both checks pass.
	 */
	private void validateAndSend()
	{
		boolean nameIsOK = 
			Validator.validateName(mEditName.getText().toString());

		boolean emailIsOK = 
			Validator.validateEmail(mEditEmail.getText().toString());

		if(!nameIsOK)
		{
			Toast.makeText(this, getString(R.string.newspaper_message_name), Toast.LENGTH_LONG).show();
		}
		else if(!emailIsOK)
		{
			Toast.makeText(this, getString(R.string.newspaper_message_email), Toast.LENGTH_LONG).show();
		}
		else if(nameIsOK && emailIsOK)
		{
			MyServer.sendUserData(this, 
					mEditName.getText().toString(), 
					mEditEmail.getText().toString());
			
			// The flag is stored only after sendUserData returns.
			SettingsXML.savePreferences(this, Extras.KEY_NEWSPAPER, true);
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		if(v == mButtonSend)
		{
			validateAndSend();
		}
		else if(v == mButtonCancel)
		{
			// Cancel stores the same flag as a successful send.
			SettingsXML.savePreferences(this, Extras.KEY_NEWSPAPER, true);
			finish();
		}
	}
}
