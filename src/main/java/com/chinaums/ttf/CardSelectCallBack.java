/*
 * Passes the raw response bytes from a select request to the activity's handleResponse, together
 * with the activity's infoUpdate handler.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class CardSelectCallBack implements ICallBack {
    final ActivityTtfChangeBindCard activity;

    CardSelectCallBack(final ActivityTtfChangeBindCard activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleData(final byte[] response) {
        this.activity.handleResponse(response, this.activity.infoUpdate);
    }
}
