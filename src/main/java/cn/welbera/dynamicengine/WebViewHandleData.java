/*
 * Dialog action that, when handle runs, sends the status string "0" to the stored Function's page
 * callback through the WebBridge singleton rather than the owner bridge.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.util.HandleDialogData;

final class WebViewHandleData implements HandleDialogData {
	final BizAppJsBridge owner;
	final WebView view;
	final Function function;
	WebViewHandleData(BizAppJsBridge bridge,
			WebView webView, Function function) {
		owner = bridge;
		view = webView;
		this.function = function;
	}

	@Override
	public final void handle() {
		WebBridge.getInstance().invokeJsWithEncodedData(view, "0", function.getCallbackId());
	}
}
