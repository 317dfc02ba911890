/*
 * Dialog action that shows payDialog.dialog if it has been created; while that field is null,
 * handle does nothing.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.util.HandleDialogData;

final class ShowDialogHandler implements HandleDialogData {

    final ActivityPayDialog payDialog;

    ShowDialogHandler(ActivityPayDialog dialog) {
        payDialog = dialog;
    }

    @Override
    public final void handle() {
        if (payDialog.dialog != null) {
            payDialog.dialog.show();
        }
    }

}
