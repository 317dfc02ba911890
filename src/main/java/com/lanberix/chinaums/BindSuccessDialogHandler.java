/*
 * Runs when the bind-success dialog is handled: it clears the activity's isShowDialog flag first
 * and then closes the screen through onBackPressed.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class BindSuccessDialogHandler implements HandleDialogData {
    final BindCardUpdateListener owner;
    
    BindSuccessDialogHandler(final BindCardUpdateListener owner){
        this.owner = owner;
    }
    
    @Override
    public void handle() {
        owner.activity.isShowDialog = false;
        owner.activity.onBackPressed();
    }
}
