/*
 * Network callback that passes the received bytes as they are to the activity's handleResponse,
 * paired with the IUpdateData fixed at construction. This class itself only forwards them.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

class ResponseHandleCallback implements ICallBack {
    final WebViewJsBridge outer;

    ResponseHandleCallback(WebViewJsBridge outer, BasicActivity ac, IUpdateData updateData) {
        this.outer = outer;
        this.activity = ac;
        this.updateData = updateData;
    }

    private final BasicActivity activity;
    private final IUpdateData updateData;

    @Override
    public void handleData(byte[] data) {
        this.activity.handleResponse(data, this.updateData);
    }
}
