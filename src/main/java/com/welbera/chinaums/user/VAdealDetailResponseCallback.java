/*
 * Network callback for the account-detail page query. It forwards the raw reply bytes to
 * handleResponse with the activity's queryUpdate handler.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class VAdealDetailResponseCallback implements ICallBack {

    final ActivityVAdealDetail activity;

    VAdealDetailResponseCallback(ActivityVAdealDetail a){
        activity = a;
    }

    @Override
    public void handleData(byte[] res) {
        activity.handleResponse(res, activity.queryUpdate);
    }
}
