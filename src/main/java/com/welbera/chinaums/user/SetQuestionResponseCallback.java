/*
 * Network callback for saving the question. It forwards the raw reply bytes to handleResponse with
 * the activity's iSetQuesAnswUpdateData handler.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class SetQuestionResponseCallback implements ICallBack {

    final SetQuestionActivity activity;

    SetQuestionResponseCallback(SetQuestionActivity a){
        activity = a;
    }

    @Override
    public void handleData(byte[] res) {
        activity.handleResponse(res, activity.iSetQuesAnswUpdateData);
    }
}
