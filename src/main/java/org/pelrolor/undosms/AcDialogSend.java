/*
 * Inflates the layout named by mLayout in a window without a title, then posts a delayed finish on
 * the UI thread. Subclasses pick another layout by changing mLayout in their constructor, which
 * runs before onCreate reads it.
 */
package org.pelrolor.undosms;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import org.pelrolor.undosms.values.Extras;

/**
 * Shows its message for Extras.DIALOG_TIME, then closes with the result left cancelled, which is
 * what AcMain schedules the message on.
 */
public class AcDialogSend extends Activity
{
	protected int mLayout = R.layout.dialog_send;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mLayout);

		// The no-argument Handler binds to this thread's looper, so finish runs on the UI thread;
		// no result is ever set before it.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				finish();
			}
		}, Extras.DIALOG_TIME);
	}
}
