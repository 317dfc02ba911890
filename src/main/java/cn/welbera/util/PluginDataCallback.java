/*
 * Hands raw response bytes to the plugin's WebViewCommon activity, to be handled with the plugin's
 * iQmfCheckOrder updater.
 */
package cn.welbera.util;

import cn.welbera.dynamicengine.WebViewCommon;

import com.welbera.chinaums.common.callback.ICallBack;

class PluginDataCallback implements ICallBack {

    PluginDataCallback(final JavaScriptPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handleData(final byte[] data) {
        ((WebViewCommon) plugin.context).handleResponse(data, plugin.iQmfCheckOrder);
    }

    final JavaScriptPlugin plugin;
}
