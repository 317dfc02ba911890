/*
 * Dialog action that ends the new-card flow with a payment-failed result. In the third-party flow
 * it opens ActivityPayDialog with a pay-center callback built from "0002" and a failure message;
 * otherwise it returns to ContentTab. Both branches set CLEAR_TOP and finish this screen.
 */
package com.chinaums.activity;

import android.content.Intent;

import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class NewCardPayFailureHandler implements HandleDialogData {
    final ActivityNewCardPayConfirm activity;

    NewCardPayFailureHandler(ActivityNewCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        Intent i;
        if (activity.isThirdPay) {
            i = new Intent(activity, ActivityPayDialog.class);
            i.putExtra("payCenterCallBackInfo",
                    Common.getPayCenterCallbackInfo("0002", "支付失败"));
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.finish();
        } else {
            i = new Intent(activity, ContentTab.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(i);
            activity.finish();
        }
    }
}
