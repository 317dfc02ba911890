/*
 * Permission-check callback for the pay dialog: granting triggers the dialog's balance query,
 * while cancelling does nothing and leaves the dialog as it was.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;

final class PermissionGrantedCallback implements IBizAppPermissionCallback {
    
    final ActivityPayDialog dialog;
    
    PermissionGrantedCallback(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleCancel() {
    }

    @Override
    public void handleSuccess() {
        dialog.queryBalance();
    }
}
