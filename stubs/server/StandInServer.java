// Stand-in for the maker's servers, which are not reachable here. One small HTTP server serves them all:
//   weather.example      the forecast read by weather.KMAWeatherHttpClient (/forecast.xml?region=0..14): <data> XML
//   app.example          the weekly weather RSS read by WeatherActivity, and the day pages its items link to
//   stats.example        usage pings from common.Utils (log_exec, log_app, noti, weather, pns .php)
//   crash.example        crash reports from common.Utils.sendErrorMessage (POST form)
//   client.stats.example MAT tracking from mat.http.HttpAsyncAgent, answered as MATracker.setTrasnMsg expects
// Each answer is computed from the request, the current date and the data files beside this file
// (forecast-regions.txt, weekly.txt, mat-apps.txt). Usage, crash and MAT requests are appended to a record.
// Run from the project root: java stubs/server/StandInServer.java [port] [tls-port]   (80 and 443 by default)
// Options: -Dstandin.data=DIR (data files), -Dstandin.log=FILE (record, default target/standin-requests.log).
// The app reaches it through -Djdk.net.hosts.file=stubs/hosts, which maps those names to this machine. The TLS port
// (MAT is reached over HTTPS) shows the stand-in certificate for client.stats.example in tls.p12 (password
// stand-in), which the app's JVM trusts through -Djavax.net.ssl.trustStore=stubs/server/tls.p12.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
	record Reply(int status, String type, String body) {}

	static final ZoneId ZONE = ZoneId.systemDefault();
	static final String RSS_PATH = "/mothercall/weather/weather.xml";
	static final String DAY_PATH = "/mothercall/weather/day.html";
	// The parameters each usage/crash request must carry (host + path -> names).
	static final Map<String, String[]> USAGE = Map.of(
			"stats.example/mothercall/log_exec.php", new String[] {"p", "d", "a", "av", "t", "e"},
			"stats.example/mothercall/log_app.php", new String[] {"p", "d", "av", "a"},
			"stats.example/mothercall/noti.php", new String[] {"deviceid", "status"},
			"stats.example/mothercall/weather.php", new String[] {"deviceid", "status"},
			"stats.example/mothercall/pns.php", new String[] {"i", "t", "o"},
			"crash.example/modules/set/SetCrashReport.php", new String[] {"appname", "appversion", "crashlog", "crashtime"});

	static Path dataDir;
	static Path logFile;

	public static void main(String[] args) throws IOException, GeneralSecurityException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		int tlsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
		String src = StandInServer.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		dataDir = Paths.get(System.getProperty("standin.data", src.endsWith(".java") ? Paths.get(src).getParent().toString() : "stubs/server"));
		logFile = Paths.get(System.getProperty("standin.log", "target/standin-requests.log"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", StandInServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), tlsPort), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(ssl(dataDir.resolve("tls.p12"), "stand-in".toCharArray())));
		tls.createContext("/", StandInServer::handle);
		tls.setExecutor(Executors.newCachedThreadPool());
		tls.start();
		System.out.println("Stand-in server on ports " + port + " and " + tlsPort + " (TLS); data " + dataDir.toAbsolutePath() + "; record " + logFile.toAbsolutePath());
	}

	/** A TLS context that shows the certificate of the PKCS12 key store (the tests' server uses it too). */
	public static SSLContext ssl(Path keyStore, char[] password) throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keyStore)) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	static void handle(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = params(ex);
			switch (host) {
				case "weather.example": reply = forecast(path, params); break;
				case "app.example": reply = weatherPages(path, params); break;
				case "stats.example": case "crash.example": reply = usage(host + path, params); break;
				case "client.stats.example": reply = mat(path, params); break;
				default: reply = text(404, "unknown host " + host);
			}
			if (host.endsWith("stats.example") || host.equals("crash.example"))
				record(host, ex.getRequestMethod() + " " + path, reply.status(), params);
		} catch (Exception e) {
			e.printStackTrace();
			reply = text(500, "stand-in error: " + e);
		}
		byte[] body = reply.body().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", reply.type() + "; charset=utf-8");
		ex.sendResponseHeaders(reply.status(), body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- weather.example: the forecast ----

	// Eight 3-hour slots from now. As in the KMA feed, <hour> is the slot's end hour (3..24, 24 is midnight)
	// and <day> is 0 for today, 1 for tomorrow, 2 for the day after.
	static Reply forecast(String path, Map<String, String> params) throws IOException {
		if (!path.equals("/forecast.xml")) return text(404, "no such page " + path);
		String asked = params.getOrDefault("region", "");
		String[] region = null;
		for (String[] row : rows("forecast-regions.txt"))
			if (row[0].equals(asked.trim())) region = row;
		if (region == null)
			return text(404, "unknown region '" + asked + "': regions are 0..14");
		ZonedDateTime now = ZonedDateTime.now(ZONE);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<wid>\n<header><region>")
				.append(region[0]).append("</region><name>").append(esc(region[1])).append("</name><tm>")
				.append(now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"))).append("</tm></header>\n<body>\n");
		ZonedDateTime slot = now.truncatedTo(ChronoUnit.DAYS).plusHours(3 * (now.getHour() / 3 + 1));
		for (int seq = 0; seq < 8; seq++, slot = slot.plusHours(3)) {
			int hour = slot.getHour() == 0 ? 24 : slot.getHour();
			long day = ChronoUnit.DAYS.between(now.toLocalDate(), slot.minusHours(1).toLocalDate());
			double temp = temp(region, slot);
			String[] sky = region[5].split(",");
			String wfEn = sky[(int) ((slot.minusHours(1).toLocalDate().toEpochDay() * 2 + (hour > 12 ? 1 : 0)
					+ Integer.parseInt(region[0])) % sky.length)];
			if (temp <= 0.5 && wfEn.equals("Rain")) wfEn = "Snow";
			sb.append("<data seq=\"").append(seq).append("\"><hour>").append(hour).append("</hour><day>").append(day)
					.append("</day><temp>").append(String.format(Locale.ROOT, "%.1f", temp)).append("</temp><wfEn>")
					.append(esc(wfEn)).append("</wfEn></data>\n");
		}
		return new Reply(200, "text/xml", sb.append("</body>\n</wid>\n").toString());
	}

	// A season curve between the January and August means, a daily curve peaking at 15:00 and a small
	// day-to-day swing, all from the region's row and the date.
	static double temp(String[] region, ZonedDateTime t) {
		double jan = Double.parseDouble(region[2]), aug = Double.parseDouble(region[3]), range = Double.parseDouble(region[4]);
		double season = (jan + aug) / 2 - (aug - jan) / 2 * Math.cos(2 * Math.PI * (t.getDayOfYear() - 15) / 365.0);
		double daily = range / 2 * Math.cos(2 * Math.PI * (t.getHour() + t.getMinute() / 60.0 - 15) / 24);
		long swing = (t.toLocalDate().toEpochDay() * 7 + Integer.parseInt(region[0]) * 3) % 5 - 2;
		return Math.round((season + daily + swing * 0.8) * 10) / 10.0;
	}

	// ---- app.example: weekly weather RSS and day pages ----

	static Reply weatherPages(String path, Map<String, String> params) throws IOException {
		if (path.equals(RSS_PATH)) {
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n")
					.append("<title>Weekly weather</title>\n<link>http://app.example").append(RSS_PATH)
					.append("</link>\n<description>Weather for today and the next six days</description>\n");
			LocalDate today = LocalDate.now(ZONE);
			for (int i = 0; i < 7; i++) {
				LocalDate date = today.plusDays(i);
				String[] text = dayText(date);
				sb.append("<item>\n<title>").append(esc(text[0])).append("</title>\n<link>http://app.example").append(DAY_PATH)
						.append("?date=").append(date).append("</link>\n<description>").append(esc(text[1]))
						.append("</description>\n<pubDate>")
						.append(DateTimeFormatter.RFC_1123_DATE_TIME.format(date.atTime(12, 0).atZone(ZONE)))
						.append("</pubDate>\n</item>\n");
			}
			return new Reply(200, "application/rss+xml", sb.append("</channel>\n</rss>\n").toString());
		}
		if (path.equals(DAY_PATH)) {
			LocalDate date;
			try {
				date = LocalDate.parse(params.getOrDefault("date", ""));
			} catch (Exception e) {
				return text(400, "date must be yyyy-MM-dd");
			}
			String[] text = dayText(date);
			return new Reply(200, "text/html", "<html><body><h1>" + date + ": " + esc(text[0]) + "</h1><p>"
					+ esc(text[1]) + "</p></body></html>\n");
		}
		return text(404, "no such page " + path);
	}

	// {title, description} of a date: its line of weekly.txt plus Seoul's low (05:00) and high (15:00).
	static String[] dayText(LocalDate date) throws IOException {
		List<String[]> texts = rows("weekly.txt");
		String[] line = texts.get((int) Math.floorMod(date.toEpochDay(), (long) texts.size()));
		String[] seoul = rows("forecast-regions.txt").get(0);
		ZonedDateTime d = date.atStartOfDay(ZONE);
		return new String[] {line[0], line[1] + " Seoul: low " + Math.round(temp(seoul, d.plusHours(5)))
				+ " C, high " + Math.round(temp(seoul, d.plusHours(15))) + " C."};
	}

	// ---- stats.example, crash.example: usage and crash records ----

	static Reply usage(String hostPath, Map<String, String> params) {
		String[] needed = USAGE.get(hostPath);
		if (needed == null) return text(404, "no such page " + hostPath);
		for (String name : needed)
			if (!params.containsKey(name)) return text(400, "missing parameter " + name);
		return text(200, "OK " + params.size() + " parameters recorded");
	}

	// ---- client.stats.example: MAT ----

	static Reply mat(String path, Map<String, String> params) throws IOException {
		String op = path.startsWith("/mts/") ? path.substring(5) : "";
		String[] app = null;
		for (String[] row : rows("mat-apps.txt"))
			if (row[0].equals(params.get("app_no"))) app = row;
		String json;
		if (op.equals("auth")) {
			json = app == null || !app[1].equals(params.get("app_key")) ? "{\"result\":\"8000\"}"
					: "{\"result\":\"0000\",\"app_no\":\"" + app[0] + "\",\"start_date\":\""
					+ LocalDate.parse(app[2]).atStartOfDay(ZONE).toEpochSecond() + "\",\"end_date\":\""
					+ (LocalDate.parse(app[3]).plusDays(1).atStartOfDay(ZONE).toEpochSecond() - 1) + "\"}";
		} else if (op.equals("exec") || op.equals("end") || op.equals("product") || op.equals("uat")) {
			json = app == null ? "{\"result\":\"8000\"}" : "{\"result\":\"0000\",\"app_no\":\"" + app[0] + "\"}";
		} else {
			return text(404, "no such page " + path);
		}
		return new Reply(200, "application/json", json);
	}

	// ---- helpers ----

	static synchronized void record(String host, String request, int status, Map<String, String> params) throws IOException {
		StringBuilder line = new StringBuilder(ZonedDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS).toOffsetDateTime().toString())
				.append('\t').append(host).append('\t').append(request).append('\t').append(status);
		for (Map.Entry<String, String> e : params.entrySet())
			line.append('\t').append(e.getKey()).append('=').append(e.getValue().replace("\\", "\\\\")
					.replace("\r", "").replace("\n", "\\n").replace("\t", "\\t"));
		if (logFile.getParent() != null) Files.createDirectories(logFile.getParent());
		Files.writeString(logFile, line.append('\n'), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	// Query parameters, plus form fields of a POST body.
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> map = new LinkedHashMap<>();
		parse(ex.getRequestURI().getRawQuery(), map);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), map);
		return map;
	}

	static void parse(String s, Map<String, String> map) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), decode(eq < 0 ? "" : pair.substring(eq + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	// Lines of a data file split on '|' (or spaces when there is no '|'); blank lines and # comments skipped.
	static List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(dataDir.resolve(file), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#"))
				rows.add(line.contains("|") ? line.split("\\|") : line.split("\\s+"));
		}
		return rows;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static Reply text(int status, String body) {
		return new Reply(status, "text/plain", body + "\n");
	}
}
