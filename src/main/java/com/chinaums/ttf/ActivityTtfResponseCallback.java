/*
 * Receives raw response bytes and hands them to ActivityTtf.handleResponse, together with the
 * activity's unknownStateUpdater as the receiver of the parsed result.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class ActivityTtfResponseCallback implements ICallBack {
    final ActivityTtf activity;

    ActivityTtfResponseCallback(ActivityTtf activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.unknownStateUpdater);
    }
}
