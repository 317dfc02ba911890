package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;

import com.chinaums.mpos.MposHelper;
import com.lanberix.chinaums.ContentTab;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * After success, third-party or mPOS callers get RESULT_OK with code 0000 and the pay reply
 * ("response", as the cashier returns it), and the launcher
 * callback is notified. Otherwise the app returns to ContentTab.
 */
final class PaySuccessHandler implements HandleDialogData {
    
    final ActivityPayDialog dialog;
    
    PaySuccessHandler(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handle() {
        if (dialog.isThirdPay || MposHelper.isMposMode()) {
            Intent backIntent = new Intent();
            backIntent.putExtra("payCenterCallBackInfo",
                Common.getPayCenterCallbackInfo("0000", "支付成功"));
            backIntent.putExtra("resdata",
                Common.getPayCenterCallbackInfo("0000", "支付成功"));
            backIntent.putExtra("response", dialog.payReply);
            // Failure also returns RESULT_OK, so callers tell outcomes apart by the code in the
            // extras.
            dialog.setResult(dialog.RESULT_OK, backIntent);
            QuickPayLauncher.notifyResult("0000", "支付成功");
            dialog.finish();
        } else {
            Intent intent = new Intent(dialog, ContentTab.class);
            // CLEAR_TOP drops any activities above an existing ContentTab.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dialog.startActivity(intent);
            dialog.finish();
        }
    }
}
