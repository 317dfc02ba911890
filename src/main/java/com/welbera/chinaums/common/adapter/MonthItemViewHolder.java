/*
 * Caches one transaction row's month header strip, icon, title, date, status, amount and month
 * label views, together with the adapter that created it.
 */
package com.welbera.chinaums.common.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MonthItemViewHolder {
    final MonthPinnedAdapter adapter;

    LinearLayout headerLayout;
    ImageView icon;
    TextView titleView;
    TextView dateView;
    TextView statusView;
    TextView amountView;
    TextView monthView;

    MonthItemViewHolder(MonthPinnedAdapter adapter) {
        this.adapter = adapter;
    }
}
