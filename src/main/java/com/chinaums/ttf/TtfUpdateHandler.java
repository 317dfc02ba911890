/*
 * Applies the fund-account summary to ActivityTtf. On a "0000" reply it copies the account status
 * and every balance and profit figure into activity fields, and then redraws the text views. Next
 * it caches the two rate histories under their ProfitKey keys and selects the one-month chart. Any
 * other reply shows the server's errorInfo if there is one.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.FundAccountResponse;

class TtfUpdateHandler implements IUpdateData {

    final ActivityTtf activity;

    TtfUpdateHandler(ActivityTtf action) {
        this.activity = action;
    }

    @Override
    public void handleErrorData(String respCode) {
        activity.showToast(respCode);
    }

    @Override
    public void updateUi(Object obj) {
        final String plain = ActivityTtf.parseEncryptedJson(obj);
        final FundAccountResponse response = new FundAccountResponse();
        response.parseResponse(plain);
        if (response.errorCode.equals("0000")) {
            activity.accountOpenStatus = response.acctStatus;
            activity.cardBindStatus = response.fundAcctStatus;
            // assetValue and yesterdayProfit are both filled from dayProfit, so the two always
            // hold the same value.
            activity.assetValue = response.dayProfit;
            // 总资产数据
            activity.totalFund = response.totalFund;
            // 每万份收益
            activity.profitPerTenThousand = response.profitPerTenThousand;
            // 七日年化收益率
            activity.sevenDayYearRate = response.sevenDayYearRate;
            // 累计收益
            activity.totalProfit = response.totalProfit;
            // 可取资金
            activity.canDraw = response.canDraw;
            // 昨日收益
            activity.yesterdayProfit = response.dayProfit;
            // 持有收益
            activity.holdingProfit = response.notTransferProfit;
            // 在途资金
            activity.transitFund = response.transitFund;
            // 转入资金
            activity.depositFund = response.depositFund;
            // 更新文本显示
            activity.updateFundTexts();
            // 收益历史数据
            activity.chartDataCache.put(
                    ProfitKey.EI.getValue(), response.profitPerTenThousands);
            activity.chartDataCache.put(
                    ProfitKey.SEVENDAY.getValue(), response.sevenDayYearRates);
            activity.selectOneMonth();
        } else {
            String errorMsg = response.errorInfo;
            if (!TextUtils.isEmpty(errorMsg)) {
                activity.showToast(errorMsg);
            }
        }
    }

}
