/*
 * Resolves the launcher activity from the manifest instead of naming it, starts it through
 * AppTest.start and prints what it opened. It then draws the decor view into a bitmap and writes
 * it as a PNG. NATIVE graphics mode makes Robolectric render for real, so view.draw produces
 * actual pixels.
 */
package org.pelrolor.undosms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as the launcher does, from the manifest's MAIN/LAUNCHER intent;
 * prints the screens it opens and leaves a picture of its screen in target/. Run by
 * mvn test -Dtest=Start; not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest
{
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws ClassNotFoundException, IOException
	{
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		String name = launcher.getComponent().getClassName();
		// The unchecked cast holds because a MAIN/LAUNCHER entry has to be an Activity.
		Activity activity = start((Class<Activity>) Class.forName(name), launcher);
		System.out.println("Started " + name);
		for (String screen : screens(activity))
		{
			System.out.println("It opened " + screen);
		}

		View view = activity.getWindow().getDecorView();
		// The decor view has its size from setup's layout pass; a zero width or height would make
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		// getLocalClassName drops the package prefix, so AcMain gives target/AcMain.png, relative
		// to the working directory, which Maven sets to the project root.
		String file = "target/" + activity.getLocalClassName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality argument 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Its screen: " + file);
	}
}
