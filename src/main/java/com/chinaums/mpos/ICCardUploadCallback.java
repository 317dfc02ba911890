/*
 * Network callback that passes the raw IC card upload reply to the activity's handleResponse,
 * together with the update_ICCardUpload handler.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

class ICCardUploadCallback implements ICallBack {
    final BoxSwipeActivity activity;

    ICCardUploadCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.update_ICCardUpload);
    }
}
