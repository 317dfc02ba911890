/*
 * Caches the three views of one card row so a recycled row can be rebound without looking them up
 * again.
 */
package com.chinaums.activity;

import android.widget.ImageView;
import android.widget.TextView;

class CardPayItemHolder {
    TextView nameText;
    ImageView deleteIcon;
    ImageView bankIcon;
    final ActivityCardPayList list;

    CardPayItemHolder(ActivityCardPayList list) {
        this.list = list;
    }
}
