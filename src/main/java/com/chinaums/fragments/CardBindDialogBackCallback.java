/*
 * Dialog action for a card-binding reply marked unsuccessful. It presses back on the activity
 * hosting the pay fragment, reached through the result callback.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

class CardBindDialogBackCallback implements HandleDialogData {
    final CardBindResultCallback cardBind;

    CardBindDialogBackCallback(final CardBindResultCallback cardBind) {
        this.cardBind = cardBind;
    }

    @Override
    public void handle() {
        this.cardBind.pay.getActivity().onBackPressed();
    }
}
