/*
 * Dialog button listener that only dismisses the dialog whose button was clicked.
 */
package cn.welbera.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
