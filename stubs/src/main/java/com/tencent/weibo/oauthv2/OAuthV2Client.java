/*
 * Stand-in for the Tencent Weibo Android SDK (com.tencent.weibo), which is not served. Only the
 * members the app calls.
 */
package com.tencent.weibo.oauthv2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** Builds the sign-in page address and reads the token from the page's redirect. */
public class OAuthV2Client {

	static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

	/** The implicit-grant sign-in page: the token comes back in the redirect address. */
	public static String generateImplicitGrantUrl(OAuthV2 oAuth) {
		return AUTHORIZE_URL + "?client_id=" + encode(oAuth.getClientId()) + "&response_type=token&redirect_uri="
				+ encode(oAuth.getRedirectUri());
	}

	/**
	 * Reads access_token, expires_in, openid and openkey from "name=value&..." text into oAuth;
	 * true when both the token and the openid were there.
	 */
	public static boolean parseAccessTokenAndOpenId(String responseData, OAuthV2 oAuth) {
		if (responseData == null || oAuth == null) {
			return false;
		}
		String token = null;
		String openid = null;
		for (String pair : responseData.split("[&#?]")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String name = pair.substring(0, eq);
			String value = decode(pair.substring(eq + 1));
			if ("access_token".equals(name)) {
				token = value;
			} else if ("expires_in".equals(name)) {
				oAuth.setExpiresIn(value);
			} else if ("openid".equals(name)) {
				openid = value;
			} else if ("openkey".equals(name)) {
				oAuth.setOpenkey(value);
			}
		}
		if (token == null || token.length() == 0 || openid == null || openid.length() == 0) {
			return false;
		}
		oAuth.setAccessToken(token);
		oAuth.setOpenid(openid);
		return true;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return value;
		}
	}
}
