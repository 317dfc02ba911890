package cn.welbera.dynamicengine;

/**
 * 照片上传结果调用
 */	
final class UploadResultCallback implements WebViewCommon.UploadCallback {
	final WebViewCommon webView;

	UploadResultCallback(WebViewCommon webViewCommon) {
		this.webView = webViewCommon;
	}

	public final void onSuccess(String strFileHttpPath) {
		this.webView.showToast("上传成功");

		this.webView.loadingDialog.dismiss();
		WebBridge.getInstance().invokeCallback(this.webView.webView,
				WebViewCommon.function.getCallbackName(), "0", strFileHttpPath);
	}

	public final void onFailure() {
		this.webView.loadingDialog.dismiss();
		this.webView.showToast("上传失败");
		WebBridge.getInstance().invokeCallback(this.webView.webView,
				WebViewCommon.function.getCallbackName(), "1", "");
	}
}
