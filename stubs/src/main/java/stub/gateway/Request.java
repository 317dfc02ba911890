package stub.gateway;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the payment and sign-in gateway: a decoded request (its tag, how its body came, its JSON, the
 * session its header names, and the gateway's data).
 */
public final class Request {

	public final String tag;
	public final Frame.Mode mode;
	public final JSONObject json;
	/** The session the header's id names, or null. */
	public final GatewayData.Session session;
	public final GatewayData data;

	Request(String tag, Frame.Mode mode, JSONObject json, GatewayData.Session session, GatewayData data) {
		this.tag = tag;
		this.mode = mode;
		this.json = json;
		this.session = session;
		this.data = data;
	}

	public String get(String key) {
		return json.getString(key);
	}
}
