/*
 * Robolectric base class giving each test the application and helpers that run an activity through
 * its full lifecycle, tap views, type text and read it back. Time only moves when a test calls
 * idle, since the main looper is paused. screens drains the record of started activities, so each
 * call reports only what was started since the last one. startMain saves both first-run answers
 * before launching, so AcMain opens no prompt screens.
 */
package org.pelrolor.undosms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.runner.RunWith;
import org.pelrolor.undosms.options.SettingsXML;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the app's tests share: starting AcMain as the launcher does, and running the clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	/**
	 * Robolectric gives each test a fresh application, so preferences saved through it don't carry
	 * over to the next test.
	 */
	protected final Application app = RuntimeEnvironment.getApplication();

	/** AcMain once the rating prompt and the newsletter form were answered. */
	protected AcMain startMain()
	{
		// Without these two answers AcMain opens AcRateMeWith5Stars and AcNewspaper on start, as
		// MenuTest's first-start test expects.
		SettingsXML.savePreferences(app, "EXTRA_RATE_ME_DONT_SHOW", true);
		SettingsXML.savePreferences(app, "KEY_NEWSPAPER", true);
		return start(AcMain.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent)
	{
		// setup runs create, start, postCreate, resume and visible, so the activity returned is
		// laid out and on screen.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Lets the clock run past the given time, so that animations end and delayed work runs. */
	protected static void idle(long millis)
	{
		// The paused looper runs posted work only when told; this advances the clock and runs
		// everything due by then.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	protected static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		// The 500 ms pass lets work tied to an animation of up to that length, such as Anim's
		// launch or finish, run before click returns.
		idle(500);
	}

	/** Hands the screen a key press, as the Menu and Back keys reach it. */
	protected static boolean pressKey(Activity activity, int keyCode)
	{
		// Calls onKeyDown directly, so no key-up is delivered; MenuTest uses dispatchKeyEvent
		// where the up event matters.
		return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	protected static void type(Activity activity, int id, String text)
	{
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The class names of the screens the activity started, newest first. */
	protected static List<String> screens(Activity activity)
	{
		List<String> screens = new ArrayList<String>();
		// getNextStartedActivity removes each intent it returns, so the loop empties the record.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
		{
			// Intents with only an action, such as the ACTION_VIEW web pages, have no component,
			// so the action is listed instead of a class name.
			screens.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
		}
		return screens;
	}
}
