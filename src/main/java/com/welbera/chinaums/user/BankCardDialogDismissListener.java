/*
 * Follow-up used for the dialog after a failed card check. handle is empty, so this path changes
 * no state.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class BankCardDialogDismissListener implements HandleDialogData {

    final BankCardCheckDataListener activity;

    BankCardDialogDismissListener(BankCardCheckDataListener a){
        activity = a;
    }

    @Override
    public void handle() {

    }
}
