/*
 * Dialog action that takes the card at the stored position in the activity's cardList and asks the
 * activity to delete it by its dataNo.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.util.HandleDialogData;

class CardPayDeleteConfirmHandler implements HandleDialogData {
    final CardPayDeleteClickListener clickListener;
    private final int position;

    CardPayDeleteConfirmHandler(CardPayDeleteClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public void handle() {
        // position must still be a valid index into cardList when this runs.
        clickListener.adapter.activity.deleteCard(clickListener.adapter.activity.cardList.get(position).dataNo);
    }
}
