/*
 * Click handler for a row's radio button that makes that row the only selected one. It records the
 * position in the fragment's static selectedIndex, sets every entry in selectedItems to false,
 * stores the button's checked state for this row and redraws the list.
 */
package com.chinaums.fragments;

import android.view.View;
import android.widget.RadioButton;

import java.util.Iterator;

class CardRadioClickListener implements View.OnClickListener {
    private final int position;
    private final RadioButton checkBtn;
    final CardListAdapter owner;

    CardRadioClickListener(CardListAdapter adapter, int position, RadioButton checkBtn) {
        this.owner = adapter;
        this.position = position;
        this.checkBtn = checkBtn;
    }

    @Override
    public void onClick(View view) {
        FragmentAccountPay.selectedIndex = this.position;
        Iterator iter = this.owner.owner.selectedItems.keySet().iterator();
        while (iter.hasNext()) {
            String index = (String) iter.next();
            this.owner.owner.selectedItems.put(index, Boolean.valueOf(false));
        }
        this.owner.owner.selectedItems.put(String.valueOf(this.position), Boolean.valueOf(this.checkBtn.isChecked()));
        this.owner.notifyDataSetChanged();
    }
}
