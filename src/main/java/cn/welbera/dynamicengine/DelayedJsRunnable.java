package cn.welbera.dynamicengine;

import android.webkit.WebView;

final class DelayedJsRunnable implements Runnable {
	final BizAppJsBridge owner;
	final boolean useStatic;
	final WebView view;
	final String message;
	final Function function;

	DelayedJsRunnable(BizAppJsBridge bridge, boolean useStatic2, WebView webView,
			String string, Function function) {
		owner = bridge;
		useStatic = useStatic2;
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
