/*
 * Builds a form-encoded body in a StringBuilder; post then stores the URL and starts a new thread
 * that writes the body and reports to the handler. The handler's messages run on its own looper,
 * so the UI code reacting to them is off the network thread. The body is never cleared, so a
 * second post from the same instance sends everything appended before as well.
 */
package org.pelrolor.undosms.server;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Posts the added parameters, form-encoded, off the main thread and tells the handler: DID_START
 * when it starts, DID_SUCCEED when the server took them, DID_ERROR with the Exception as obj when
 * it failed.
 */
public class HttpConnection implements Runnable {

	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;

	private final Handler handler;
	private final StringBuilder parameters = new StringBuilder();
	/**
	 * Set by post before Thread.start, so the new thread sees it.
	 */
	private String url;

	public HttpConnection(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The separator goes in only once the body is non-empty; addParameter("client name", "a&b")
	 * then ("x", "1") gives client+name=a%26b&x=1.
	 */
	public void addParameter(String name, String value) {
		if (parameters.length() > 0) {
			parameters.append('&');
		}
		parameters.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
				.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	/**
	 * Sends the parameters, with data appended as it is, to url.
	 */
	public void post(String url, String data) {
		this.url = url;
		// data gets no separator and no encoding, so it must already be encoded and start with '&'
		// if parameters came before it.
		parameters.append(data);
		new Thread(this).start();
	}

	public void run() {
		// Sent before any network work, so the handler can show progress first.
		handler.sendMessage(Message.obtain(handler, DID_START));
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// With setDoOutput(true), getOutputStream turns the request into a POST and opens the
			// connection.
			OutputStream out = connection.getOutputStream();
			out.write(parameters.toString().getBytes(StandardCharsets.UTF_8));
			out.close();

			// getResponseCode waits for the server's answer; any code but 200, even another 2xx,
			// becomes an IOException and so takes the DID_ERROR path.
			int code = connection.getResponseCode();
			connection.disconnect();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException(url + " answered " + code);
			}
			handler.sendMessage(Message.obtain(handler, DID_SUCCEED));
		} catch (Exception e) {
			handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
		}
	}
}
