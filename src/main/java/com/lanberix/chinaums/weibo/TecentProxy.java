/*
 * Process-wide holder of one Tencent Weibo OAuthV2 object, configured with a redirect URL, client
 * ID and secret and created lazily by getInstance. The authorization URL is generated from it.
 * parseAccessTokenAndOpenId fills its token fields from a redirect fragment, and the setters load
 * values into it. The getters and both sendWeibo overloads then read that same shared state, so
 * posting needs a token set first by one of these paths.
 */
package com.lanberix.chinaums.weibo;

import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;

public class TecentProxy {

	private static TecentProxy tecentAuth;
	private OAuthV2 oAuth;
	private static final String CLIENT_IP = "127.0.0.1";
	private static final String FORMAT = "json"; // 返回的数据接受的格式

	private TecentProxy() {
		this.oAuth = new OAuthV2(getRedictUrl());

		oAuth.setClientId(getAppKey());
		oAuth.setClientSecret("YOUR_TENCENT_APP_SECRET");
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized TecentProxy getInstance() {
		if (tecentAuth == null) {
			tecentAuth = new TecentProxy();
		}
		return tecentAuth;
	}

	public String getAccessToken() {
		return this.oAuth.getAccessToken();
	}

	public String getAppKey() {
		return "YOUR_TENCENT_APP_KEY";
	}

	public String getAuthoUrl() {

		return OAuthV2Client.generateImplicitGrantUrl(oAuth);
	}

	public String getExpireIn() {
		return this.oAuth.getExpiresIn();
	}

	public String getOpenID() {
		return this.oAuth.getOpenid();
	}

	public String getOpenKey() {
		return this.oAuth.getOpenkey();
	}

	public String getRedictUrl() {
		return "http://www.anzhi.com/soft_1086042.html";
	}

	public boolean parseAccessTokenAndOpenId(String accessToken) {

		// Null input returns false without touching the OAuth state.
		if (accessToken != null) {
			return OAuthV2Client.parseAccessTokenAndOpenId(accessToken, oAuth);
		}
		return false;
	}

	public String sendWeibo(String content) {
		// Request errors are logged and leave the result null. The connection is shut down in both
		// cases.
		TAPI requestAPI = new TAPI("2.a");
		String result = null;
		try {
			// 发表文字微博
			result = requestAPI.add(oAuth, FORMAT, content, CLIENT_IP, "",
					"", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestAPI.shutdownConnection();
		return result;
	}

	public String sendWeibo(String content, String bmpPath) {
		// Returns null when posting throws.
		TAPI requestAPI = new TAPI("2.a");
		String result = null;

		try {
			// 发表带图片的微博
			result = requestAPI
					.addPic(oAuth,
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

	public void setAccesToakenString(String s) {
		// Each setter ignores null, so a missing value leaves any existing one in place.
		if (s != null) {
			this.oAuth.setAccessToken(s);
		}
	}

	public void setExpireIn(String s) {
		if (s != null) {
			this.oAuth.setExpiresIn(s);
		}
	}

	public void setOpenKey(String s) {
		if (s != null) {
			this.oAuth.setOpenkey(s);
		}
	}

	public void setOpenid(String s) {
		if (s != null) {
			this.oAuth.setOpenid(s);
		}
	}

}
