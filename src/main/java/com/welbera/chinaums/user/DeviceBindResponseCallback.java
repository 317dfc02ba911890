/*
 * Network callback for the device-bind request. It passes the raw reply bytes to
 * DeviceBindActivity.handleResponse with its bindUpdate handler.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class DeviceBindResponseCallback implements ICallBack {

    final DeviceBindActivity activity;

    DeviceBindResponseCallback(DeviceBindActivity a){
        activity = a;
    }

    @Override
    public void handleData(byte[] res) {
        activity.handleResponse(res, activity.bindUpdate);
    }
}
