/*
 * Receives the result of a card-information request and reports it to a page callback through the
 * WebBridge singleton. Success sends status "1" with the decrypted JSON, and failure sends status
 * "0" with an empty payload.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONObject;

final class CardInfoUpdateCallback implements IUpdateData {
	final BizAppJsBridge owner;
	final WebView view;
	final Function function;

	CardInfoUpdateCallback(BizAppJsBridge bridge, WebView webView,
			Function function) {
		owner = bridge;
		view = webView;
		this.function = function;
	}

	@Override
	public final void handleErrorData(String data) {
		String callbackId = function.getCallbackId();
		WebBridge.getInstance().setWebData(view, callbackId, "0", "");
	}

	@Override
	public final void updateUi(Object data) {
		de.akquinet.android.androlog.Log.i(BizAppJsBridge.TAG, "In iUpdateDataGetCardInfo.updateUi():");
		String jsonString = BasicActivity.parseEncryptedJson(data);
		JSONObject jsonObject;
		try {
			// The text is parsed into a JSONObject and serialized again, so it must be a JSON
			// object. Any exception, including a parse failure, falls through to handleErrorData.
			jsonObject = new JSONObject(jsonString);
			String callbackId = function.getCallbackId();
			WebBridge.getInstance().setWebData(view, callbackId, "1", jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
			handleErrorData(e.getMessage());
		}
	}
}
