/*
 * Stand-in for the Tencent Weibo Android SDK (com.tencent.weibo), which is not served. Only the
 * members the app calls.
 */
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts to Tencent Weibo (t/add, t/add_pic) with an OAuth 2 token and returns the server's answer.
 * The address is https://open.t.qq.com/api/ unless the system property tencent.weibo.api names
 * another one. A failed connection throws, as the SDK does.
 */
public class TAPI {

	private final String oauthVersion;
	private HttpURLConnection connection;

	public TAPI(String oauthVersion) {
		this.oauthVersion = oauthVersion;
	}

	/** Posts a text weibo. */
	public String add(OAuthV2 oAuth, String format, String content, String clientip, String jing, String wei,
			String syncflag) throws Exception {
		Map<String, String> params = params(oAuth, format, content, clientip, jing, wei, syncflag);
		return post("t/add", params, null);
	}

	/** Posts a weibo with the picture at picpath. */
	public String addPic(OAuthV2 oAuth, String format, String content, String clientip, String jing, String wei,
			String picpath, String syncflag) throws Exception {
		Map<String, String> params = params(oAuth, format, content, clientip, jing, wei, syncflag);
		return post("t/add_pic", params, new File(picpath));
	}

	/** Closes the connection the last call opened. */
	public void shutdownConnection() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	private Map<String, String> params(OAuthV2 oAuth, String format, String content, String clientip, String jing,
			String wei, String syncflag) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("oauth_consumer_key", oAuth.getClientId());
		params.put("access_token", oAuth.getAccessToken());
		params.put("openid", oAuth.getOpenid());
		params.put("clientip", clientip);
		params.put("oauth_version", oauthVersion);
		params.put("scope", "all");
		params.put("format", format);
		params.put("content", content);
		params.put("longitude", jing);
		params.put("latitude", wei);
		params.put("syncflag", syncflag);
		return params;
	}

	private String post(String path, Map<String, String> params, File picture) throws IOException {
		String base = System.getProperty("tencent.weibo.api", "https://open.t.qq.com/api/");
		connection = (HttpURLConnection) new URL(base + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		if (picture == null) {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		} else {
			String boundary = "----tapi" + System.currentTimeMillis();
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			for (Map.Entry<String, String> entry : params.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\""
					+ picture.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(picture);
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
		}
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		if (in != null) {
			try {
				copy(in, answer);
			} finally {
				in.close();
			}
		}
		return answer.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
