/*
 * Hides the icon view on every dismissal, undoing the VISIBLE set in WheelPopup.show whether the
 * user confirmed, cancelled or touched outside.
 */
package com.welbera.chinaums.common.ui;

import android.view.View;
import android.widget.PopupWindow;

class WheelDismissListener implements PopupWindow.OnDismissListener {
    final WheelPopup owner;

    WheelDismissListener(WheelPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.icon.setVisibility(View.GONE);
    }
}
