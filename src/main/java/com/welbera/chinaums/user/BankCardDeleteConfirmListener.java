/*
 * Positive-button handler for the delete-card dialog. It keeps the list item that was chosen when
 * the dialog was built.
 */
package com.welbera.chinaums.user;

import android.content.DialogInterface;

class BankCardDeleteConfirmListener implements DialogInterface.OnClickListener {

    final BankCardDeleteListener owner;
    private final Object item;

    BankCardDeleteConfirmListener(BankCardDeleteListener a, Object i){
        owner = a;
        item = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //确定按钮的响应
        owner.activity.selectedItem = item;
        // selectedItem is set before the unbind request because the later check-result handler
        // removes that stored item from the list.
        owner.activity.unbindCard(item);
    }
}
