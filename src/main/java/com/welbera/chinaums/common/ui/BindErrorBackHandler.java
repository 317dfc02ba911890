/*
 * Dialog callback used when the bind request returns an error. It leaves the bind screen through
 * the activity's Back handling.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.util.HandleDialogData;

class BindErrorBackHandler implements HandleDialogData {
    final BankCardBindUpdater owner;

    BindErrorBackHandler(BankCardBindUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void handle() {
        owner.activity.onBackPressed();
    }
}
