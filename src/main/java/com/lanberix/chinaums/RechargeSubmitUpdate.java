/*
 * Handles the recharge submission. An error reports recharge_failed and shows a toast.
 */
package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;

class RechargeSubmitUpdate implements IUpdateData {
    final ActivityVARechargeConfirm activity;

    RechargeSubmitUpdate(ActivityVARechargeConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        EventReporter.onEvent(activity, "recharge_failed");
        activity.showToast(error);
    }

    @Override
    public void updateUi(final Object o) {
        String json = ActivityVARechargeConfirm.parseEncryptedJson(o);
        activity.cardData.parseJson(json);
        // Success fills cardData from the reply before launchPayView is called, and nothing else
        // runs here.
        activity.launchPayView();
    }

}
