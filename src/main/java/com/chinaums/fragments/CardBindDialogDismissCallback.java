/*
 * Dialog action for a card-binding request that errors. Like the failure path, it presses back on
 * the pay fragment's host activity.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

class CardBindDialogDismissCallback implements HandleDialogData {
    final CardBindResultCallback cardBind;

    CardBindDialogDismissCallback(final CardBindResultCallback cardBind) {
        this.cardBind = cardBind;
    }

    @Override
    public void handle() {
        this.cardBind.pay.getActivity().onBackPressed();
    }
}
