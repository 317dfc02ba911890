/*
 * Passes the raw response bytes from a bind request to the activity's handleResponse, together
 * with the activity's bindUpdate handler.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class CardBindCallBack implements ICallBack {
    final ActivityTtfChangeBindCard activity;

    CardBindCallBack(final ActivityTtfChangeBindCard activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleData(final byte[] response) {
        this.activity.handleResponse(response, this.activity.bindUpdate);
    }
}
