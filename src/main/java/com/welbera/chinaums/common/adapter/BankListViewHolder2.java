/*
 * Holds the views of one VABankListAdapter row plus a reference back to that adapter; the view
 * fields start null and hold nothing until the creator assigns them.
 */
package com.welbera.chinaums.common.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BankListViewHolder2 {
    LinearLayout layout;
    TextView nameView;
    ImageView iconView;
    ImageView logoView;
    ImageView arrowView;
    TextView numberView;
    ImageView checkView;
    final VABankListAdapter adapter;
    
    BankListViewHolder2(final VABankListAdapter adapter) {
        this.adapter = adapter;
    }
}
