/*
 * Dialog callback run after a successful payment. If the activity is in third-party mode or
 * MposHelper reports the quick pay center, it opens ActivityPayDialog carrying pay-center callback
 * info built from code "0000". Otherwise it returns to ContentTab. Either way the swipe activity
 * then finishes.
 */
package com.chinaums.mpos;

import android.content.Intent;

import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

final class BoxSwipePaySuccessHandler implements HandleDialogData {
    final BoxSwipeActivity activity;

    BoxSwipePaySuccessHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.util.HandleDialogData
    public final void handle() {
        // The branching matches the failure handler; only the code and message passed to
        // getPayCenterCallbackInfo differ.
        if (this.activity.mIsThirdPay || MposHelper.isQuickPayCenter()) {
            Intent intent = new Intent(this.activity, ActivityPayDialog.class);
            intent.putExtra("payCenterCallBackInfo", Common.getPayCenterCallbackInfo("0000", "支付成功"));
            intent.setFlags(67108864);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        Intent contentTabIntent = new Intent(this.activity, ContentTab.class);
        contentTabIntent.setFlags(67108864);
        this.activity.startActivity(contentTabIntent);
        this.activity.finish();
    }
}
