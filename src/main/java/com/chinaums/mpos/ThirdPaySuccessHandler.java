/*
 * Dialog action after a successful payment. For a third-party pay request, it opens
 * ActivityPayDialog with callback info built from code "0000". Otherwise it returns to the
 * ContentTab home screen. Both paths clear the activities above the target and finish the swipe
 * activity.
 */
package com.chinaums.mpos;

import android.content.Intent;

import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class ThirdPaySuccessHandler implements HandleDialogData {
    BoxSwipeActivity activity;

    ThirdPaySuccessHandler(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle() {
        // mIsThirdPay picks the return target. The code and message passed to
        // getPayCenterCallbackInfo are the only difference from ThirdPayFailureHandler.
        if (activity.mIsThirdPay) {
            Intent intent = new Intent(activity, ActivityPayDialog.class);
            intent.putExtra("payCenterCallBackInfo", Common.getPayCenterCallbackInfo("0000", "支付成功"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, ContentTab.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
