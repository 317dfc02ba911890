/*
 * Handles a tap in the credit bank dialog by closing it, showing the chosen item's text in
 * bankSelectView and recording that entry's bank code.
 */
package com.chinaums.pospassport;

import android.view.View;
import android.widget.AdapterView;

class BindCardTypeClickListener implements AdapterView.OnItemClickListener {
    final POSPassportBindCard activity;

    BindCardTypeClickListener(POSPassportBindCard posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.creditBankDialog.dismiss();
        activity.bankSelectView.setText(activity.creditBankAdapter.getItem(position).toString());
        // The debit dialog's listener writes the same selectedBankCode field, so whichever pick
        // came last is the one kept.
        activity.selectedBankCode = activity.creditBankAdapter.getEntry(position).bankCode;

    }
}
