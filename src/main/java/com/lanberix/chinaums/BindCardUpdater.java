/*
 * Decodes the bound-card list response and stores its cards in the static
 * ActivityChooseBindCard.bankCardList. It then switches between the empty view and the card list
 * and refreshes the card adapter. Errors are shown as a toast.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BindCardListResponse2;

class BindCardUpdater implements IUpdateData {
    final ActivityChooseBindCard chooseBindCardActivity;

    BindCardUpdater(ActivityChooseBindCard activity) {
        chooseBindCardActivity = activity;
    }

    @Override
    public void handleErrorData(String msg) {
        chooseBindCardActivity.showToast(msg);
    }

    @Override
    public void updateUi(Object data) {
        String json = com.lanberix.chinaums.ActivityChooseBindCard.parseEncryptedJson(data);
        BindCardListResponse2 bindCardList = new BindCardListResponse2();
        bindCardList.parseJson(json);
        // The list lives in a static field shared by every ActivityChooseBindCard instance and is
        // replaced on each successful response.
        ActivityChooseBindCard.bankCardList = bindCardList.bindCards;
        // Only an itemCount of exactly "0" shows the empty view; a null, empty or other count such
        // as "2" shows the list. Visibility 0 is VISIBLE and 8 is GONE.
        if (!Common.isNullOrEmpty(bindCardList.itemCount) && bindCardList.itemCount.equals("0")) {
            chooseBindCardActivity.emptyView.setVisibility(0);
            chooseBindCardActivity.cardListView.setVisibility(8);
        } else {
            chooseBindCardActivity.emptyView.setVisibility(8);
            chooseBindCardActivity.cardListView.setVisibility(0);
        }
        // The adapter gets the same list reference that is held in the static field, and
        // notifyDataSetChanged redraws it.
        chooseBindCardActivity.cardAdapter.setCards(ActivityChooseBindCard.bankCardList);
        chooseBindCardActivity.cardAdapter.notifyDataSetChanged();
    }
}
