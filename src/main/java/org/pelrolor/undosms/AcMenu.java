/*
 * Menu screen with five buttons: the newspaper sign-up, two social web pages, a store search for
 * the publisher's apps, and the about screen. AcMain opens it from the menu key or the sun image.
 * Pressing the menu key here closes it again.
 */
package org.pelrolor.undosms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import org.pelrolor.undosms.anim.Anim;
import org.pelrolor.undosms.interfaces.IComponentsInitialize;
import org.pelrolor.undosms.values.Values;

public class AcMenu extends Activity implements IComponentsInitialize, View.OnClickListener
{
	private ImageButton 	mButtonApplications;
	private ImageButton 	mButtonTwitter;
	private ImageButton 	mButtonFacebook;
	private ImageButton 	mButtonNewspaper;
	private ImageButton 	mButtonAbout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.menu);

		initComponents();
	}

	@Override
	public void initComponents()
	{
		mButtonApplications = (ImageButton) findViewById(R.id.ib_square_applications);
		mButtonTwitter = (ImageButton) findViewById(R.id.ib_square_twitter);
		mButtonFacebook = (ImageButton) findViewById(R.id.ib_square_facebook);
		mButtonNewspaper = (ImageButton) findViewById(R.id.ib_square_news);
		mButtonAbout = (ImageButton) findViewById(R.id.ib_square_about);

		mButtonApplications.setOnClickListener(this);
		mButtonTwitter.setOnClickListener(this);
		mButtonFacebook.setOnClickListener(this);
		mButtonNewspaper.setOnClickListener(this);
		mButtonAbout.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key closes this screen, and the event is still passed on to super.onKeyDown.
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		// The button is passed to each Anim and Values helper along with the target.
		if(v == mButtonNewspaper)
		{
			Intent intent = new Intent(this, AcNewspaper.class);
			Anim.animateAndLaunch(this, intent, mButtonNewspaper);
		}
		else if(v == mButtonFacebook)
		{
			// Opens a social web page through Values.webSite.
			Values.webSite(this,
					"http://m.facebook.com/ExampleDeveloper",
					mButtonFacebook);
		}
		else if(v == mButtonTwitter)
		{
			Values.webSite(this, 
					"http://mobile.twitter.com/exampledeveloper", 
					mButtonTwitter);
		}
		else if(v == mButtonApplications)
		{
			// Opens a store search URI that lists the publisher's apps.
			Values.applicationSearch(this, 
					"market://search?q=pub:\"Example%20Developer\"",
					mButtonApplications);
		}
		else if(v == mButtonAbout)
		{
			Intent iAbout = new Intent(this, AcAbout.class);
			Anim.animateAndLaunch(this, iAbout, mButtonAbout);
		}
	}

}
