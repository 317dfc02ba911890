/*
 * Forwards raw response bytes to ActivityChooseBindCard.handleResponse, paired with the activity's
 * update_cardlist updater.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class BindCardDataCallback implements ICallBack {
    final ActivityChooseBindCard chooseBindCardActivity;

    BindCardDataCallback(ActivityChooseBindCard activity) {
        chooseBindCardActivity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        chooseBindCardActivity.handleResponse(data, chooseBindCardActivity.update_cardlist);
    }
}
