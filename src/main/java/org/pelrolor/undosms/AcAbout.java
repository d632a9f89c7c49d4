/*
 * Shows the about layout in a window without a title bar.
 */
package org.pelrolor.undosms;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class AcAbout extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws because content was already added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.about);
	}
}
