/*
 * Handles the supported-card info reply for MyCardAddCardActivity and decides where the card-add
 * flow goes next. On errCode "0000" it builds activity.resultIntent for MyInputCardInfoActivity
 * from the response and from activity fields, clearing canVerifyFlag for some page sources and
 * card types. When boundSource is "0", it either sends a weak-bind request, whose reply goes to
 * activity.cardInfoCallback, or calls activity.queryCardInfo(). Any other boundSource opens the
 * input screen directly, for a result when the page source is the second-pay-select flag. Failures
 * are reported to analytics and shown as a toast.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import android.content.Intent;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.ActivitySecondPaySelect;
import com.welbera.chinaums.user.request.WeakBindCardRequest;
import com.welbera.chinaums.user.response.PosSupportCardInfoResponse;

class SupportCardUpdateListener implements IUpdateData {
    final MyCardAddCardActivity activity;
    
    SupportCardUpdateListener(final MyCardAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(final String message) {
        EventReporter.onEvent(activity, "get_supportcard_infodetail_failed");
        activity.showToast(message);
    }

    @Override
    public void updateUi(final Object result) {
        // No null check is made on result before decrypting.
        final String textJson = MyCardAddCardActivity.parseEncryptedJson(result);
        LogUtil.log("textJson =======>" + textJson);
        final PosSupportCardInfoResponse response = new PosSupportCardInfoResponse();
        response.parseResponse(textJson);
        // 返回成功
        if (!TextUtils.isEmpty(response.errorCode)
                && response.errorCode.equals("0000")) {
            EventReporter.onEvent(activity, "get_supportcard_infodetail_success");
            // 按页面来源和卡类型决定是否传递canVerifyFlag
            String canVerifyFlag = response.canVerifyFlag;
            // canVerifyFlag is cleared for cardType "0" from pages "2-1" or "6-1", and for
            // cardType "1" from "CashBindCard", "2-2", "EveryDayRich" or "6-2"; for example,
            // pageFrom "2-2" with cardType "1" sends an empty flag. pageFrom and cardType must be
            // non-null here, or equals throws.
            if ((activity.pageFrom.equals("2-1") || activity.pageFrom
                    .equals("6-1")) && response.cardType.equals("0")) {
                canVerifyFlag = "";
            } else if ((activity.pageFrom.equals("CashBindCard") || activity.pageFrom
                    .equals("2-2")
                    || activity.pageFrom.equals("EveryDayRich")
                    || activity.pageFrom.equals("6-2"))
                    && response.cardType.equals("1")) {
                canVerifyFlag = "";
            }
            // A new intent replaces any earlier one, and CardVerifyUpdateListener later launches
            // this same resultIntent.
            activity.resultIntent = new Intent();
            activity.resultIntent.setClass(activity,
                    MyInputCardInfoActivity.class);
            activity.resultIntent.putExtra("bankCode", response.bankCode);
            activity.resultIntent.putExtra("bankName", response.bankName);
            activity.resultIntent.putExtra("cardType", response.cardType);
            activity.resultIntent
                    .putExtra("supportCardType", activity.cardType);
            activity.resultIntent.putExtra("bankCardNo", activity.cardNumber);
            activity.resultIntent.putExtra("canVerifyFlag", canVerifyFlag);
            activity.resultIntent.putExtra("pageFrom", activity.pageFrom);
            // isPayCenter is copied from the intent that started the activity and defaults to
            // false.
            activity.resultIntent.putExtra("isPayCenter", activity.getIntent()
                    .getBooleanExtra("isPayCenter", false));
            activity.resultIntent
                    .putExtra("businessType", activity.businessType);
            // Only the real-name flow forwards realname_frombizapp.
            if (activity.pageFrom.equals("realName")) {
                activity.resultIntent
                        .putExtra("realname_frombizapp", activity.getIntent()
                                .getBooleanExtra("realname_frombizapp", false));
            }
            // boundSource "0" needs an extra step before the input screen; boundSource must be
            // non-null.
            if (response.boundSource.equals("0")) {
                if (activity.pageFrom
                        .equals(ActivitySecondPaySelect.ActivitySecondPaySelectFlag)) {
                    // Fills the weak-bind request from the entered card number, the logged-in
                    // user's stored profile, and this response's bank and card type.
                    final WeakBindCardRequest request = new WeakBindCardRequest();
                    request.cardNo = activity.cardNumber;
                    request.userRealName = UserInfo.REALNAME;
                    request.idType = "01";
                    request.msgType = request.getSubFunctionTag();
                    request.idNo = UserInfo.CERTNO;
                    request.cardType = response.cardType;
                    request.bankName = response.bankName;
                    request.bankCode = response.bankCode;
                    request.bizType = "A0";
                    request.cardPhone = UserInfo.MOBILE;
                    request.customerId = UserInfo.USER_NAME;
                    // The reply goes to activity.cardInfoCallback, not to this listener.
                    final InfoTask task = new InfoTask(activity, true,
                            activity.cardInfoCallback, true);
                    // The request is passed as a one-element array.
                    task.execute(new IGetInfo[]{request});
                } else {
                    // Every other page source queries card info through the activity instead.
                    activity.queryCardInfo();
                }
            } else {
                if (activity.pageFrom
                        .equals(ActivitySecondPaySelect.ActivitySecondPaySelectFlag)) {
                    // Second-pay-select waits for a result with request code 1, the same code
                    // CardVerifyUpdateListener uses.
                    activity.startActivityForResult(activity.resultIntent, 1);
                } else {
                    activity.startActivity(activity.resultIntent);
                }
            }
        } else {
            // Shows errorInfo from the response, not the code.
            EventReporter.onEvent(activity, "get_supportcard_infodetail_failed");
            activity.showToast(response.errorInfo);
        }
    }
}
