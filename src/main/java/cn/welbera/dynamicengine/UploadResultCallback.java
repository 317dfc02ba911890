/*
 * Upload callback that shows a toast, closes the owner's loading dialog and reports to the page's
 * pending callback: status "0" with the file path on success, or "1" with an empty value on
 * failure.
 */
package cn.welbera.dynamicengine;

/**
 * 照片上传结果调用
 */	
final class UploadResultCallback implements WebViewCommon.UploadCallback {
	final WebViewCommon owner;

	UploadResultCallback(WebViewCommon webViewCommon) {
		this.owner = webViewCommon;
	}

	public final void onSuccess(String strFileHttpPath) {
		// On success the toast comes before the dialog is dismissed; on failure it comes after.
		this.owner.showToast("上传成功");

		this.owner.loadingDialog.dismiss();
		WebBridge.getInstance().invokeCallback(this.owner.webView,
				WebViewCommon.function.getCallbackName(), "0", strFileHttpPath);
	}

	public final void onFailure() {
		this.owner.loadingDialog.dismiss();
		this.owner.showToast("上传失败");
		WebBridge.getInstance().invokeCallback(this.owner.webView,
				WebViewCommon.function.getCallbackName(), "1", "");
	}
}
