package cn.welbera.dynamicengine;

import android.webkit.WebView;

final class JsCallRunnableAlt implements Runnable {
	final BizAppJsBridge owner;
	final boolean useStatic;
	final WebView view;
	final String message;
	final Function function;

	JsCallRunnableAlt(BizAppJsBridge bridge, boolean useStatic, WebView webView,
					  String string, Function function) {
		owner = bridge;
		this.useStatic = useStatic;
		view = webView;
		message = string;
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
