/*
 * Holds the views of one CardListAdapter2 row; FirstCheckListener and SecondCheckListener get it
 * from the clicked view's tag and toggle its two check boxes against each other.
 */
package com.welbera.chinaums.common.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CardListViewHolder2 {
    ImageView icon;
    TextView titleView;
    TextView labelView;
    TextView subtitleView;
    CheckBox firstCheckBox;
    CheckBox secondCheckBox;
    LinearLayout layout;
    
    final CardListAdapter2 adapter;
    
    CardListViewHolder2(final CardListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
