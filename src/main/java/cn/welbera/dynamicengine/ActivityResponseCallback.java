/*
 * Adapts a network ICallBack to the activity's response handling: handleData passes the raw
 * response bytes, together with the IUpdateData given at construction, to
 * BasicActivity.handleResponse, so the activity decides how the bytes reach that IUpdateData.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

final class ActivityResponseCallback implements ICallBack {
    final BizAppJsBridge owner;
    final BasicActivity basicActivity;
    final IUpdateData iUpdateData;

    ActivityResponseCallback(BizAppJsBridge owner, BasicActivity basicActivity, IUpdateData iUpdateData) {
        this.owner = owner;
        this.basicActivity = basicActivity;
        this.iUpdateData = iUpdateData;
    }

    @Override
    public final void handleData(byte[] response) {
        this.basicActivity.handleResponse(response, this.iUpdateData);
    }
}
