/*
 * Upload callback that closes the owner's loading dialog, then reports to the page's pending
 * callback: status "0" with the uploaded file's path on success, or status "1" with an empty value
 * on failure.
 */
package cn.welbera.dynamicengine;

/**
 * 图片上传异步调用触发返回值
 */		
final class DismissCallbackListener implements WebViewCommon.UploadCallback {
	final WebViewCommon owner;

	DismissCallbackListener(WebViewCommon webViewCommon) {
		this.owner = webViewCommon;
	}

	public final void onSuccess(String strFileHttpPath) {
		this.owner.loadingDialog.dismiss();
		WebBridge.getInstance().invokeCallback(this.owner.webView,
				WebViewCommon.function.getCallbackName(), "0", strFileHttpPath);
	}

	@Override
	public final void onFailure() {
		this.owner.loadingDialog.dismiss();
		WebBridge.getInstance().invokeCallback(this.owner.webView,
				WebViewCommon.function.getCallbackName(), "1", "");
	}
}
