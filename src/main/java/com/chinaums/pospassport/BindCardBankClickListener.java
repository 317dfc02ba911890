/*
 * Handles a tap in the debit bank dialog by closing it, showing the chosen item's text in
 * bankSelectView and recording that entry's bank code on the activity.
 */
package com.chinaums.pospassport;

import android.view.View;
import android.widget.AdapterView;

class BindCardBankClickListener implements AdapterView.OnItemClickListener {
    final POSPassportBindCard activity;

    BindCardBankClickListener(POSPassportBindCard posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.debitBankDialog.dismiss();
        activity.bankSelectView.setText(activity.debitBankAdapter.getItem(position).toString());
        // Label and code are read at the same position, so the shown text and the stored code
        // always match.
        activity.selectedBankCode = activity.debitBankAdapter.getEntry(position).bankCode;

    }
}
