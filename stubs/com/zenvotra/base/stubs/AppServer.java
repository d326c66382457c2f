package com.zenvotra.base.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's server, which is not here: a JDK HTTP server on 127.0.0.1 at a free
 * port. Each POST is a JSON request; the answer is RESULT_CODE 0 when MARKET_KEY is the MD5 of
 * MARKET_IMEI with the key suffix, a non-zero RESULT_CODE otherwise, with the request's TAG echoed
 * back. It keeps each accepted upload of usage records (a request with a DATA array).
 */
public class AppServer implements HttpHandler {
	private static final String KEY_SUFFIX = "aora_market";
	private final HttpServer server;
	private final List<JSONObject> uploads = new ArrayList<JSONObject>();

	public AppServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		int status = 200;
		try {
			JSONObject request = new JSONObject(read(exchange.getRequestBody()));
			String key = md5(request.optString("MARKET_IMEI") + KEY_SUFFIX);
			int code = key.equals(request.optString("MARKET_KEY")) ? 0 : 1;
			if (code == 0 && request.has("DATA")) {
				synchronized (uploads) {
					uploads.add(request);
					uploads.notifyAll();
				}
			}
			JSONObject result = new JSONObject();
			result.put("RESULT_CODE", code);
			result.put("TAG", request.opt("TAG"));
			answer = result.toString().getBytes("UTF-8");
		} catch (Exception e) {
			status = 400;
			answer = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	/**
	 * The accepted uploads, in the order they arrived.
	 */
	public List<JSONObject> getUploads() {
		synchronized (uploads) {
			return new ArrayList<JSONObject>(uploads);
		}
	}

	/**
	 * Waits up to ten seconds for at least count records in all, and gives every record received.
	 */
	public List<JSONObject> awaitRecords(int count) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		synchronized (uploads) {
			while (true) {
				List<JSONObject> records = new ArrayList<JSONObject>();
				for (JSONObject upload : uploads) {
					JSONArray data = upload.getJSONArray("DATA");
					for (int i = 0; i < data.length(); i++) {
						records.add(data.getJSONObject(i));
					}
				}
				long left = end - System.currentTimeMillis();
				if (records.size() >= count || left <= 0) {
					return records;
				}
				uploads.wait(left);
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		return body.toString("UTF-8");
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
