/*
 * Receives the outcome of a payment request and reports it to the page's pending JavaScript
 * callback. An error shows a toast and goes through the owner's error callback. A success parses
 * the encrypted reply and then sends a fixed JSON result.
 */
package cn.welbera.dynamicengine;

import android.util.Log;

import cn.welbera.util.JavaScriptPlugin;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果
 */	
final class PayResultCallback implements IUpdateData {
	final WebViewCommon owner;

	PayResultCallback(WebViewCommon webViewCommon) {
		owner = webViewCommon;
	}

	/**
	 * 通讯失败处理：提示错误信息并回调JS
	 * 
	 * @param strErrorMessage
	 *            错误信息
	 */
	public void handleErrorData(String strErrorMessage) {
		Log.d(WebViewCommon.logTag, "iUpdateDataGetPayResult_3rd.handleErrorData():"
				+ strErrorMessage);
		this.owner.showToast(strErrorMessage);
		// 向javascript传值
		this.owner.sendErrorCallback(strErrorMessage);
	}

	public void updateUi(Object objResData) {
		BasicActivity.parseEncryptedJson(objResData);

		JSONObject jsonResult = new JSONObject();
		try {
			// The page always gets errCode 0000 and a success message on this path, whatever the
			// reply holds.
			jsonResult.put("errCode", "0000");
			jsonResult.put("errInfo", "支付成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JavaScriptPlugin.callbackJS(this.owner.handler, this.owner.webView,
				WebViewCommon.function.getCallbackName(), jsonResult.toString());

	}
}
