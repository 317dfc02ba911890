/*
 * Handles the pay-channel reply for the pay dialog. A successful reply stores the channel,
 * required and optional factors and call flow on the dialog. It then picks how verification is
 * collected: show the SMS code row, open a separate page for the phone number, or hide the row.
 * Failures only show a toast and leave the dialog's fields untouched.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import android.content.Intent;
import android.view.View;

import com.chinaums.activity.ActivityQuickPayVerifyInfo;
import com.chinaums.thirdbiz.quickpay.response.PayChannelResult;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

final class PayChannelCallback implements IUpdateData {
    
    final ActivityPayDialog dialog;
    
    PayChannelCallback(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handleErrorData(String errorData) {
        // An empty error message is dropped silently: nothing is logged or shown.
        if(!TextUtils.isEmpty(errorData)) {
            de.akquinet.android.androlog.Log.d("payChannel error**" + errorData);
            dialog.showToast(errorData);
        }
    }
    
    @Override
    public void updateUi(Object responseData) {
        String data = BasicActivity.parseEncryptedJson(responseData);
        de.akquinet.android.androlog.Log.d("paychanel OK**" + data);
        PayChannelResult payChannelInfo = new PayChannelResult();
        payChannelInfo.parseJson(data);

        // A missing or non-"0000" errCode stops here, before any dialog field is overwritten, so
        // values from an earlier reply stay in place.
        if (TextUtils.isEmpty(payChannelInfo.errCode) || 
                !payChannelInfo.errCode.equals("0000")) {
            String errorInfo = payChannelInfo.errInfo;
            dialog.showToast(errorInfo);
            return;
        }

        dialog.userSerial = payChannelInfo.payChannel;
        dialog.requiredFactor = payChannelInfo.requiredFactor;
        dialog.optionalFactor = payChannelInfo.optionalFactor;
        dialog.callFlow = payChannelInfo.callFlow;

        // "DC" needs an SMS code; "PN" needs a phone number, collected on a separate page if missing
        if (!TextUtils.isEmpty(dialog.requiredFactor) && dialog.requiredFactor.contains("DC")) {
            // The "DC" test runs first, so a requiredFactor containing both "DC" and "PN" shows
            // the code row and never opens the phone page.
            dialog.verifyCodeLayout.setVisibility(View.VISIBLE);
            dialog.verifyCodeUnderline.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(dialog.requiredFactor) && 
                dialog.requiredFactor.contains("PN") &&
                TextUtils.isEmpty(dialog.mobile)) {
            ActivityPayDialog.markBindCardPending(dialog);
            Intent intent = new Intent(
                    dialog, ActivityQuickPayVerifyInfo.class);

            intent.putExtra("cardInfo", dialog.bindCardItem);
            intent.putExtra("mPageFrom", "ACTIVITY_PAY_DIALOG");
            // The page is started for a result with request code 101; the verify-code row keeps
            // whatever visibility it had before.
            dialog.startActivityForResult(intent, 101);

        } else {
            // Reached when no SMS code is required, or when a phone number is required but the
            // dialog already has a mobile number.
            dialog.verifyCodeLayout.setVisibility(View.GONE);
            dialog.verifyCodeUnderline.setVisibility(View.GONE);
        }
    }
}
