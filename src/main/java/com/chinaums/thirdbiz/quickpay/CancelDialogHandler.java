/*
 * Dialog handler tied to a pay dialog whose handle method does nothing, so triggering it leaves
 * all state unchanged.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.util.HandleDialogData;

final class CancelDialogHandler implements HandleDialogData {
    
    final ActivityPayDialog dialog; 
    
    CancelDialogHandler(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handle() {
    }
}
