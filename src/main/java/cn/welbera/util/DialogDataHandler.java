/*
 * When the dialog data is handled, sends the stored web request's parameter back to the core
 * engine for the plugin's WebView, with the fixed first argument "0".
 */
package cn.welbera.util;

import cn.welbera.dynamicengine.CoreEngine;
import cn.welbera.dynamicengine.WebCallParams;

import com.welbera.chinaums.common.util.HandleDialogData;

class DialogDataHandler implements HandleDialogData {

    DialogDataHandler(final JavaScriptPlugin plugin, final WebCallParams params) {
        this.plugin = plugin;
        request = params;
    }

    @Override
    public void handle() {
        CoreEngine.getInstance().invokeWithParams(plugin.webView, "0", request.getParam());
    }

    private final WebCallParams request;

    final JavaScriptPlugin plugin;
}
