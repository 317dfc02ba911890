/*
 * Dialog action that opens MyCardAddCardActivity with pageFrom set to realName, launched from the
 * static context, and then finishes the wallet screen's hostActivity.
 */
package com.lanberix.chinaums;

import android.content.Intent;

import com.welbera.chinaums.common.util.HandleDialogData;

class PurseRealNameDialogAction implements HandleDialogData {

    final ActivityVAActivePurse purse;

    PurseRealNameDialogAction(ActivityVAActivePurse purse) {
        this.purse = purse;
    }

    @Override
    public void handle() {
        Intent intent = new Intent(ActivityVAActivePurse.mContext, MyCardAddCardActivity.class);
        intent.putExtra("pageFrom", "realName");
        ActivityVAActivePurse.mContext.startActivity(intent);
        purse.hostActivity.finish();
    }

}
