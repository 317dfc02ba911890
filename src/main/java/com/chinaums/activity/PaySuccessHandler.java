/*
 * Runs when the payment-success dialog is acted on. Like the failure handler, it opens a follow-up
 * screen chosen by payment mode and then finishes the confirmation activity.
 */
package com.chinaums.activity;

import android.content.Intent;

import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.chinaums.mpos.MposHelper;
import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

final class PaySuccessHandler
implements HandleDialogData {
    final ActivityNewCardPayConfirm activity;

    PaySuccessHandler(ActivityNewCardPayConfirm quickPayConfirmActivity) {
        this.activity = quickPayConfirmActivity;
    }

    @Override
    public final void handle() {
        // Third-party or mpos-mode payments hand the result back through ActivityPayDialog. Other
        // payments return to ContentTab.
        if (this.activity.isThirdPay || MposHelper.isMposMode()) {
            Intent intent = new Intent(this.activity, ActivityPayDialog.class);
            // Code "0000" matches the success code that PayRealCallback checks before it shows
            // this dialog.
            intent.putExtra("payCenterCallBackInfo", Common.getPayCenterCallbackInfo("0000", "\u652f\u4ed8\u6210\u529f"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        Intent intent = new Intent(this.activity, ContentTab.class);
        // CLEAR_TOP removes the activities above an existing ContentTab instead of stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
