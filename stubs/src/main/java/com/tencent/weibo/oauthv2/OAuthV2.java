/*
 * Stand-in for the Tencent Weibo Android SDK (com.tencent.weibo), which is not served. Only the
 * members the app calls.
 */
package com.tencent.weibo.oauthv2;

/** The OAuth 2 settings and the token a Tencent Weibo sign-in gives. */
public class OAuthV2 {
	private String redirectUri;
	private String clientId;
	private String clientSecret;
	private String accessToken;
	private String expiresIn;
	private String openid;
	private String openkey;

	public OAuthV2(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getOpenkey() {
		return openkey;
	}

	public void setOpenkey(String openkey) {
		this.openkey = openkey;
	}
}
