/*
 * Caches the name text view of one text row, along with the adapter that created it.
 */
package com.welbera.chinaums.common.adapter;

import android.widget.TextView;

class TextListViewHolder {
    final TextListAdapter adapter;

    TextView nameView;

    TextListViewHolder(TextListAdapter adapter) {
        this.adapter = adapter;
    }
}
