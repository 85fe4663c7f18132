package com.brilavik;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/**
 * A test's own HTTP server on 127.0.0.1:80, and HTTPS on 127.0.0.1:443, where stubs/hosts (surefire's
 * -Djdk.net.hosts.file) sends the app's host names. HTTPS shows the stand-in certificate that surefire's
 * -Djavax.net.ssl.trustStore makes trusted. Answers each path with what the test gave it (404 otherwise) and
 * records every request as "METHOD host/path?query" ("METHOD https://host/path?query" over HTTPS) plus its body,
 * if any, after a space.
 */
public class TestServer implements AutoCloseable {
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
	private final HttpServer server;
	private final HttpsServer tls;

	private interface Bind {
		HttpServer bind(InetSocketAddress address) throws IOException;
	}

	private static HttpServer bind(Bind create, int port) throws Exception {
		// the port may be busy for a moment with another test's server
		for (int i = 0; ; i++) {
			try {
				return create.bind(new InetSocketAddress("127.0.0.1", port));
			} catch (BindException e) {
				if (i == 120) throw e;
				Thread.sleep(250);
			}
		}
	}

	public TestServer() throws Exception {
		server = bind(a -> HttpServer.create(a, 0), 80);
		tls = (HttpsServer) bind(a -> HttpsServer.create(a, 0), 443);
		// the trust store is the stand-in's key store: it holds the certificate and its key
		tls.setHttpsConfigurator(new HttpsConfigurator(StandInServer.ssl(Paths.get(System.getProperty("javax.net.ssl.trustStore")),
				System.getProperty("javax.net.ssl.trustStorePassword").toCharArray())));
		server.createContext("/", handler(""));
		tls.createContext("/", handler("https://"));
		server.start();
		tls.start();
	}

	private HttpHandler handler(String scheme) {
		return exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			String host = exchange.getRequestHeaders().getFirst("Host").replace(":80", "");
			String line = exchange.getRequestMethod() + " " + scheme + host + exchange.getRequestURI();
			requests.add(body.size() > 0 ? line + " " + body.toString("UTF-8") : line);
			byte[] answer = answers.get(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
			try (OutputStream os = exchange.getResponseBody()) {
				if (answer != null) os.write(answer);
			}
		};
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
		tls.stop(0);
	}
}
