/*
 * Confirms whether the user wants to discard the message being composed. AcMain opens it for a
 * result under REQUEST_DISCARD_MESSAGE and closes itself only when the result is RESULT_OK.
 */
package org.pelrolor.undosms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import org.pelrolor.undosms.anim.Anim;
import org.pelrolor.undosms.interfaces.IComponentsInitialize;

public class AcDialogDiscard extends Activity implements IComponentsInitialize, View.OnClickListener
{
	private Button 	mButtonYes;
	private Button 	mButtonNo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_discard);

		initComponents();

		// Canceled is set as the default right away, so leaving with Back or with No reports
		// RESULT_CANCELED. Only Yes changes the result.
		setResult(Activity.RESULT_CANCELED);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
        finish();
	}

	@Override
	public void initComponents()
	{
		mButtonYes = (Button) findViewById(R.id.b_yes);
		mButtonNo = (Button) findViewById(R.id.b_no);

		mButtonYes.setOnClickListener(this);
		mButtonNo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if(v == mButtonYes)
		{
			// The result is set before Anim.animateAndFinish is called, so it is in place whenever
			// the activity ends.
			setResult(Activity.RESULT_OK);
			Anim.animateAndFinish(this, mButtonYes);
		}
		else if(v == mButtonNo)
		{
			Anim.animateAndFinish(this, mButtonNo);
		}
	}

}
