/*
 * Answers a dialog by sending the string "0" through the web bridge, on the plugin's web view, to
 * the callback id of the function captured at construction.
 */
package cn.welbera.util;

import cn.welbera.dynamicengine.Function;
import cn.welbera.dynamicengine.WebBridge;

import com.welbera.chinaums.common.util.HandleDialogData;

final class DialogHandler implements HandleDialogData {

    final JavaScriptPlugin plugin;
    final Function function;

    DialogHandler(JavaScriptPlugin api, Function function) {
        this.plugin = api;
        this.function = function;
    }

    @Override
    public final void handle() {
        WebBridge.getInstance().callbackWithData(this.plugin.webView, "0", this.function.getCallbackId());
    }
}
