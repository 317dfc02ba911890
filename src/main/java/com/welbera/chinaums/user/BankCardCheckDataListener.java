/*
 * Handles the reply to a card check for BankCardListActivity. An error shows a hint dialog asking
 * for a new swipe. Data is decrypted through the activity, parsed into a CheckResult, and its
 * message is shown in a hint dialog.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.CheckResult;
import com.welbera.chinaums.user.response.ResponseParser;

class BankCardCheckDataListener implements IUpdateData {

    final BankCardListActivity activity;

    BankCardCheckDataListener(BankCardListActivity a){
        activity = a;
    }

    @Override
    public void handleErrorData(String type) {
        Common.showHintDialog(activity.activityContext, "提示",
            "卡" + type + ",请重新刷卡！", new BankCardRescanListener(this));
    }

    @Override
    public void updateUi(Object json) {
        String resultJson = activity.parseEncryptedJson(json);
        CheckResult result = ResponseParser.parseCheckResult(resultJson);
        // Only a successful check gets the handler that removes the selected card from the shared
        // list. A failed check gets an empty handler.
        if(result.success){
            Common.showHintDialog(activity.activityContext, "提示",
                "卡" + result.message, new BankCardRemoveConfirmListener(this));
        }else{
            Common.showHintDialog(activity.activityContext, "提示",
                "卡" + result.message, new BankCardDialogDismissListener(this));
        }
    }
}
