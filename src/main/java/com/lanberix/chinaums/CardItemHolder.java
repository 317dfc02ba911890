/*
 * Keeps the four views of one support-card row, so SupportCardAdapter can reuse them through the
 * row's tag instead of finding them again.
 */
package com.lanberix.chinaums;

import android.widget.ImageView;
import android.widget.TextView;

class CardItemHolder {

	final SupportCardAdapter adapter;
    ImageView logoView;
    TextView bankNameView;
    ImageView daijiView;
    ImageView jiejiView;

    CardItemHolder(SupportCardAdapter adapter) {
        this.adapter = adapter;
    }
}
