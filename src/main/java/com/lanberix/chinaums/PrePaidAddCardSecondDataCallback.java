/*
 * Hands the raw response bytes to the activity's handleResponse paired with submitUpdateData,
 * while PrePaidAddCardDataCallback pairs the same activity with commonInfoUpdateData.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class PrePaidAddCardSecondDataCallback implements ICallBack {
   
    final PrePaidAddCardfInputInfoActivity activity;

    PrePaidAddCardSecondDataCallback(PrePaidAddCardfInputInfoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleData(byte[] data) {
    	activity.handleResponse(data, activity.submitUpdateData);
    }
}
