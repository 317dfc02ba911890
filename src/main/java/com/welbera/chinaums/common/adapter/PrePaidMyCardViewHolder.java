/*
 * Caches one prepaid card row's container, title and amount views, along with the adapter that
 * created it.
 */
package com.welbera.chinaums.common.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class PrePaidMyCardViewHolder {
    final PrePaidMyCardAdapter adapter;

    LinearLayout container;
    TextView titleView;
    TextView amountView;

    PrePaidMyCardViewHolder(PrePaidMyCardAdapter adapter) {
        this.adapter = adapter;
    }
}
