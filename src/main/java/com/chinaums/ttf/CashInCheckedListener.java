/*
 * Reacts when this radio option becomes checked. It clears the wallet radio and asks the activity
 * for the transfer rule that applies to the new choice.
 */
package com.chinaums.ttf;

import android.widget.CompoundButton;

class CashInCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ActivityTtfCashIn activity;

    CashInCheckedListener(ActivityTtfCashIn action) {
        this.activity = action;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing. The wallet radio is cleared before the rule query so the two
        // options are never both shown as selected.
        if (isChecked) {
            activity.walletRadio.setChecked(false);
            activity.queryTransferRule();
        }
    }

}
