/*
 * Applies a successful delete response to the history screen. The entry whose dataNo equals the
 * activity's selectedDataNo is removed from dataItems and jsonByDataNo, and the selection is
 * cleared. The list, edit button and empty text are then shown or hidden by whether any rows
 * remain. The response payload is not read, and errors are logged and shown as a toast.
 */
package com.lanberix.chinaums;

import java.util.Iterator;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.AuthPayCardItem;

class CreditHistoryDeleteUpdater implements IUpdateData {
    final ActivityCreditPaymentsHistory historyActivity;

    CreditHistoryDeleteUpdater(ActivityCreditPaymentsHistory history) {
        historyActivity = history;
    }

    @Override
    public void handleErrorData(String msg) {
        LogUtil.log("In IUpdateData DeleteCardInfo handleErrorData()");
        historyActivity.showToast(msg);
    }

    @Override
    public void updateUi(Object data) {
        LogUtil.log("In IUpdateData DeleteCardInfo updateUi()");
        // With no selected entry the whole update is skipped, including the visibility change.
        if (historyActivity.selectedDataNo != null) {
            Iterator<AuthPayCardItem> iterator = historyActivity.dataItems.iterator();
            // Only the first match is removed, and the loop breaks right after remove, so the
            // iterator is not advanced over the changed list.
            do {
                if (!iterator.hasNext())
                    break;
                AuthPayCardItem item = iterator.next();
                if (item.dataNo.equals(historyActivity.selectedDataNo)) {
                    historyActivity.dataItems.remove(item);
                    historyActivity.jsonByDataNo.remove(item.dataNo);
                    historyActivity.selectedDataNo = null;
                    historyActivity.historyAdapter.notifyDataSetChanged();
                    break;
                }
            } while (true);
            // Visibility 0 is VISIBLE and 8 is GONE; e.g. deleting the only entry leaves size 0,
            // which hides the list and edit button and shows the empty text.
            if (historyActivity.dataItems != null && historyActivity.dataItems.size() > 0) {
                historyActivity.historyList.setVisibility(0);
                historyActivity.editButton.setVisibility(0);
                historyActivity.emptyText.setVisibility(8);
            } else {
                historyActivity.historyList.setVisibility(8);
                historyActivity.editButton.setVisibility(8);
                historyActivity.emptyText.setVisibility(0);
            }
        }
    }
}
