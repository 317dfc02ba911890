package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class BankCardRemoveConfirmListener implements HandleDialogData {

    final BankCardCheckDataListener activity;

    BankCardRemoveConfirmListener(BankCardCheckDataListener a){
        activity = a;
    }

    @Override
    public void handle() {
        // Removes the item stored by the delete-confirm listener. mItemCount then holds the
        // remaining count, e.g. 2 shows "2/10".
        Common.mBankDetails.remove(activity.activity.selectedItem);
        Common.mItemCount = Common.mBankDetails.size();
        activity.activity.emptyHint.setText(Common.mItemCount + "/" + 10);
        activity.activity.cardAdapter.notifyDataSetChanged();
    }
}
