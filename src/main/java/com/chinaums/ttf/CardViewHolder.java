/*
 * Caches the views of one card row so CardListAdapter can refill a recycled row through its tag
 * without searching the layout again. The adapter reassigns radio on every bind.
 */
package com.chinaums.ttf;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class CardViewHolder {

    // 选中按钮
    RadioButton radio;
    // 银行卡图标
    ImageView logo;
    // 银行卡尾号、卡名称
    TextView name, number, limit;

    final ActivityTtfSetCard activity;

    public CardViewHolder(ActivityTtfSetCard action) {
        this.activity = action;
    }
}
