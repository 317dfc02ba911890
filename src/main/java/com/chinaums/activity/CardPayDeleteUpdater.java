/*
 * Handles the reply to a card deletion: on success it removes the entry whose dataNo matches the
 * pending deleteDataNo, notifies the adapter, clears the pending value and refreshes the list.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.AuthPayCardItem;

class CardPayDeleteUpdater implements IUpdateData {
    final ActivityCardPayList activity;

    CardPayDeleteUpdater(ActivityCardPayList activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        LogUtil.log("In IUpdateData DeleteCardInfo handleErrorData()");
        activity.showToast(error);
    }

    @Override
    public void updateUi(Object data) {

        LogUtil.log("In IUpdateData DeleteCardInfo updateUi()");

        // Nothing happens without a pending deleteDataNo; refreshList still runs when no entry
        // matched.
        if (activity.deleteDataNo != null) {
            for (AuthPayCardItem ci : activity.cardList) {
                if (ci.dataNo.equals(activity.deleteDataNo)) {
                    activity.cardList.remove(ci);
                    activity.adapter.notifyDataSetChanged();
                    activity.deleteDataNo = null;
                    // Leaving the for-each loop right after remove keeps it from iterating the
                    // changed list.
                    break;
                }
            }
            activity.refreshList();
        }
    }
}
