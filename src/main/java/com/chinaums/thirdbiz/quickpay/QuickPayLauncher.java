/*
 * Entry point for a third-party quick payment. start stores the caller's result callback in a
 * static field and asks for the device location. Success leads to createOrder, which validates the
 * caller's bundle and sends a create-order request whose reply flows through ResponseCallback to
 * OrderResponseHandler. The static payCenter is shared by every class in the package, so only one
 * launch can be tracked at a time.
 */
package com.chinaums.thirdbiz.quickpay;

import android.os.Bundle;

import com.chinaums.location.LocationHelper;
import com.chinaums.location.LocationInterface;
import com.chinaums.thirdbiz.quickpay.request.CreateOrderRequest;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;

public final class QuickPayLauncher {
    
    /**
     * Set by start and cleared by notifyResult; null means no caller is waiting.
     */
    static PayCenterInterface payCenter;
    
    static void createOrder(final BasicActivity activity, 
            final Bundle bundle) {
        // A null bundle is reported through notifyResult, which also drops the callback.
        if(bundle == null) {
            notifyResult("1013", "订单数据为空");
        } else {
            try {
                final String merchantId = bundle.getString("merchantId");
                final String userId = bundle.getString("merchantUserId");
                final String orderId = bundle.getString("merOrderId");
                final String amount = bundle.getString("amount");
                final String notifyUrl = bundle.getString("notifyUrl");
                final String sign = bundle.getString("sign");
                // Checks run in order and stop at the first failure: a bundle with an empty
                // merchantId and no sign gets only "1003". Amount, merOrderId and notifyUrl are
                // not checked and may be sent as null.
                if (android.text.TextUtils.isEmpty(merchantId)) {
                    payCenter.onResult("1003", "商户号不能为空");
                } else if (android.text.TextUtils.isEmpty(userId)) {
                    payCenter.onResult("1004", "商户用户号不能为空");
                } else if (android.text.TextUtils.isEmpty(sign)) {
                    payCenter.onResult("1005", "签名信息不能为空");
                } else {
                    final IUpdateData updater = new OrderResponseHandler(activity,
                            amount, merchantId, orderId);
                    ICallBack callBack = new ResponseCallback(activity, updater);
                    CreateOrderRequest createOrderRequest = new CreateOrderRequest();
                    createOrderRequest.merOrderId = orderId;
                    createOrderRequest.customerId = UserInfo.USER_NAME;
                    createOrderRequest.billsMID = merchantId;
                    createOrderRequest.merchantUserId = userId;
                    createOrderRequest.amount = amount;
                    createOrderRequest.notifyUrl = notifyUrl;
                    createOrderRequest.sign = sign;
                    // The reply reaches ResponseCallback, which hands it to OrderResponseHandler
                    // through the activity's handleResponse.
                    InfoTask task = new InfoTask(activity, true, callBack, true);
                    task.execute(createOrderRequest);
                }
            } catch (Exception e) {
                // Any exception thrown while reading the bundle or starting the task ends the
                // launch with code "2000" and the exception's message.
                notifyResult("2000", e.getMessage());
            }
        }
    }
    
    public static void start(BasicActivity context, 
            Bundle bundle, 
            PayCenterInterface callback) {
        // Overwrites any callback left by an earlier launch that has not yet reported.
        payCenter = callback;
        LocationInterface handler = new LocationResultHandler(context, bundle);
        LocationHelper.requestLocation(context, handler);
    }
    
    /** Reports the result once, then drops the callback. */
    public static void notifyResult(final String code, final String data) {
        // A call made before start, or after an earlier report, finds payCenter null and is
        // dropped.
        if(payCenter != null) {
            payCenter.onResult(code, data);
            payCenter = null;
        }
    } 
}
