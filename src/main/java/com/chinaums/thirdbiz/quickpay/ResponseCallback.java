/*
 * Generic network callback that pairs an activity with a data handler. The raw reply bytes go to
 * that activity's handleResponse together with the handler, so this one class serves any request
 * whose handler is an IUpdateData.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

final class ResponseCallback implements ICallBack {
    
    final BasicActivity activity;
    
    final IUpdateData dataHandler;
    
    ResponseCallback(final BasicActivity activity,
            final IUpdateData dataHandler) {
        this.activity = activity;
        this.dataHandler = dataHandler;
    }
    
    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, dataHandler);
    }
}
