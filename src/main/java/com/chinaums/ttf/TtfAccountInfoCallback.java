/*
 * Loads account details into ActivityTtf. A success reply copies the status, fund and profit
 * fields onto the activity and refreshes the shown texts. It then caches two rate series and calls
 * selectOneMonth. Errors become toasts.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfAccountInfo;

final class TtfAccountInfoCallback implements IUpdateData {

    final ActivityTtf activity;

    TtfAccountInfoCallback(ActivityTtf activity) {
        this.activity = activity;
    }

    @Override
    public final void handleErrorData(String str) {
        activity.showToast(str);
    }

    @Override
    public final void updateUi(Object obj) {
        String json = BasicActivity.parseEncryptedJson(obj);
        ResponseTtfAccountInfo rtai = new ResponseTtfAccountInfo();
        rtai.paramJson(json);

        if (rtai.errCode.equals("0000")) {
            activity.accountOpened = rtai.acctStatus;
            activity.accountType = rtai.fundAcctStatus;
            activity.cancelStatus = rtai.status;
            activity.yesterdayIncome = rtai.dayProfit;
            // totalFund and sevenDayKey are static, so each reply overwrites one value shared by
            // all ActivityTtf instances.
            ActivityTtf.totalFund = rtai.totalFund;

            activity.profitPerTenThousand = rtai.profitPerTenThousand;
            activity.sevenDayYearRate = rtai.sevenDayYearRate;
            activity.totalProfit = rtai.totalProfit;
            activity.canDraw = rtai.canDraw;
            activity.bindcardNo = rtai.bindcardNo;

            activity.pendingAmount = rtai.notTransferProfit;

            activity.transitFund = rtai.transitFund;
            activity.depositFund = rtai.depositFund;
            activity.bankCode = rtai.bankCode;
            activity.bankName = rtai.bankName;
            ActivityTtf.sevenDayKey = rtai.redeemFund;
            // Runs after all fields above are assigned, so the texts follow this reply.
            activity.showAccountInfo();


            // The plural series profitPerTenThousands and sevenDayYearRates are cached under the
            // EI and SEVENDAY keys before selectOneMonth runs.
            activity.responseCache.put(ActivityTtf.ProfitKind.EI.getKey(), rtai.profitPerTenThousands);
            activity.responseCache.put(ActivityTtf.ProfitKind.SEVENDAY.getKey(), rtai.sevenDayYearRates);

            activity.selectOneMonth();
        } else if (!TextUtils.isEmpty(rtai.errInfo)) {
            activity.showToast(rtai.errInfo);
        }
    }
}
