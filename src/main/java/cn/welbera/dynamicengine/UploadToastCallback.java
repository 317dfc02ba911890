/*
 * Ends an upload with a toast for the user and dismisses the loading dialog. Success returns
 * status "0" with the file URL to owner.requestInfo's callback; failure returns "1" with an empty
 * string.
 */
package cn.welbera.dynamicengine;

class UploadToastCallback implements UploadCallback {

    final WebViewCommon owner;

    UploadToastCallback(WebViewCommon owner) {
        this.owner = owner;
    }

    @Override
    public void onUploadSuccess(String fileUrl) {
        owner.showToast("上传成功");
        owner.loadingDialog.dismiss();
        CoreEngine.getInstance().callbackResult(owner.webView, owner.requestInfo.getParam(), "0", fileUrl);
    }

    @Override
    public void onUploadFailed() {
        // On failure the dialog is dismissed before the toast, the reverse of the success order.
        owner.loadingDialog.dismiss();
        owner.showToast("上传失败");
        CoreEngine.getInstance().callbackResult(owner.webView, owner.requestInfo.getParam(), "1", "");
    }

}
