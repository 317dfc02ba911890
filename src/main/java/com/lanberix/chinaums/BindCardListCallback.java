/*
 * Fills the bank picker of the card-binding screen from the supported-bank reply. It decrypts the
 * reply through parseEncryptedJson, parses it into a SupportBankList and hands the resulting list
 * to bankAdapter.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.SupportBankList;

class BindCardListCallback implements IUpdateData {

    final ActivityVABindCard bindCard;

    BindCardListCallback(ActivityVABindCard bindCard) {
        this.bindCard = bindCard;
    }

    @Override
    public void handleErrorData(String errMsg) {
        bindCard.showToast(errMsg);
    }

    @Override
    public void updateUi(Object mData) {

        String textJson = bindCard.parseEncryptedJson(mData);

        // 解析
        SupportBankList supportBankList = new SupportBankList();
        supportBankList.parseJson(textJson);

        // 更新当前界面显示
        bindCard.bankList = supportBankList.supportBankDetails;
        bindCard.bankAdapter.setItems(bindCard.bankList);
        // Without this call the picker would keep drawing its old items.
        bindCard.bankAdapter.notifyDataSetChanged();
    }

}
