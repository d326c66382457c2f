/*
 * Posts JSON text to the address in SERVER_URL and returns the answer body as a string. Callers
 * share the one default instance. SERVER_URL must be set before the first post.
 */
package com.zenvotra.base.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向应用服务器发送请求
 */
public class HttpRequest {
	/**
	 * 服务器地址，由调用的应用在第一次请求之前设置
	 */
	public static String SERVER_URL = null;

	private static final HttpRequest defaultHttpRequest = new HttpRequest();

	public static HttpRequest getDefaultHttpRequest() {
		return defaultHttpRequest;
	}

	/**
	 * POSTs the text as UTF-8 and returns the whole answer body; an HTTP error status or a failed
	 * connection throws.
	 */
	public String startPost(String content) throws IOException {
		// The URL is built from SERVER_URL on each call, so a new address takes effect on the next
		// post, as the tests do when they swap servers.
		HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(content.getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			// The status is checked before the body is read, so the caller gets an IOException
			// that names both the status and the address.
			if (code >= 400) {
				throw new IOException("http status " + code + " from " + SERVER_URL);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs in finally, so the connection is released even when the write, the status check
			// or the read throws.
			connection.disconnect();
		}
	}
}
