/*
 * Forwards raw response bytes to the plugin's WebViewCommon activity together with the IUpdateData
 * given at construction, so each request chooses which updater decodes its reply.
 */
package cn.welbera.util;

import cn.welbera.dynamicengine.WebViewCommon;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;

class UpdateDataCallback implements ICallBack {

    UpdateDataCallback(final JavaScriptPlugin plugin, final IUpdateData iUpdateData) {
        this.plugin = plugin;
        updateData = iUpdateData;
    }

    @Override
    public void handleData(final byte[] data) {
        ((WebViewCommon) plugin.context).handleResponse(data, updateData);
    }

    final JavaScriptPlugin plugin;

    private final IUpdateData updateData;
}
