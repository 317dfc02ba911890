/*
 * Handles the decrypted pay-channel response for ActivityPayDialog. On error code "0000" it copies
 * the channel and factor fields into the dialog and shows or hides the verification-code rows. For
 * any other code it toasts errInfo.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import android.view.View;

import com.chinaums.thirdbiz.quickpay.response.PayChannelResult;
import com.welbera.chinaums.common.callback.IUpdateData;

class PayDialogInfoUpdater implements IUpdateData {
    final ActivityPayDialog dialog;

    PayDialogInfoUpdater(ActivityPayDialog activityPayDialog) {
        dialog = activityPayDialog;
    }

    @Override
    public void handleErrorData(String s) {
        // Null or empty error text is dropped instead of shown.
        if (!TextUtils.isEmpty(s)) {
            dialog.showToast(s);
        }
    }

    @Override
    public void updateUi(Object obj) {
        String resJson = ActivityPayDialog.parseEncryptedJson(obj);
        de.akquinet.android.androlog.a.b("textJson============>" + resJson);
        PayChannelResult result = new PayChannelResult();
        result.parseJson(resJson);
        if (!TextUtils.isEmpty(result.errCode) && result.errCode.equals("0000")) {
            // The response fields land under different names: requiredFactor goes into
            // customerName, optionalFactor into customerCertNo, and callFlow into customerPhone.
            dialog.channelCode = result.payChannel;
            dialog.customerName = result.requiredFactor;
            dialog.customerCertNo = result.optionalFactor;
            dialog.customerPhone = result.callFlow;
            // Both code rows are shown only when requiredFactor contains "DC" anywhere. A null,
            // empty or "DC"-free value hides them.
            if (!TextUtils.isEmpty(dialog.customerName) && dialog.customerName.contains("DC")) {
                dialog.verifyCodeLayout.setVisibility(View.VISIBLE);
                dialog.codeLayout.setVisibility(View.VISIBLE);
            } else {
                dialog.verifyCodeLayout.setVisibility(View.GONE);
                dialog.codeLayout.setVisibility(View.GONE);
            }
        } else {
            String errorInfo = result.errInfo;
            dialog.showToast(errorInfo);
        }
    }
}
