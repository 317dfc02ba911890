/*
 * Applies a trading-limit reply to ActivityTtfCashIn. The limits are kept per channel and checked
 * against the typed amount, and a passing check updates the amount hint. Errors become toasts.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfTradingLimit;

import java.math.BigDecimal;

final class TradingLimitCallback implements IUpdateData {
    final ActivityTtfCashIn cashIn;

    TradingLimitCallback(ActivityTtfCashIn cashIn) {
        this.cashIn = cashIn;
    }

    @Override
    public void handleErrorData(String data) {
        cashIn.showToast(data);
    }

    @Override
    public void updateUi(Object data) {
        String json = BasicActivity.parseEncryptedJson(data);
        ResponseTtfTradingLimit tradingLimit = new ResponseTtfTradingLimit();
        tradingLimit.paramJson(json);
        if (tradingLimit.errCode.equals("0000")) {

            // transType "0" stores the reply as the bank limits; null or any other value stores it
            // as the qmf limits.
            if (cashIn.transType != null && cashIn.transType.equals("0")) {
                // 转入
                cashIn.bankTradingLimit = tradingLimit;
            } else {
                cashIn.qmfTradingLimit = tradingLimit;
            }

            // An empty field counts as zero; text that BigDecimal cannot parse throws
            // NumberFormatException.
            String amount = cashIn.amountInput.getText().toString().equals("") ? "0" : cashIn.amountInput.getText().toString();
            // The amount is scaled by 100 before the check, so "12.34" becomes 1234.00.
            BigDecimal transMoney = new BigDecimal(amount).multiply(new BigDecimal(100));
            // The channel index passed to checkTransLimit follows the checked radio, 0 for
            // bankRadio and 1 otherwise; the hint changes only when the check returns true.
            if (cashIn.bankRadio.isChecked()) {
                if(cashIn.checkTransLimit(tradingLimit.items, 0, transMoney)) {
                    cashIn.amountInput.setHint(cashIn.getMaxCashInHint());

                    // On the bank path, a passing check also clears enabledFlag.
                    if (cashIn.enabledFlag) {
                        cashIn.enabledFlag = false;
                    }
                }
            } else {
                if (cashIn.checkTransLimit(tradingLimit.items, 1, transMoney)) {
                    cashIn.amountInput.setHint(cashIn.getMaxCashInHint());
                }
            }
        } else if (!TextUtils.isEmpty(tradingLimit.errInfo)) {
            cashIn.showToast(tradingLimit.errInfo);
        }
    }
}
