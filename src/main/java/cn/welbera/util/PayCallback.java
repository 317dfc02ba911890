/*
 * Receives a pay center result for one payment. If the plugin has no API callback, it registers a
 * Function keyed by the payment id and forwards the formatted result to the page. Otherwise it
 * reports the code to the API callback, passing 341 for code 0000 and 1000 for any other code.
 */
package cn.welbera.util;

import cn.welbera.dynamicengine.Function;
import cn.welbera.dynamicengine.WebViewCommon;

import com.chinaums.thirdbiz.quickpay.PayCenterInterface;
import com.welbera.chinaums.common.util.Common;

final class PayCallback implements PayCenterInterface {

    final JavaScriptPlugin plugin;
    final String payId;

    PayCallback(JavaScriptPlugin plugin, String payId) {
        this.plugin = plugin;
        this.payId = payId;
    }

    @Override
    public final void onResult(String errorCode, String errorMessage) {
        if (this.plugin.apiCallback == null) {
            Function function = new Function();
            function.setCallbackId(this.payId);
            WebViewCommon.setFunction(function);
            JavaScriptPlugin.callbackJS(this.plugin.handler, this.plugin.webView, this.payId, Common.getPayCenterCallbackInfo(errorCode, errorMessage));
        } else if ("0000".equals(errorCode)) {
            JavaScriptPlugin.notifyApiCallback(plugin, errorCode, errorMessage, 341);
        } else {
            JavaScriptPlugin.notifyApiCallback(plugin, errorCode, errorMessage, 1000);
        }

    }
}
