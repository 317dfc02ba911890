/*
 * Runnable that delivers a message to the stored Function's page callback. It goes through the
 * static BizAppJsBridge.callJsFunction when useStatic is set, and through the owner bridge's
 * invokeJsWithEncodedData when it is not.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

final class JsCallRunnable implements Runnable {
	final BizAppJsBridge owner;
	final boolean useStatic;
	final WebView view;
	final String message;
	final Function function;

	JsCallRunnable(BizAppJsBridge bridge, boolean useStatic, WebView webView,
						  String message, Function function) {
		owner = bridge;
		this.useStatic = useStatic;
		view = webView;
		this.message = message;
		this.function = function;
	}

	@Override
	public final void run() {
		if(useStatic){
			BizAppJsBridge.callJsFunction(view, message, function.getCallbackId());
		}else{
			owner.invokeJsWithEncodedData(view, message, function.getCallbackId());
		}
	}
}
