package org.cocos2dx.cpp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the fee config server and the SFox pay server, on 127.0.0.1, reached as
 * the http proxy: it answers the pay order and the channel-info JSON it was given
 * (404 while none is given) and keeps each request's path and body.
 */
public class StubServer {

	public static volatile String order;
	public static volatile String channels;
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/manager/index/index.php/sdk", ex -> answer(ex, order));
		server.createContext("/sdk/api/pay/sms_req", ex -> answer(ex, channels));
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void answer(HttpExchange ex, String body) throws IOException {
		String request = ex.getRequestURI().getPath() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		System.out.println("StubServer: " + ex.getRequestMethod() + " " + request + " -> " + body);
		requests.add(request);
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
