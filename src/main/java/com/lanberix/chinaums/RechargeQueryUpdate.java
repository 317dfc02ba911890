/*
 * Shows the recharge limit rules. The reply is parsed into the shared rechargeData, and a code
 * other than "0000" shows errInfo.
 */
package com.lanberix.chinaums;

import android.app.AlertDialog;

import com.welbera.chinaums.common.callback.IUpdateData;

class RechargeQueryUpdate implements IUpdateData {
    final ActivityVARecharge activity;

    RechargeQueryUpdate(ActivityVARecharge activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        activity.showToast(error);
    }

    @Override
    public void updateUi(final Object o) {
        String json = ActivityVARecharge.parseEncryptedJson(o);
        activity.rechargeData.parseJson(json);
        if (!"0000".equals(activity.rechargeData.errCode)) {
            activity.showToast(activity.rechargeData.errInfo);
        } else {
            // On success, formatRechargeRules output is split on newlines, one dialog item per
            // line. The items use activity.activity as context and have no click listener.
            new AlertDialog.Builder(activity.activity).setItems(activity.formatRechargeRules(activity.rechargeData.limitDetails).split("\n"), null)
                    .show();
        }
    }

}
