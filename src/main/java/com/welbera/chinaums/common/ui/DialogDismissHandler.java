/*
 * Confirm action of showDialog(String). It clears the owning activity's isShowDialog so that the
 * next prompt can show.
 */
package com.welbera.chinaums.common.ui;

import com.welbera.chinaums.common.util.HandleDialogData;

class DialogDismissHandler implements HandleDialogData {
    final BasicActivity activity;

    DialogDismissHandler(BasicActivity activity){
        this.activity = activity ;
    }

    @Override
    public void handle() {
        activity.isShowDialog = false;
    }
}
