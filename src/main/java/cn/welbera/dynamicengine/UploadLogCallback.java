/*
 * Ends an upload by logging, dismissing the owner's loading dialog, and returning to the callback
 * in owner.requestInfo either status "0" with the file URL or "1" with an empty string.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.util.LogUtil;

class UploadLogCallback implements UploadCallback {

    final WebViewCommon owner;

    UploadLogCallback(WebViewCommon owner) {
        this.owner = owner;
    }

    @Override
    public void onUploadSuccess(String fileUrl) {
        LogUtil.log("returnPath =========>" + fileUrl);
        owner.loadingDialog.dismiss();
        CoreEngine.getInstance().callbackResult(owner.webView, owner.requestInfo.getParam(), "0", fileUrl);
    }

    @Override
    public void onUploadFailed() {
        // Failure is only logged here; no toast is shown.
        LogUtil.log("上传失败 =========>");
        owner.loadingDialog.dismiss();
        CoreEngine.getInstance().callbackResult(owner.webView, owner.requestInfo.getParam(), "1", "");
    }

}
