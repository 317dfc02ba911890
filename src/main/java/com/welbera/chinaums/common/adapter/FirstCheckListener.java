/*
 * Handles clicks on a row's first check box. When the click leaves it checked, new marks are
 * cleared, the second box is unchecked, the card's status becomes 1 and the list redraws. When the
 * click leaves it unchecked, status becomes 0 without a redraw.
 */
package com.welbera.chinaums.common.adapter;

import android.view.View;

import com.welbera.chinaums.user.response.BankCardLimitInfo;

class FirstCheckListener implements View.OnClickListener {
    private final int position;
    final CardListAdapter2 adapter;
    
    FirstCheckListener(final CardListAdapter2 adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(final View v) {
        // The clicked view's tag must be this row's CardListViewHolder2, or the cast throws
        // ClassCastException.
        CardListViewHolder2 holder = (CardListViewHolder2) v.getTag();
        BankCardLimitInfo info = null;
        
        if (holder.firstCheckBox.isChecked()) {
            adapter.clearNewMarks();
            holder.secondCheckBox.setChecked(false);
            info = adapter.cards.get(position);
            info.status = 1;
            adapter.notifyDataSetChanged();
            
        } else {
            info = adapter.cards.get(position);
            info.status = 0;
        }
    }
}
