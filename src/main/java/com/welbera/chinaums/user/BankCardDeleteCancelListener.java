/*
 * Negative-button handler for the delete-card dialog. It only dismisses the dialog, so
 * selectedItem and the card list stay unchanged.
 */
package com.welbera.chinaums.user;

import android.content.DialogInterface;

class BankCardDeleteCancelListener implements DialogInterface.OnClickListener {

    final BankCardDeleteListener owner;

    BankCardDeleteCancelListener(BankCardDeleteListener a){
        owner = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
