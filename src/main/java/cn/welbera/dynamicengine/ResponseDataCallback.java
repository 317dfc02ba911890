/*
 * Network callback that hands the raw response bytes, unchanged, to the activity's handleResponse
 * along with the IUpdateData given at construction. It does no processing of its own.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

class ResponseDataCallback implements ICallBack {
    final WebViewJsBridge outer;

    ResponseDataCallback(WebViewJsBridge outer, BasicActivity ac, IUpdateData updateData) {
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
