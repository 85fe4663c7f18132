package com.brilavik;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A test's own HTTP server on 127.0.0.1:80, where stubs/hosts (surefire's -Djdk.net.hosts.file) sends the app's
 * host names. Answers each path with what the test gave it (404 otherwise) and records every request as
 * "METHOD host/path?query" plus its body, if any, after a space.
 */
public class TestServer implements AutoCloseable {
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
	private final HttpServer server;

	public TestServer() throws Exception {
		HttpServer s = null;
		// port 80 may be busy for a moment with another test's server
		for (int i = 0; s == null; i++) {
			try {
				s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			} catch (BindException e) {
				if (i == 120) throw e;
				Thread.sleep(250);
			}
		}
		server = s;
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			String host = exchange.getRequestHeaders().getFirst("Host").replace(":80", "");
			String line = exchange.getRequestMethod() + " " + host + exchange.getRequestURI();
			requests.add(body.size() > 0 ? line + " " + body.toString("UTF-8") : line);
			byte[] answer = answers.get(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
			try (OutputStream os = exchange.getResponseBody()) {
				if (answer != null) os.write(answer);
			}
		});
		server.start();
	}

	/** Answers requests for this path with the body. */
	public TestServer answer(String path, byte[] body) {
		answers.put(path, body);
		return this;
	}

	public TestServer answer(String path, String body) {
		return answer(path, body.getBytes(StandardCharsets.UTF_8));
	}

	/** Waits up to five seconds for a request whose line starts with the prefix, and returns it or null. */
	public String await(String prefix) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (String r : requests) {
				if (r.startsWith(prefix)) return r;
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
