/*
 * Fills both bank pickers from the supported-bank reply. The decrypted JSON is parsed into a
 * SupportBankList, and its details are stored as bankList. Each entry is sorted by card type into
 * the credit or debit list, and both lists are then handed to their adapters.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BankInfo;
import com.welbera.chinaums.user.response.SupportBankList;

class BindCardListUpdater implements IUpdateData {
    final POSPassportBindCard activity;

    BindCardListUpdater(POSPassportBindCard posPassportBindCard) {
        this.activity = posPassportBindCard;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        activity.showToast(errorMsg);
    }

    @Override
    public void updateUi(Object data) {
        String jsonData = POSPassportBindCard.parseEncryptedJson(data);

        SupportBankList supportBankResp = new SupportBankList();
        supportBankResp.parseJson(jsonData);
        activity.bankList = supportBankResp.supportBankDetails;
        // card type "1" goes to the credit list, "0" to the debit list
        for (BankInfo bi : activity.bankList) {
            // An entry with a null or empty card type, or a type other than "1" or "0", is left
            // out of both lists. The comparison ignores case.
            if (!Common.isNullOrEmpty(bi.cardType)) {
                if (bi.cardType.equalsIgnoreCase("1")) {
                    activity.creditBankList.add(bi);
                } else if (bi.cardType.equalsIgnoreCase("0")) {
                    activity.debitBankList.add(bi);
                }
            }

        }

        // Entries are appended to the activity's existing lists. Each adapter is given its list
        // and told to refresh, so its dialog shows the new entries.
        activity.creditBankAdapter.setItems(activity.creditBankList);
        activity.creditBankAdapter.notifyDataSetChanged();

        activity.debitBankAdapter.setItems(activity.debitBankList);
        activity.debitBankAdapter.notifyDataSetChanged();

    }
}
