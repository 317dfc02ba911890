/*
 * Dialog action that cancels the payment. It sets payDialog's result to RESULT_OK with a
 * payCenterCallBackInfo built from code "2000" and "取消支付", and reports the same pair through
 * QuickPayLauncher.notifyResult before finishing. The cancellation is carried in the extras, not
 * in the result code.
 */
package com.chinaums.thirdbiz.quickpay;

import android.app.Activity;
import android.content.Intent;

import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

final class CancelPayHandler implements HandleDialogData {

    final ActivityPayDialog payDialog;

    CancelPayHandler(ActivityPayDialog dialog) {
        payDialog = dialog;
    }

    @Override
    public final void handle() {
        Intent result = new Intent();
        result.putExtra("payCenterCallBackInfo",
                Common.getPayCenterCallbackInfo("2000", "取消支付"));
        payDialog.setResult(Activity.RESULT_OK, result);
        QuickPayLauncher.notifyResult("2000", "取消支付");
        payDialog.finish();
    }

}
