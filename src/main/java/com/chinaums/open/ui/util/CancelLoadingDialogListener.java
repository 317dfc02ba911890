/*
 * Cancel listener that ends the shared loading indicator by calling Common.cancelLoading whenever
 * its dialog is cancelled.
 */
package com.chinaums.open.ui.util;

import android.content.DialogInterface;

import com.welbera.chinaums.common.util.Common;

final class CancelLoadingDialogListener implements
        DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {
        Common.cancelLoading();
    }
}
