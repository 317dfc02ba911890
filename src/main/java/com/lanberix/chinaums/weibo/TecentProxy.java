package com.lanberix.chinaums.weibo;

import com.tencent.weibo.e.b;

/**
 * Process-wide singleton around one oAuth object. getInstance is synchronized, so concurrent first
 * calls create only one instance.
 */
public class TecentProxy {

	private static TecentProxy tecentAuth;
	private com.tencent.weibo.e.a oAuth;
	private static final String CLIENT_IP = "127.0.0.1";
	private static final String FORMAT = "json"; // 返回的数据接受的格式

	/**
	 * The redirect URL, app key and secret are set once, when the singleton is built.
	 */
	private TecentProxy() {
		this.oAuth = new com.tencent.weibo.e.a(getRedictUrl());

		oAuth.e(getAppKey());
		oAuth.f("YOUR_TENCENT_APP_SECRET");
	}

	public static synchronized TecentProxy getInstance() {
		if (tecentAuth == null) {
			tecentAuth = new TecentProxy();
		}
		return tecentAuth;
	}

	public String getAccessToken() {
		return this.oAuth.e();
	}

	public String getAppKey() {
		return "YOUR_TENCENT_APP_KEY";
	}

	public String getAuthoUrl() {

		String URL = b.a(oAuth);

		return URL;
	}

	public String getExpireIn() {
		return this.oAuth.f();
	}

	public String getOpenID() {
		return this.oAuth.a();
	}

	public String getOpenKey() {
		return this.oAuth.b();
	}

	public String getRedictUrl() {
		return "http://www.anzhi.com/soft_1086042.html";
	}

	public boolean parseAccessTokenAndOpenId(String accessToken) {

		// A null string returns false without calling into the library.
		if (accessToken != null) {
			return b.a(accessToken, oAuth);
		}
		return false;
	}

	public String sendWeibo(String content) {
		com.tencent.weibo.api.b requestAPI = new com.tencent.weibo.api.b("2.a");
		String result = null;
		try {
			// 发表文字微博
			result = requestAPI.a(oAuth, FORMAT, content, CLIENT_IP, "",
					"", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This call sits after the try, so it runs whether or not posting threw.
		requestAPI.a();
		return result;
	}

	public String sendWeibo(String content, String bmpPath) {
		com.tencent.weibo.api.b requestAPI = new com.tencent.weibo.api.b("2.a");
		String result = null;

		try {
			// 发表带图片的微博
			result = requestAPI
					.a(oAuth,
							FORMAT,
							content,
							CLIENT_IP,
							"",
							"",
							bmpPath,
							"");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Each setter ignores null, which leaves the current value in oAuth unchanged.
	 */
	public void setAccesToakenString(String s) {
		if (s != null) {
			this.oAuth.h(s);
		}
	}

	public void setExpireIn(String s) {
		if (s != null) {
			this.oAuth.i(s);
		}
	}

	public void setOpenKey(String s) {
		if (s != null) {
			this.oAuth.c(s);
		}
	}

	public void setOpenid(String s) {
		if (s != null) {
			this.oAuth.b(s);
		}
	}

}
