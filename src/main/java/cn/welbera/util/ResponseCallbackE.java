/*
 * Hands raw response bytes to the plugin's context for decoding, which delivers the result to the
 * plugin's cardUpdateData. The context must be a BasicActivity, or the cast fails.
 */
package cn.welbera.util;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.ui.BasicActivity;

final class ResponseCallbackE implements ICallBack {
    final JavaScriptPlugin plugin;

    ResponseCallbackE(JavaScriptPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void handleData(byte[] data) {
        ((BasicActivity) this.plugin.context).handleResponse(data, this.plugin.cardUpdateData);
    }
}
