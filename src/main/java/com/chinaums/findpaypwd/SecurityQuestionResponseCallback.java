/*
 * Hands each raw reply's bytes to ActivitySecurityQuestion.handleResponse, naming queryUpdater as
 * the updater to use for that reply.
 */
package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.ICallBack;

/** 查询安全问题结果 */
final class SecurityQuestionResponseCallback implements ICallBack {
    final ActivitySecurityQuestion activity;

    SecurityQuestionResponseCallback(ActivitySecurityQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.queryUpdater);
    }
}
