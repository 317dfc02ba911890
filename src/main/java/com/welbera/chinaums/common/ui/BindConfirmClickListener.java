/*
 * Confirm button of the bind-success dialog. It closes the dialog, sets result code -1
 * (Activity.RESULT_OK) with an empty Intent, and finishes the bind activity so the caller sees the
 * success.
 */
package com.welbera.chinaums.common.ui;

import android.content.DialogInterface;
import android.content.Intent;

class BindConfirmClickListener implements DialogInterface.OnClickListener {
    final BankCardBindUpdater owner;

    BindConfirmClickListener(BankCardBindUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        owner.activity.setResult(-1, intent);
        owner.activity.finish();
    }
}
