package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's score server at http://scores.example/microbe.php, which isn't rebuilt:
 * a plain in-memory server on 127.0.0.1. GET ?fetch=N answers one line "name:score;name:score" of
 * the stored scores, best first, at most N; a form-encoded POST of name and score stores one.
 * HighScore reaches it through the JVM settings http.proxyHost=127.0.0.1 and http.proxyPort.
 * Start it with: java stubs/scores/ScoreServer.java [port], 8080 by default.
 */
public class ScoreServer {
	private final HttpServer mServer;
	private final List<Map.Entry<String, Integer>> mScores = new ArrayList<Map.Entry<String, Integer>>();

	public ScoreServer(final int pPort) throws IOException {
		this.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), pPort), 0);
		this.mServer.createContext("/microbe.php", this::handle);
		this.mServer.start();
	}

	public int getPort() {
		return this.mServer.getAddress().getPort();
	}

	public void stop() {
		this.mServer.stop(0);
	}

	private void handle(final HttpExchange pExchange) throws IOException {
		final StringBuilder answer = new StringBuilder();
		synchronized (this.mScores) {
			if ("POST".equals(pExchange.getRequestMethod())) {
				try (InputStream in = pExchange.getRequestBody()) {
					final Map<String, String> form = ScoreServer.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
					this.mScores.add(Map.entry(form.get("name"), Integer.valueOf(form.get("score"))));
				}
				answer.append("OK");
			} else {
				final String fetch = ScoreServer.parse(pExchange.getRequestURI().getRawQuery()).get("fetch");
				final List<Map.Entry<String, Integer>> best = new ArrayList<Map.Entry<String, Integer>>(this.mScores);
				best.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
				for (final Map.Entry<String, Integer> score : best.subList(0, Math.min(best.size(), Integer.parseInt(fetch)))) {
					answer.append(answer.length() > 0 ? ";" : "").append(score.getKey()).append(':').append(score.getValue());
				}
			}
		}
		// With no scores the body is empty, so that the reader finds no line.
		final byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		pExchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = pExchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parse(final String pForm) {
		final Map<String, String> values = new HashMap<String, String>();
		for (final String pair : (pForm == null ? "" : pForm).split("&")) {
			final int equals = pair.indexOf('=');
			if (equals >= 0) {
				values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	public static void main(final String[] pArguments) throws IOException {
		final ScoreServer server = new ScoreServer(pArguments.length > 0 ? Integer.parseInt(pArguments[0]) : 8080);
		System.out.println("Score server on 127.0.0.1:" + server.getPort());
	}
}
