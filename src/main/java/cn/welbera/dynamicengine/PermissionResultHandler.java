/*
 * Permission callback that reports the outcome to the page through the stored bridge: cancel sends
 * "2" and success sends "0", each with the callback id of its Function. These are the same codes
 * the Zero and Two result listeners send for their buttons.
 */
package cn.welbera.dynamicengine;

import android.webkit.WebView;

import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;

final class PermissionResultHandler implements IBizAppPermissionCallback {
    final BizAppJsBridge bridge;
    final WebView webView;
    final Function function;

    PermissionResultHandler(BizAppJsBridge bridge, WebView webView, Function function) {
        this.bridge = bridge;
        this.webView = webView;
        this.function = function;
    }

    @Override
    public final void handleCancel() {
        this.bridge.invokeJsWithEncodedData(this.webView, "2", this.function.getCallbackId());
    }

    @Override
    public final void handleSuccess() {
        this.bridge.invokeJsWithEncodedData(this.webView, "0", this.function.getCallbackId());
    }
}
