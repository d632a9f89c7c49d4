/*
 * Stand-in for the newsletter sign-up server behind MyServer.HTTP_URL, which can't be had here. It
 * takes the form POST, keeps each sign-up (client_name, client_email) and answers 200; a form
 * without both is refused with 400. The app reaches it as its HTTP proxy: started on a port of
 * this machine, -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT point HTTP_URL at it.
 * Alone: java stubs/server/SignupServer.java PORT
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignupServer implements HttpHandler {

	public final List<Map<String, String>> signups = new CopyOnWriteArrayList<>();
	private final HttpServer http;

	public SignupServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] field = pair.split("=", 2);
			if (field.length == 2) {
				form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
						URLDecoder.decode(field[1], StandardCharsets.UTF_8));
			}
		}
		boolean complete = exchange.getRequestMethod().equals("POST")
				&& !form.getOrDefault("client_name", "").isEmpty()
				&& !form.getOrDefault("client_email", "").isEmpty();
		if (complete) {
			signups.add(form);
			System.out.println("signed up: " + form.get("client_name") + " <" + form.get("client_email") + ">");
		}
		exchange.sendResponseHeaders(complete ? 200 : 400, -1);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		SignupServer server = new SignupServer(Integer.parseInt(args[0]));
		System.out.println("sign-up server on 127.0.0.1:" + server.getPort());
	}
}
