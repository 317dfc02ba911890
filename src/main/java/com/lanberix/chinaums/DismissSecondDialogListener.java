/*
 * Dialog button listener that dismisses ContentTab's managed dialog with id 2 rather than id 1.
 */
package com.lanberix.chinaums;

import android.content.DialogInterface;

 class DismissSecondDialogListener implements DialogInterface.OnClickListener {
    final ContentTab tab;
    
    DismissSecondDialogListener(final ContentTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        tab.dismissDialog(2);
    }
}
