/*
 * Closes the pay dialog after a failed payment. Third-party or mPOS callers get RESULT_OK carrying
 * the failure code and text, and the launcher's callback is notified; other flows return to
 * ContentTab instead.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;

import com.chinaums.mpos.MposHelper;
import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

final class PayFailureHandler implements HandleDialogData {
    
    final ActivityPayDialog dialog;
    
    PayFailureHandler(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handle() {
        if (dialog.isThirdPay || MposHelper.isMposMode()) {
            Intent backIntent = new Intent();
            backIntent.putExtra("payCenterCallBackInfo",
                Common.getPayCenterCallbackInfo("0002", "支付失败"));
            backIntent.putExtra("resdata", "支付失败");
            // RESULT_OK is used even here, so callers have to read payCenterCallBackInfo to learn
            // that the payment failed.
            dialog.setResult(dialog.RESULT_OK, backIntent);
            QuickPayLauncher.notifyResult("0002", "支付失败");
            dialog.finish();
        } else {
            Intent intent = new Intent(dialog, ContentTab.class);
            // CLEAR_TOP closes any activities above an existing ContentTab in the task instead of
            // stacking a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dialog.startActivity(intent);
            dialog.finish();
        }
    }
}
