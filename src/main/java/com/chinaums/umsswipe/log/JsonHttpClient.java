package com.chinaums.umsswipe.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class JsonHttpClient {
	private String url;

	/**
	 * The URL is not parsed until postJson runs.
	 */
	public JsonHttpClient(String postUrl) {
		this.url = postUrl;
	}

	private static String readStreamAsString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until end of stream. Decoding happens once at the end, so multi-byte UTF-8
		// characters split across 4096-byte reads stay intact.
		for (int count = 0; (count = in.read(buffer)) >= 0;) {
			out.write(buffer, 0, count);
		}
		return new String(out.toByteArray(), "UTF-8");
	}

	public final String postJson(String json) throws Exception {
		URL url_call = new URL(this.url);
		HttpURLConnection urlConn = (HttpURLConnection) url_call.openConnection();
		urlConn.setRequestProperty("Charset", "UTF-8");
		urlConn.setRequestProperty("Accept", "application/json");
		urlConn.setRequestProperty("Content-Type", "application/json");
		// Allows 10 s to connect and 90 s to wait for the reply.
		urlConn.setConnectTimeout(10 * 1000);
		urlConn.setReadTimeout(90 * 1000);
		urlConn.setUseCaches(false);
		urlConn.setRequestMethod("POST");
		try {
			byte[] jsonBytes = json.getBytes("UTF-8");
			// Uses the encoded byte count, not the character count, so non-ASCII JSON still
			// matches Content-Length.
			urlConn.setFixedLengthStreamingMode(jsonBytes.length);
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.connect();
			OutputStream out = urlConn.getOutputStream();
			out.write(jsonBytes);
			out.flush();
			// Any status other than 200 throws with the server's reason phrase. The finally block
			// still disconnects.
			if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception(urlConn.getResponseMessage());
			} else {
				InputStream in = urlConn.getInputStream();
				String str = readStreamAsString(in);
				out.close();
				in.close();
				return str;
			}
		} finally {
			urlConn.disconnect();
		}
	}

}
