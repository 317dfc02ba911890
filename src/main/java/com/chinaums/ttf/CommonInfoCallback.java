/*
 * Forwards received response bytes to ActivityTtfChangeBindCard's handleResponse, naming that
 * activity's commonInfoUpdater as the object that receives the parsed result.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class CommonInfoCallback implements ICallBack {
    final ActivityTtfChangeBindCard activity;

    CommonInfoCallback(ActivityTtfChangeBindCard activityTtfChangeBindCard) {
        this.activity = activityTtfChangeBindCard;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.commonInfoUpdater);
    }
}
