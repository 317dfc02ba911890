package com.chinaums.umsswipe.log;

import android.content.DialogInterface;

/**
 * Dismiss listener for the loading dialog that intentionally does nothing.
 */
final class NoOpDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }

}
