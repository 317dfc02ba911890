/*
 * Fills the older screen's two bank pickers from the supported-bank reply. The decrypted JSON is
 * parsed into a SupportBankList, and its details are stored as bankCards. Each entry is sorted by
 * card type into the credit or debit list.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BankInfo;
import com.welbera.chinaums.user.response.SupportBankList;

class OldBindCardListUpdater implements IUpdateData {
    final POSPassportBindCard_old activity;

    OldBindCardListUpdater(POSPassportBindCard_old posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        activity.showToast(errorMsg);
    }

    @Override
    public void updateUi(Object data) {
        String jsonData = POSPassportBindCard_old.parseEncryptedJson(data);

        SupportBankList supportBankResp = new SupportBankList();
        supportBankResp.parse(jsonData);
        activity.bankCards = supportBankResp.supportBankDetails;
        // card type "1" goes to the credit list, "0" to the debit list
        for (BankInfo bi : activity.bankCards) {
            // An entry with a null or empty card type, or a type other than "1" or "0", is left
            // out of both lists. The comparison ignores case.
            if (!Common.isNullOrEmpty(bi.cardType)) {
                if (bi.cardType.equalsIgnoreCase("1")) {
                    activity.creditCardList.add(bi);
                } else if (bi.cardType.equalsIgnoreCase("0")) {
                    activity.debitCardList.add(bi);
                }
            }

        }

        // The credit list feeds bankListAdapter and the debit list feeds cardListAdapter. Entries
        // are appended to the existing lists before each adapter is refreshed.
        activity.bankListAdapter.setItems(activity.creditCardList);
        activity.bankListAdapter.notifyDataSetChanged();

        activity.cardListAdapter.setItems(activity.debitCardList);
        activity.cardListAdapter.notifyDataSetChanged();

    }
}
