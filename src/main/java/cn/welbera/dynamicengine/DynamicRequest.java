/*
 * Sends a dynamic request whose reply is given to a page script function. The constructor only
 * stores the context, raw JSON text and service name. Each send parses that text again, takes
 * dataHeader out and appends the session id, adds the common fields, and starts a
 * DynamicRequestTask with encryption on and response type 1.
 */
package cn.welbera.dynamicengine;

import android.content.Context;
import android.webkit.WebView;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.cons.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态配置通道
 */
public class DynamicRequest extends DynamicRequestBase {
	private static final long serialVersionUID = 1L;

	public DynamicRequest(Context context, String data, String serviceName) {
		this.context = context;
		this.requestJson = data;
		this.serviceName = serviceName;
	}

	private boolean parseRequest() {
		try {
			JSONObject request = new JSONObject(requestJson);
			// 加入发送报文头
			if (requestJson.contains("dataHeader")) {
				dataHeader = request.getString("dataHeader");
			} else {
				dataHeader = "";
			}
			// With no header in the input, the header is the session id alone.
			dataHeader = dataHeader + UserInfo.SessionID;
			request.remove("dataHeader");
			bodyJson = request.toString();
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void request(String callbackName, WebView aWebView, ICallBack callback) {
		// Always uses the default key and shows the loading indicator.
		sendRequest(callbackName, aWebView, callback, 0, "true");
	}

	public void sendRequest(String callbackName, WebView aWebView, ICallBack callback, int keyType, String showLoading) {
		if (!parseRequest()) {
			return;
		}
		try {
			JSONObject body = new JSONObject(bodyJson);

			// Runs only after parseRequest succeeded, so bodyJson holds the input minus
			// dataHeader.
			addCommonParams2(body);

			packedJson = body.toString();
		} catch (JSONException e) {
			// A failure here is only logged; the task below still runs with whatever packedJson
			// already held.
			e.printStackTrace();
		}

		new DynamicRequestTask(this.context, true, callbackName, aWebView, this.serviceName, 1, callback, keyType,
				false, showLoading).execute(this);

	}

	public void requestWithFlag(String callbackName, WebView aWebView, ICallBack callback, String showLoading) {
		sendRequest(callbackName, aWebView, callback, 0, showLoading);
	}
}
