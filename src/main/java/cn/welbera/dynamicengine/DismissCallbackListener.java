package cn.welbera.dynamicengine;

/**
 * 图片上传异步调用触发返回值
 */		
final class DismissCallbackListener implements WebViewCommon.UploadCallback {
	final WebViewCommon webView;

	DismissCallbackListener(WebViewCommon webViewCommon) {
		this.webView = webViewCommon;
	}

	public final void onSuccess(String strFileHttpPath) {
		this.webView.loadingDialog.dismiss();
		WebBridge.getInstance().invokeCallback(this.webView.webView,
				WebViewCommon.function.getCallbackName(), "0", strFileHttpPath);
	}

	@Override
	public final void onFailure() {
		this.webView.loadingDialog.dismiss();
		WebBridge.getInstance().invokeCallback(this.webView.webView,
				WebViewCommon.function.getCallbackName(), "1", "");
	}
}
