/*
 * Dialog action that finishes the wallet screen's hostActivity when the dialog runs handle.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class PurseDialogCloseAction implements HandleDialogData {

    final ActivityVAActivePurse purse;

    PurseDialogCloseAction(ActivityVAActivePurse purse) {
        this.purse = purse;
    }

    /**
     * 结束当前activity
     */
    @Override
    public void handle() {
        purse.hostActivity.finish();
    }

}
