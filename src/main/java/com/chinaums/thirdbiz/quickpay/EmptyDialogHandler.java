package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.util.HandleDialogData;

/**
 * A HandleDialogData whose handle() does nothing.
 */
final class EmptyDialogHandler implements HandleDialogData {
    
    final ActivityPayDialog dialog;
    
    EmptyDialogHandler(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handle() {
    }
}
