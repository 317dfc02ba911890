/*
 * Sends a payment request whose reply goes to an ICallBack rather than a script. parseRequest
 * requires a dataHeader key and appends the session id. The body gets the common fields plus
 * saleType, personIdData1 and pAccount from the public fields, which callers set before sending.
 * The task runs with encryption on and response type 2.
 */
package cn.welbera.dynamicengine;

import android.content.Context;
import android.webkit.WebView;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.cons.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequest2 extends DynamicRequestBase {
	private static final long serialVersionUID = 1L;
	public String personId;
	public String saleType;
	public String payAccount;

	public PayRequest2(Context context, String data, String serviceName) {
		super();
		this.context = context;
		this.requestJson = data;
		this.serviceName = serviceName;
	}

	public void request(String callbackName, WebView aWebView, ICallBack callback) {
		// Uses the default key type 0.
		sendRequest(callbackName, aWebView, callback, 0);
	}

	public void sendRequest(String callbackName, WebView aWebView, ICallBack callback, int keyType) {
		if (!parseRequest()) {
			return;
		}
		try {
			JSONObject body = new JSONObject(bodyJson);

			addCommonParams2(body);
			// org.json removes a key when put is given null, so any of these three fields left
			// unset is missing from the body rather than sent as null.
			body.put("saleType", saleType); 
			body.put("personIdData1", personId);  
			body.put("pAccount", payAccount);

			packedJson = body.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike DynamicRequest, a body failure stops here and no task is started.
			return;
		}
		new DynamicRequestTask(this.context, true, callbackName, aWebView, this.serviceName, 2, callback, keyType,
				false).execute(this);

	}

	public boolean parseRequest() {
		try {
			JSONObject request = new JSONObject(requestJson);
			// 加入发送报文头
			dataHeader = (String) request.get("dataHeader");
			dataHeader = dataHeader + UserInfo.SessionID;
			request.remove("dataHeader");
			bodyJson = request.toString();
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
}
