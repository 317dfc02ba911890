package com.welbera.chinaums.common.adapter;

import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * Passed to showSecondPayDialog as its callback. handle() does nothing.
 */
class DeleteDialogCallback implements HandleDialogData {
    final DeleteCardLongClickListener owner;
    
    DeleteDialogCallback(final DeleteCardLongClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void handle() {
    }
}
