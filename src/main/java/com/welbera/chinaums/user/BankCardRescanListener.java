/*
 * Follow-up for the card-check error dialog that asks for a new swipe. handle is empty and takes
 * no action.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.HandleDialogData;

class BankCardRescanListener implements HandleDialogData {

    final BankCardCheckDataListener activity;

    BankCardRescanListener(BankCardCheckDataListener a){
        activity = a;
    }

    @Override
    public void handle() {

    }
}
