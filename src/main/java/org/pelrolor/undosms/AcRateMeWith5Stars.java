/*
 * Prompt that asks the user to rate the app. Both buttons store EXTRA_RATE_ME_DONT_SHOW as true
 * and close the screen. Rate also opens the store page built from Values.RATING and this package
 * name. Back is swallowed, so one of the buttons must be used.
 */
package org.pelrolor.undosms;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import org.pelrolor.undosms.anim.Anim;
import org.pelrolor.undosms.interfaces.IComponentsInitialize;
import org.pelrolor.undosms.options.SettingsXML;
import org.pelrolor.undosms.values.Extras;
import org.pelrolor.undosms.values.Values;

public class AcRateMeWith5Stars extends Activity implements IComponentsInitialize, View.OnClickListener
{
	private Button 		mButtonDontShow;
	private Button 		mButtonStartRateMe;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rate_me_5_stars);

		initComponents();
	}

	@Override
	public void initComponents()
	{
		mButtonDontShow = (Button) findViewById(R.id.b_vote_dont_show);
		mButtonStartRateMe = (Button) findViewById(R.id.b_vote_rate);

		mButtonDontShow.setOnClickListener(this);
		mButtonStartRateMe.setOnClickListener(this);

		// Both buttons are animated once as the screen opens.
		Anim.animate(this, mButtonStartRateMe);
		Anim.animate(this, mButtonDontShow);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		// Back on key-down returns without calling super. The default back handling never starts,
		// so the screen stays open.
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_BACK:

					return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		if(v == mButtonStartRateMe)
		{
			Anim.animate(this, mButtonStartRateMe);
			// The flag is saved before the store page opens.
			SettingsXML.savePreferences(this, Extras.EXTRA_RATE_ME_DONT_SHOW, true);
			
			// The store URI is Values.RATING followed by this app's package name.
			Values.applicationSearch(this, 
					Values.RATING.concat(getPackageName()),
					mButtonStartRateMe);
			
			finish();
		}
		else if(v == mButtonDontShow)
		{
			Anim.animate(this, mButtonDontShow);
			SettingsXML.savePreferences(this, Extras.EXTRA_RATE_ME_DONT_SHOW, true);
			finish();
		}
	}
}
