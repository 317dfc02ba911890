/*
 * Keeps the two text views of a recycled card row, so CardListAdapter.getView can skip
 * findViewById when a row is reused.
 */
package com.chinaums.thirdbiz.quickpay;

import android.widget.TextView;

class CardViewHolder {
    TextView titleView;
    TextView cardNoView;
    final ActivitySelectPayMode activity;

    CardViewHolder(ActivitySelectPayMode activitySelectPayMode) {
        activity = activitySelectPayMode;
    }
}
