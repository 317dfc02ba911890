package com.welbera.chinaums.user;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.HandleDialogData;

class BankCardRemoveConfirmListener implements HandleDialogData {

    final BankCardCheckDataListener activity;

    BankCardRemoveConfirmListener(BankCardCheckDataListener a){
        activity = a;
    }

    @Override
    public void handle() {
        // Removes the item stored by the delete-confirm listener. retryCount then holds the
        // remaining count, e.g. 2 shows "2/10".
        CommonUtil.cardList.remove(activity.activity.selectedItem);
        CommonUtil.retryCount = CommonUtil.cardList.size();
        activity.activity.emptyHint.setText(CommonUtil.retryCount + "/" + 10);
        activity.activity.cardAdapter.notifyDataSetChanged();
    }
}
