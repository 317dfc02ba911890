/*
 * Checks for transfers in an unknown state before a transfer of the current mode goes ahead. With
 * none pending it continues into fetchTransferStatus. Otherwise it warns the user, with different
 * wording for the two modes.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.UnknownStatusResponse;

class TtfTransferUpdateHandler implements IUpdateData {

    final ActivityTtf activity;

    TtfTransferUpdateHandler(ActivityTtf action) {
        this.activity = action;
    }

    @Override
    public void handleErrorData(String respCode) {
        activity.showToast(respCode);
    }

    @Override
    public void updateUi(Object obj) {
        final String plain = ActivityTtf.parseEncryptedJson(obj);
        final UnknownStatusResponse response = new UnknownStatusResponse();
        response.parseJson(plain);
        if (response.errCode.equals("0000")) {
            // "0" means no unknown transactions, so the flow proceeds with the activity's
            // currentMode. Any other value blocks the transfer. Mode "0" shows the cash-in
            // warning, and any other mode shows the cash-out one.
            if (response.unknowStatus.equals("0")) {
                activity.fetchTransferStatus(activity.currentMode);
            } else {
                if (activity.currentMode.equals("0")) {
                    activity.showToast("转入交易中存在未知交易！");
                } else {
                    activity.showToast("转出交易中存在未知交易！");
                }
            }
        } else {
            // A failed reply shows errorInfo only when it is non-empty, so an empty message leaves
            // the screen silent.
            String errorMsg = response.errInfo;
            if (!TextUtils.isEmpty(errorMsg)) {
                activity.showToast(errorMsg);
            }
        }
    }

}
