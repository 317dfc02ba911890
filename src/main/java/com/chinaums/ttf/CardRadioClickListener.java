/*
 * Records the tapped position as the selected card, then rebuilds checkedMap so that no key other
 * than the tapped row's can hold true. It then asks the adapter to redraw every row.
 */
package com.chinaums.ttf;

import android.view.View;
import android.widget.RadioButton;

import java.util.Set;

/**
 * 银行卡列表条目点击监听
 */
final class CardRadioClickListener implements View.OnClickListener {

    final ActivityTtfSetCard.BankCardAdapter adapter;
    final int position;
    final RadioButton radioButton;

    CardRadioClickListener(ActivityTtfSetCard.BankCardAdapter adapter, int position, RadioButton radioButton) {
        this.adapter = adapter;
        this.position = position;
        this.radioButton = radioButton;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.selectedIndex = position;
        Set<String> keySet = adapter.activity.checkedMap.keySet();
        // Every existing key is reset to false before the tapped position's key is written.
        for (String key : keySet) {
            adapter.activity.checkedMap.put(key, false);
        }
        // Keys are positions written as strings, for example "2" for the third row.
        adapter.activity.checkedMap.put(String.valueOf(position), radioButton.isChecked());
        adapter.notifyDataSetChanged();
    }
}
