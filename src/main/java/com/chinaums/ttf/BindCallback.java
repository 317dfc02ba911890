/*
 * Hands the response bytes it receives to the owning ActivityTtfChangeBindCard's handleResponse,
 * naming that activity's bindUpdater as the receiver of the parsed result.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class BindCallback implements ICallBack {
    final ActivityTtfChangeBindCard activity;

    BindCallback(ActivityTtfChangeBindCard activityTtfChangeBindCard) {
        this.activity = activityTtfChangeBindCard;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.bindUpdater);
    }
}
