/*
 * Dialog callback for a rejected bind result. It leaves the bind screen through the activity's
 * normal Back handling.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.util.HandleDialogData;

class BindBackHandler implements HandleDialogData {
    final BankCardBindUpdater owner;

    BindBackHandler(BankCardBindUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void handle() {
        owner.activity.onBackPressed();
    }
}
