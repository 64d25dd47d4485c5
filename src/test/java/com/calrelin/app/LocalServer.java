package com.calrelin.app;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

/**
 * A local HTTP server on a free port for the tests: each path of files answers its bytes, any
 * other path 404.
 */
final class LocalServer {

	static HttpServer start(final Map<String, byte[]> files) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = files.get(exchange.getRequestURI().getPath());
				exchange.sendResponseHeaders(body == null ? 404 : 200,
						body == null ? -1 : body.length);
				if (body != null) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	static String url(HttpServer server, String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}
}
