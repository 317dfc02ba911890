/*
 * Caches the title, subtitle, read-state icon and promotion badge of one card wallet row, along
 * with the adapter that built it.
 */
package com.welbera.chinaums.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CardListViewHolder {
    final CardListAdapter adapter;

    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    ImageView promoView;

    CardListViewHolder(CardListAdapter adapter) {
        this.adapter = adapter;
    }

}
