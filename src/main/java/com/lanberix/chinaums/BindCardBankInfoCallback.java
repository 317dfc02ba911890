package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a card lookup reply and continues binding only for a debit card of the picked bank.
 */
class BindCardBankInfoCallback implements IUpdateData {

    final ActivityVABindCard bindCard;

    BindCardBankInfoCallback(ActivityVABindCard bindCard) {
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
        try {
            JSONObject object = new JSONObject(textJson);

            String respCode = object.getString("RespCode");
            // Fields are copied only when this condition holds; otherwise the reply is rejected.
            if (!Common.isNullOrEmpty(respCode) && respCode.equalsIgnoreCase("00000")) {
                bindCard.bankCode = object.getString("BankName");
                bindCard.bindType = object.getString("CardType"); // 借记卡：d
                // lookupBankCode receives the BankCode field and is matched below against pickedBankCode.
                bindCard.lookupBankCode = object.getString("BankCode");
                bindCard.accountId = object.getString("Account");


            } else {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // These checks run only after a successful lookup has filled the fields.
        if (!bindCard.lookupBankCode.contains(bindCard.pickedBankCode)) {
            bindCard.showToast("银行卡号和银行不对应");
        } else if (!bindCard.bindType.equalsIgnoreCase("d")) {
            bindCard.showToast("目前不支持信用卡绑定");
        } else {
            bindCard.loadIlifeInfo();
        }
    }

}
