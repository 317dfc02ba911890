/*
 * Shows when the income from this transfer-in will be paid. A success reply stores the profit date
 * on ActivityTtfCashIn and writes a formatted line into incomeDateView. Errors become toasts.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfGetProfitDate;

final class ProfitDateCallback implements IUpdateData {
    final ActivityTtfCashIn cashIn;

    ProfitDateCallback(ActivityTtfCashIn cashIn) {
        this.cashIn = cashIn;
    }

    @Override
    public void handleErrorData(String data) {
        cashIn.showToast(data);
    }

    @Override
    public void updateUi(Object data) {
        String jsonStr = BasicActivity.parseEncryptedJson(data);
        ResponseTtfGetProfitDate rsp = new ResponseTtfGetProfitDate();
        rsp.paramJson(jsonStr);

        if (rsp.errCode.equals("0000")) {
            // The date is stored even when it is blank, before the length check below.
            cashIn.profitDate = rsp.profitDate;
            // Text shorter than eight characters can't be split into year, month and day, so the
            // field is cleared instead.
            if (cashIn.profitDate == null || cashIn.profitDate.equals("") || cashIn.profitDate.length() <= 7) {
                cashIn.incomeDateView.setText("");
            } else {
                // The first eight characters are read as four, two and two digits, so "12345678"
                // gives "1234年56月78日"; any characters past eight are ignored.
                String profitDate = cashIn.profitDate.substring(0, 4) + "年" + cashIn.profitDate.substring(4, 6) + "月" + cashIn.profitDate.substring(6, 8) + "日";
                cashIn.incomeDateView.setText("本次转入收益发放日期：" + profitDate);
            }
        } else if (!TextUtils.isEmpty(rsp.errInfo)) {
            cashIn.showToast(rsp.errInfo);
        }
    }
}
