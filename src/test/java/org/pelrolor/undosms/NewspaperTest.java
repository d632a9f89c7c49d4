/*
 * Tests the AcNewspaper sign-up form against SignupServer, started with port 0 and then asked for
 * the port it got. setUp routes plain HTTP through that server by making it the JVM's HTTP proxy,
 * so the form's posts reach it whatever host the app names. tearDown stops the server and clears
 * the proxy. HttpConnection answers from its own thread, so tests expecting the server's reply
 * wait with toast, while the input checks toast at once.
 */
package org.pelrolor.undosms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.pelrolor.undosms.options.SettingsXML;
import org.robolectric.shadows.ShadowToast;

import server.SignupServer;

public class NewspaperTest extends AppTest
{
	private SignupServer server;
	private AcNewspaper form;

	/** Points MyServer's address at the sign-up server stand-in on this machine. */
	@Before
	public void setUp() throws IOException
	{
		server = new SignupServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		form = start(AcNewspaper.class, new Intent(app, AcNewspaper.class));
	}

	@After
	public void tearDown()
	{
		server.stop();
		// Cleared so later tests in the same JVM reach hosts directly.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void send(String name, String email)
	{
		type(form, R.id.et_name, name);
		type(form, R.id.et_email, email);
		click(form, R.id.b_send);
	}

	/** Runs the main looper until a toast shows, as the answer comes from another thread. */
	private String toast() throws InterruptedException
	{
		// Up to 100 rounds of 50 ms, about 5 s; each sleep lets the posting thread progress and
		// each idle(0) runs the handler messages it has sent so far.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++)
		{
			Thread.sleep(50);
			idle(0);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aValidSignUpReachesTheServer() throws InterruptedException
	{
		send("Ann", "ann@example.com");

		assertEquals(form.getString(R.string.newspaper_message), toast());
		// client_name and client_email are the parameter names the form posts.
		assertEquals("Ann", server.signups.get(0).get("client_name"));
		assertEquals("ann@example.com", server.signups.get(0).get("client_email"));
		assertTrue(form.isFinishing());
		// A successful sign-up saves KEY_NEWSPAPER, so AcMain stops opening the form.
		assertTrue(SettingsXML.readPreferencesBool(app, "KEY_NEWSPAPER"));
	}

	@Test
	public void anInvalidNameOrEmailIsNotSent()
	{
		// A blank name, then an email without a dot in its domain: each gets its own toast and
		// nothing is posted.
		send(" ", "ann@example.com");
		assertEquals(form.getString(R.string.newspaper_message_name), ShadowToast.getTextOfLatestToast());

		send("Ann", "ann@example");
		assertEquals(form.getString(R.string.newspaper_message_email), ShadowToast.getTextOfLatestToast());

		assertFalse(form.isFinishing());
		assertTrue(server.signups.isEmpty());
	}

	@Test
	public void aServerThatIsDownShowsTheError() throws InterruptedException
	{
		// Stopped before sending, so the connection fails and HttpConnection reports DID_ERROR,
		// shown as newspaper_message_error.
		server.stop();
		send("Ann", "ann@example.com");

		assertEquals(form.getString(R.string.newspaper_message_error), toast());
	}

	@Test
	public void cancelAnswersTheFormForGood()
	{
		click(form, R.id.b_cancel);
		assertTrue(form.isFinishing());

		// With the rating answered too, AcMain opens AcNewspaper only if KEY_NEWSPAPER is unset,
		// so this shows that cancel saved it.
		SettingsXML.savePreferences(app, "EXTRA_RATE_ME_DONT_SHOW", true);
		AcMain main = start(AcMain.class, new Intent(app, AcMain.class));
		assertFalse(screens(main).contains(AcNewspaper.class.getName()));
	}
}
