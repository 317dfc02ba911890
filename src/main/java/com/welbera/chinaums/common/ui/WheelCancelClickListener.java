/*
 * Cancel button of the wheel popup. It dismisses the popup without touching the label, and the
 * dismissal also fires the popup's dismiss listener.
 */
package com.welbera.chinaums.common.ui;

import android.view.View;

class WheelCancelClickListener implements View.OnClickListener {
    final WheelPopup owner;

    WheelCancelClickListener(WheelPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.popup.dismiss();
    }
}
