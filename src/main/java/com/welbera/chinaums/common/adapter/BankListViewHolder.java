/*
 * Groups one bank list row's layouts, icon, name, code, status and arrow views with the adapter
 * that created it; it only stores fields and has no behavior.
 */
package com.welbera.chinaums.common.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BankListViewHolder {
    final BankListAdapter adapter;

    LinearLayout detailLayout;
    LinearLayout container;

    ImageView iconView;
    TextView nameView;
    TextView codeView;
    TextView statusView;
    ImageView arrowView;

    BankListViewHolder(BankListAdapter adapter) {
        this.adapter = adapter;
    }
}
