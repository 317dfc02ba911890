/*
 * Runs when the payment-failure dialog is acted on: it opens a follow-up screen, chosen by how the
 * payment was started, and then finishes the confirmation activity.
 */
package com.chinaums.activity;

import android.content.Intent;

import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.chinaums.mpos.MposHelper;
import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

final class PayFailureHandler
implements HandleDialogData {
    final ActivityNewCardPayConfirm activity;

    PayFailureHandler(ActivityNewCardPayConfirm quickPayConfirmActivity) {
        this.activity = quickPayConfirmActivity;
    }

    @Override
    public final void handle() {
        // When isThirdPay is set or MposHelper reports mpos mode, ActivityPayDialog is opened with
        // callback info built from code "0002". Otherwise control goes back to ContentTab.
        if (this.activity.isThirdPay || MposHelper.isMposMode()) {
            Intent intent = new Intent(this.activity, ActivityPayDialog.class);
            intent.putExtra("payCenterCallBackInfo", Common.getPayCenterCallbackInfo("0002", "\u652f\u4ed8\u5931\u8d25"));
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it are removed instead of a new copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            // Finishing keeps Back from returning to the confirmation screen after the result.
            this.activity.finish();
            return;
        }
        Intent intent = new Intent(this.activity, ContentTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
