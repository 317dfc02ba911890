/*
 * Passes the raw response bytes from a query request to the activity's handleResponse, together
 * with the activity's commitUpdate handler.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class CardQueryCallBack implements ICallBack {
    final ActivityTtfChangeBindCard activity;

    CardQueryCallBack(final ActivityTtfChangeBindCard activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleData(final byte[] response) {
        this.activity.handleResponse(response, this.activity.commitUpdate);
    }
}
