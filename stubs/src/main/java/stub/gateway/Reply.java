package stub.gateway;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the payment and sign-in gateway: what a handler answers. Success carries JSON, sent 3DES-encrypted
 * and signed when the request was (or when a handler asks), else plain; failure carries a code and a message.
 */
public final class Reply {

	public static final String BAD_REQUEST = "999_1000";
	public static final String LOGIN_FAILED = "999_1001";
	public static final String USER_EXISTS = "999_1002";
	public static final String NO_USER = "999_1003";
	public static final String NO_CERTIFICATE = "999_1004";
	public static final String BAD_SIGNATURE = "999_1005";
	public static final String BAD_SMS_CODE = "999_1006";
	public static final String SESSION_TIMEOUT = "999_1014";
	public static final String NO_PASSWORD = "499_1007";
	public static final String SERVER_ERROR = "999_9999";

	final String code;
	final String message;
	final JSONObject json;
	/** null: as the request came. */
	Boolean encrypted;
	/** The session id the reply header carries; null keeps the request's. */
	String sessionId;

	private Reply(String code, String message, JSONObject json) {
		this.code = code;
		this.message = message;
		this.json = json;
	}

	public static Reply ok(JSONObject json) {
		return new Reply(Frame.SUCCESS, null, json);
	}

	public static Reply plain(JSONObject json) {
		Reply r = ok(json);
		r.encrypted = Boolean.FALSE;
		return r;
	}

	public static Reply encrypted(JSONObject json) {
		Reply r = ok(json);
		r.encrypted = Boolean.TRUE;
		return r;
	}

	public static Reply error(String code, String message) {
		return new Reply(code, message, null);
	}

	public Reply withSession(String id) {
		sessionId = id;
		return this;
	}

	public boolean isSuccess() {
		return Frame.SUCCESS.equals(code);
	}
}
