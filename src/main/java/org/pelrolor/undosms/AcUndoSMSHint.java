/*
 * One-time hint that AcMain.undo() opens the first time a message is undone. It has a single
 * button that closes it.
 */
package org.pelrolor.undosms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import org.pelrolor.undosms.anim.Anim;
import org.pelrolor.undosms.interfaces.IComponentsInitialize;

public class AcUndoSMSHint extends Activity implements IComponentsInitialize, View.OnClickListener
{
	private Button 		mButtonClose;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.undo_hint);

		initComponents();
	}

	@Override
	public void initComponents()
	{
		mButtonClose = (Button) findViewById(R.id.b_close_hint);

		mButtonClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if(v == mButtonClose)
		{
			// Close goes through Anim.animateAndFinish with the button itself.
			Anim.animateAndFinish(this, mButtonClose);
		}
	}
}
