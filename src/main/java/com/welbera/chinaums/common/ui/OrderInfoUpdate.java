/*
 * Turns an order info reply into the next pay screen. The body is decrypted and its signature
 * checked by parseEncryptedJson, then parsed. On success, the '|'-separated payMethod and
 * excludePayMethod lists go through getPayTypeList and getPayList. The screen is then chosen as in
 * showPayView, using the bundle that showNewPayView stored in mBundle before the request. An order
 * without pay methods falls back to showPayView with the caller's choices. Errors go to the
 * dynamic business callback and a toast.
 */
package com.welbera.chinaums.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welbera.util.DialogUtil;

import com.chinaums.activity.ActivityPay;
import com.chinaums.mpos.BoxSwipeActivity;
import com.chinaums.mpos.MposHelper;
import com.chinaums.open.ui.DynamicBizActivity;
import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.ActivityBoxPay;
import com.welbera.chinaums.user.response.ResponseGetOrderInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoUpdate implements IUpdateData {

    final BasicActivity activity;

    OrderInfoUpdate(BasicActivity activity){
        this.activity = activity ;
    }

    @Override
    public void handleErrorData(String errMsg) {
        // Network, header and server errors all arrive here from handleResponse. The dynamic
        // business callback, if set, gets code 1000 before the toast shows.
        activity.callbackOrderInfoError(errMsg);   //将错误回调给动态业务
        activity.showToast(errMsg);
    }

    @Override
    public void updateUi(Object obj) {

        // parseEncryptedJson gives null when the signature check fails or decryption throws. The
        // parsed errCode must be "0000" for the pay flow to run.
        ResponseGetOrderInfo orderInfo = ResponseGetOrderInfo
                .parseGetOrderInfo(BasicActivity.parseEncryptedJson(obj));

        if (!TextUtils.isEmpty(orderInfo.errCode) && orderInfo.errCode.equals("0000")) {// 查询成功
            if (!TextUtils.isEmpty(orderInfo.payMethod)) {
                // Server lists are '|'-separated. For example, "1|2|0" excluding "2" leaves 1 and
                // 0, which getPayTypeList turns into ["1-2","0"].
                String[] payMethod = orderInfo.payMethod.split("\\|");
                String[] excludePayMethod = null;
                if (!TextUtils.isEmpty(orderInfo.excludePayMethod)) {
                    excludePayMethod = orderInfo.excludePayMethod.split("\\|");
                }
                // The cast holds because getPayTypeList always builds an ArrayList.
                ArrayList<String> payTypeStat = (ArrayList<String>) activity.getPayTypeList(payMethod,
                        excludePayMethod);

                // The bundle that showNewPayView stored before sending the request; it supplies
                // the listener name and the order JSON.
                Bundle bundle = activity.mBundle;
                LinkedHashMap<String, String> payListMap = activity.getPayList(payTypeStat);// 获取支付列表

                int mfrom = 0;
                // With no named choice, only an alert is shown and no screen opens.
                if (payListMap.size() == 0) {
                    // 当前用户权限不足
                    DialogUtil.showAlert(activity.mContext,
                            activity.getResources().getString(R.string.prompt),
                            activity.getResources().getString(R.string.tipupdateapp));
                } else {
                    ArrayList<String> payTypes = new ArrayList<String>();
                    for (String key : payListMap.keySet()) {
                        payTypes.add(key);
                    }
                    ArrayList<String> payNames = new ArrayList<String>();
                    for (String payType : payTypes) {
                        payNames.add(payListMap.get(payType));
                    }
                    // data[0] is the listener name and data[1] the order JSON. A missing array or
                    // entry makes the listener "payresult.op".
                    String[] data = bundle.getStringArray("data");
                    String strlistener = null;
                    try {
                        strlistener = data[0];
                    } catch (Exception e) {
                        e.printStackTrace();
                        strlistener = "payresult.op";
                    }
                    // An empty listener means a third-party payment and request code 9100;
                    // otherwise 9001, GETPAYRESULT, is used. Dynamic business screens always use
                    // 3003 and set MposHelper's flag.
                    boolean result = TextUtils.isEmpty(strlistener);
                    mfrom = result ? 9100 : 9001;
                    if (activity instanceof DynamicBizActivity) {
                        mfrom = 3003;
                        MposHelper.setDynamicBiz(true);
                    } else {
                        MposHelper.setDynamicBiz(false);
                    }
                    // Box query "9" wins over every other choice. boxtype "1" in the order JSON
                    // picks BoxSwipeActivity and any other value picks ActivityBoxPay; both get
                    // the first choice as CHOOSEPAYTYPE.
                    if (payListMap.containsKey(BasicActivity.BOXQUERY_CHOICE)) {// 刷卡查询
                        String[] dataNew = bundle.getStringArray("data");
                        String boxType = "0";
                        if (dataNew[1] != null) {
                            JSONObject orderJson = null;
                            try {
                                orderJson = new JSONObject(dataNew[1]);
                                boxType = JsonHelper.getHtmlText(orderJson, "boxtype");
                                if (boxType.equals("1")) {
                                    // BT刷卡盒
                                    boxType = "1";
                                } else {
                                    boxType = "0";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (boxType.equals("0")) {// 支付盒
                            Intent boxIntent = new Intent(activity.mContext,
                                    ActivityBoxPay.class);
                            boxIntent.putExtra("data", bundle);
                            boxIntent.putExtra(BasicActivity.CHOOSEPAYTYPE, payTypes.get(0));
                            activity.startActivityForResult(boxIntent, mfrom);
                        } else {
                            Intent boxSwipeIntent = new Intent(activity.mContext,
                                    BoxSwipeActivity.class);
                            boxSwipeIntent.putExtra("data", bundle);
                            boxSwipeIntent.putExtra(BasicActivity.CHOOSEPAYTYPE, payTypes.get(0));
                            activity.startActivityForResult(boxSwipeIntent, mfrom);
                        }
                    } else if (payListMap.containsKey(BasicActivity.PAYEDQUERYCARD_CHOICE)) {
                        // Prepaid card query opens the box pay screen with the first choice.
                        Intent boxIntent = new Intent(activity.mContext,
                                ActivityBoxPay.class);
                        boxIntent.putExtra("data", bundle);
                        boxIntent.putExtra(BasicActivity.CHOOSEPAYTYPE, payTypes.get(0));
                        activity.startActivityForResult(boxIntent, mfrom);
                    } else if (payTypeStat.contains(BasicActivity.PAYCENTER_SWIPECARD_CHOICE)
                            || payTypeStat.contains(BasicActivity.PAYCENTER_ICCARD_CHOICE)
                            || payTypeStat.contains(BasicActivity.PAYCENTER_ACC_CHOICE)
                            || payTypeStat.contains(BasicActivity.PAYCENTER_CARDNO_CHOICE)
                            || payTypeStat.contains(BasicActivity.PAYCENTER_CARDNO_CREDIT_CHOICE)
                            || payTypeStat.contains(BasicActivity.PAYCENTER_CARDNO_DEBIT_CHOICE)
                            || payTypeStat.contains(BasicActivity.PAYCENTER_QUICKPAY_CHOICE)
                            || payTypeStat.contains(BasicActivity.PAYCENTER_QUICKPAY_CREDIT_CHOICE)
                            || payTypeStat.contains(BasicActivity.PAYCENTER_QUICKPAY_DEBIT_CHOICE)) {
                        // Configured-activity choices need an opened and registered account;
                        // either failure shows the activation prompt. On success the pay dialog
                        // gets the order fields from data[1], all the choices and the third-party
                        // flag.
                        if (Common.checkVAActive()) {// 判断用户是否已经开通账户
                            if (Common.checkVARegister()) {// 判断用户账户是否注册
                                try {
                                    JSONObject param = new JSONObject(data[1]);

                                    // optString returns an empty string for a missing key, so
                                    // absent fields are passed on as empty strings.
                                    String amount = param.optString("amount");
                                    String orderId = param.optString("orderId");
                                    String msgType = param.optString("msgType");
                                    String merId = param.optString("merchantId");
                                    String merOrderId = param.optString("merOrderId");

                                    Intent intent = new Intent(activity, ActivityPayDialog.class);
                                    Bundle extras = new Bundle();

                                    extras.putString("orderId", orderId);
                                    extras.putString("amount", amount);
                                    extras.putString("msgType", msgType);
                                    extras.putString("merchantId", merId);
                                    extras.putString("merOrderId", merOrderId);
                                    extras.putStringArrayList("payChoices",
                                            payTypeStat);
                                    extras.putBoolean("isThirdPay", result);
                                    intent.putExtra("data", extras);
                                    activity.startActivityForResult(intent,
                                            mfrom);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {// 未注册
                                Common.showAccountActivateDialog(activity);
                            }
                        } else {// 未开通
                            Common.showAccountActivateDialog(activity);
                        }
                    } else {
                        // ActivityPay.isActive blocks a second pay screen while one is open. It is
                        // set before the start.
                        if (!ActivityPay.isActive) {
                            ActivityPay.isActive = true;
                            Intent intent = new Intent(activity.mContext,
                                    ActivityPay.class);
                            intent.putExtra(BasicActivity.CHOOSEPAYTYPE, payTypes);
                            intent.putExtra(BasicActivity.IS3RDPAYMENT, result);
                            intent.putExtra("data", bundle);
                            activity.startActivityForResult(intent, mfrom);
                        }
                    }
                }
            } else {
                // With no pay methods in the order, the caller's choices are used, or "23" alone
                // when none were given.
                if (activity.mChoices == null
                        || activity.mChoices.equals("")) {
                    activity.mChoices = new ArrayList<String>();
                    activity.mChoices.add("23");
                }
                activity.showPayView(activity.mChoices);
            }

        } else {
            // An empty or non-"0000" errCode reports errInfo the same way as handleErrorData.
            activity.callbackOrderInfoError(orderInfo.errInfo);
            activity.showToast(orderInfo.errInfo);
        }
    }
}
