/*
 * Passes each network response on unchanged: handleData calls BasicActivity.handleResponse with
 * the received bytes and the stored IUpdateData, letting the activity turn the bytes into whatever
 * that IUpdateData receives.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

final class ResponseForwardingCallback implements ICallBack {
    final BizAppJsBridge owner;
    final BasicActivity basicActivity;
    final IUpdateData iUpdateData;

    ResponseForwardingCallback(BizAppJsBridge owner, BasicActivity basicActivity, IUpdateData iUpdateData) {
        this.owner = owner;
        this.basicActivity = basicActivity;
        this.iUpdateData = iUpdateData;
    }

    @Override
    public final void handleData(byte[] response) {
        this.basicActivity.handleResponse(response, this.iUpdateData);
    }
}
