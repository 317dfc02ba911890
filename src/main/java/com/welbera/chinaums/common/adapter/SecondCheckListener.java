/*
 * Counterpart of FirstCheckListener for the second check box. Checking it clears the checked debit
 * marks, unchecks the first box, sets the card's status to 2 and redraws. Unchecking it sets
 * status 0 without a redraw.
 */
package com.welbera.chinaums.common.adapter;

import android.view.View;

import com.welbera.chinaums.user.response.BankCardLimitInfo;

class SecondCheckListener implements View.OnClickListener {
    private final int position;
    final CardListAdapter2 adapter;
    
    SecondCheckListener(final CardListAdapter2 adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(final View v) {
        CardListViewHolder2 holder = (CardListViewHolder2) v.getTag();
        BankCardLimitInfo info = null;
        
        if (holder.secondCheckBox.isChecked()) {
            adapter.clearCheckedDebit();
            // The first box is unchecked here so the row's two boxes match the single status value
            // written below.
            holder.firstCheckBox.setChecked(false);
            info = adapter.cards.get(position);
            info.status = 2;
            adapter.notifyDataSetChanged();
            
        } else {
            info = adapter.cards.get(position);
            info.status = 0;
        }
    }
}
