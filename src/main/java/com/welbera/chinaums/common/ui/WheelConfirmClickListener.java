/*
 * Confirm button of the wheel popup. It writes the wheel's selected item, with a prefix, into the
 * owner's current label and then closes the popup.
 */
package com.welbera.chinaums.common.ui;

import android.view.View;

class WheelConfirmClickListener implements View.OnClickListener {
    final WheelPopup owner;
    private final String[] items;

    WheelConfirmClickListener(WheelPopup owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // The prefix depends on list size: more than 15 items gets the first prefix, 15 or fewer
        // the second. For example, a 31-item list uses the first.
        if (items.length > 15) {
            owner.label.setText("每月" + items[owner.wheel.getCurrentItem()]);
        } else {
            owner.label.setText("提前" + items[owner.wheel.getCurrentItem()]);
        }
        owner.popup.dismiss();
    }
}
