package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseParser;

import java.util.ArrayList;

/**
 * Stores the card box details and publishes the bound card list through CommonUtil for later
 * screens.
 */
class BoxInfoUpdateCallback implements IUpdateData {
    final ActivityBoxPay activity;

    /**
     * 请求获取卡盒详细信息后返回客户绑定的银行卡信息回调函数
     *
     * @param activityBoxPay 活动支付对象
     */
    BoxInfoUpdateCallback(ActivityBoxPay activityBoxPay) {
        this.activity = activityBoxPay;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        this.activity.showDialog(errorMsg);
    }

    @Override
    public void updateUi(Object response) {
    	String responseJson = ActivityBoxPay.parseEncryptedJson(response);
        this.activity.userInfo = ResponseParser.parseBankCardQuery(responseJson);
        // A missing card list becomes an empty list, so Common.mBankDetails is never left null by
        // this reply.
        if (this.activity.userInfo.cardList == null) {
            Common.mBankDetails = new ArrayList();
        } else {
            Common.mBankDetails = this.activity.userInfo.cardList;
        }

        // mItemCount takes cardCount from the reply, not the size of the list.
        Common.mItemCount = this.activity.userInfo.cardCount;
        this.activity.fillCardNumber();
    }
}
