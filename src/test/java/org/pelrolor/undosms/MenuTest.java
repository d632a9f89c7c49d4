/*
 * Covers AcMenu, AcAbout, the first-start screens, the rating prompt and the boot broadcast. Most
 * tests start a screen from a plain intent and then read what it launched through screens, newest
 * first. Where AcMain starts without startMain, neither first-run answer is saved, so it opens
 * AcNewspaper and AcRateMeWith5Stars. Airpush and AndroidSDKProvider log under their own tags when
 * started, so the tests look for those log entries.
 */
package org.pelrolor.undosms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.pelrolor.undosms.options.SettingsXML;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest
{
	@Test
	public void theMenuKeyOrTheSunOpensTheMenuAndMenuClosesIt()
	{
		AcMain main = startMain();
		// The Menu key and a tap on the sun each open AcMenu, hence two entries.
		pressKey(main, KeyEvent.KEYCODE_MENU);
		click(main, R.id.iv_sun);
		assertEquals(Arrays.asList(AcMenu.class.getName(), AcMenu.class.getName()), screens(main));

		AcMenu menu = start(AcMenu.class, new Intent(app, AcMenu.class));
		// On AcMenu the Menu key closes it.
		pressKey(menu, KeyEvent.KEYCODE_MENU);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void theMenuButtonsOpenTheirScreensAndPages()
	{
		AcMenu menu = start(AcMenu.class, new Intent(app, AcMenu.class));
		// Tapped in this order and listed newest first: applications, facebook and twitter open
		// ACTION_VIEW pages, then about opens AcAbout and news opens AcNewspaper.
		for (int button : new int[] { R.id.ib_square_news, R.id.ib_square_about,
				R.id.ib_square_twitter, R.id.ib_square_facebook, R.id.ib_square_applications })
		{
			click(menu, button);
		}

		List<String> screens = screens(menu);
		assertEquals(Arrays.asList(Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW,
				AcAbout.class.getName(), AcNewspaper.class.getName()), screens);
	}

	@Test
	public void moreApplicationsWithoutAStoreShowsAToast()
	{
		// With checkActivities(true), startActivity throws ActivityNotFoundException for intents
		// no installed activity handles, as on a phone without a store.
		shadowOf(app).checkActivities(true);
		AcMenu menu = start(AcMenu.class, new Intent(app, AcMenu.class));
		click(menu, R.id.ib_square_applications);

		// AcMenu answers that failure with the market_not_available toast.
		assertEquals(menu.getString(R.string.market_not_available), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsItsScreen()
	{
		AcAbout about = start(AcAbout.class, new Intent(app, AcAbout.class));

		// The about layout's second child holds the about_program text, so this index ties the
		// test to the layout's child order.
		ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about_program), ((TextView) layout.getChildAt(1)).getText());
	}

	@Test
	public void aFirstStartOpensTheRatingPromptAndTheNewsletterAndTheAds()
	{
		// A plain intent and no saved answers make this a first start.
		AcMain main = start(AcMain.class, new Intent(app, AcMain.class));

		// Newest first, so AcRateMeWith5Stars was started before AcNewspaper.
		assertEquals(Arrays.asList(AcNewspaper.class.getName(), AcRateMeWith5Stars.class.getName()),
				screens(main));
		assertFalse(ShadowLog.getLogsForTag("Airpush").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("AndroidSDKProvider").isEmpty());
	}

	@Test
	public void rateStoresTheAnswerAndOpensTheStorePage()
	{
		AcRateMeWith5Stars prompt = start(AcRateMeWith5Stars.class, new Intent(app, AcRateMeWith5Stars.class));
		click(prompt, R.id.b_vote_rate);

		assertTrue(prompt.isFinishing());
		// The rate button saves EXTRA_RATE_ME_DONT_SHOW, so with KEY_NEWSPAPER also saved, a later
		// AcMain opens nothing.
		assertTrue(SettingsXML.readPreferencesBool(app, "EXTRA_RATE_ME_DONT_SHOW"));
		Intent store = shadowOf(prompt).getNextStartedActivity();
		// The store page is the market URL for this package.
		assertEquals("http://market.android.com/details?id=org.pelrolor.undosms", store.getDataString());

		SettingsXML.savePreferences(app, "KEY_NEWSPAPER", true);
		AcMain main = start(AcMain.class, new Intent(app, AcMain.class));
		assertTrue(screens(main).isEmpty());
	}

	@Test
	public void dontShowStoresTheAnswerAndBackLeavesThePromptOpen()
	{
		AcRateMeWith5Stars prompt = start(AcRateMeWith5Stars.class, new Intent(app, AcRateMeWith5Stars.class));
		// Back goes through dispatchKeyEvent as a down/up pair, the way the system delivers it, so
		// onKeyDown, onKeyUp and onBackPressed are all reached; the prompt still stays open.
		prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(prompt.isFinishing());

		click(prompt, R.id.b_vote_dont_show);
		assertTrue(prompt.isFinishing());
		assertTrue(SettingsXML.readPreferencesBool(app, "EXTRA_RATE_ME_DONT_SHOW"));
	}

	@Test
	public void bootStartsTheAds()
	{
		// A receiver for BOOT_COMPLETED starts Airpush; idle(0) runs the broadcast delivery queued
		// on the main looper.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(0);

		assertFalse(ShadowLog.getLogsForTag("Airpush").isEmpty());
	}
}
