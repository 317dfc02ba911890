/*
 * Handles the fee and limit reply for ActivityVATransfer at several stages. Flags on the activity
 * pick the stage, checked in this order: limitLoaded, amountChecked, useFixedAmount. A code other
 * than "0000" only shows a toast. limitLoaded sets the amount hint, amountChecked checks the
 * entered amount, and useFixedAmount lists the limits. With no flag set, the transfer goes on. The
 * first two branches clear their own flag; useFixedAmount is left set.
 */
package com.lanberix.chinaums;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;

class TransferFeeUpdate implements IUpdateData {
    final ActivityVATransfer activity;

    TransferFeeUpdate(ActivityVATransfer activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        activity.showToast(error);
    }

    @Override
    public void updateUi(final Object o) {
        String json = ActivityVATransfer.parseEncryptedJson(o);
        activity.feeInfo.parseJson(json);
        if (!"0000".equals(activity.feeInfo.errCode)) {
            activity.showToast(activity.feeInfo.errInfo);
        } else if (activity.limitLoaded) {
            activity.limitLoaded = false;
            if (!TextUtils.isEmpty(activity.hint)) {
                // The limit is checked against hint times 100. For example, "65.00" gives 6500.0.
                // A non-empty result from getLimitHint replaces the plain "available amount" text.
                String limitHit = activity.getLimitHint(activity, activity.feeInfo.limitList, Double.valueOf(activity.hint) * 100, activity.transferType, 0);
                if (!TextUtils.isEmpty(limitHit)) {
                    activity.amountEdit.setHint(limitHit);
                } else if (activity.isCashout) {
                    activity.amountEdit.setHint("本次可提现" + activity.hint + "元");
                } else {
                    activity.amountEdit.setHint("本次可转账" + activity.hint + "元");
                }
            } else if (activity.isCashout) {
                activity.amountEdit.setHint("本次可提现" + activity.hint + "元");
            } else {
                activity.amountEdit.setHint("本次可转账" + activity.hint + "元");
            }
        } else if (activity.amountChecked) {
            activity.amountChecked = false;
            // If checkLimit fails, nothing more happens. amountChecked is already false, so
            // another check needs the flag set again.
            if (activity.checkLimit(activity, activity.feeInfo.limitList, activity.transferAmount,
                    activity.transferType, 0)) {
                // transferType 0 sets dialogShown and first looks up the payee.
                // TransferPayeeUpdate then submits only if dialogShown is set. Type 1 submits at
                // once with useFixedAmount false.
                if (activity.transferType == 0) {
                    activity.dialogShown = true;
                    activity.queryPayeeByAccount();
                } else if (activity.transferType == 1) {
                    activity.useFixedAmount = false;
                    activity.submitTransfer();
                }
            }
        } else if (activity.useFixedAmount) {
            // Each line of buildLimitDescription becomes one item in a list dialog with no click
            // listener.
            new AlertDialog.Builder(activity.activity).setItems(activity.buildLimitDescription(activity.feeInfo.limitList).split("\n"), null).show();
        } else {
            // Reached when limitLoaded, amountChecked and useFixedAmount are all false.
            // isQrcodeTransfer chooses between handleQrcodeTransfer and goToConfirm.
            if (activity.isQrcodeTransfer) {
                activity.handleQrcodeTransfer();
            } else {
                activity.goToConfirm();
            }
        }
    }

}
