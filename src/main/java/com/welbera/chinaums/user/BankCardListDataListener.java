package com.welbera.chinaums.user;

import android.view.View;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.CardListInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.util.ArrayList;

class BankCardListDataListener implements IUpdateData {

    final BankCardListActivity activity;

    BankCardListDataListener(BankCardListActivity a){
        activity = a;
    }

    @Override
    public void handleErrorData(String type) {
        activity.showDialog(type);
    }

    @Override
    public void updateUi(Object json) {
        String resultJson = activity.parseEncryptedJson(json);
        CardListInfo result = ResponseParser.parseBankCardQuery(resultJson);
        // On success, the static Common.mBankDetails is replaced. A null card list becomes an
        // empty list, so later size() and remove() calls still work.
        if(result.success) {
            if(result.cards == null){
                Common.mBankDetails = new ArrayList<>();
            }else{
                Common.mBankDetails = result.cards;
                // The total is shown against a fixed 10, e.g. "3/10". This happens only when cards
                // were returned.
                activity.emptyHint.setText(result.totalCount + "/" + 10);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
            activity.setupAdapter();
        }else{
            // On failure, Common.mBankDetails and the adapter are left as they were.
            Common.showHintDialog(activity.activityContext, "操作提示", result.message);
        }
    }
}
