/*
 * Implements the dynamic engine's delegate. It turns result Intents from payment and scan
 * activities into SDK response objects, encrypts text for transport, and starts the scan, payment
 * and share flows. buildPayResponse checks, in order, a missing Intent, an orderError extra, a
 * TransactionInfo extra and finally the resdata extra, so the first match fixes the transaction
 * result. startPay stores the callback on the activity before navigating, so the later payment
 * result can reach it. Pay outcomes are logged through EventReporter and recorded events through
 * Common.onEvent.
 */
package com.chinaums.open.delegate;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welbera.dynamicengine.WebBridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.analytics.agent.EventReporter;
import com.chinaums.mpos.TransactionInfo;
import com.chinaums.open.pay.channel.PayChannelHelper;
import com.chinaums.opensdk.load.process.delegate.OpenPayDelegateParamDefined;
import com.chinaums.opensdk.load.process.delegate.OpenScanBarDelegateParamDefined;
import com.chinaums.opensdk.load.process.listener.DynamicAPICallback;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.net.action.PayAction;
import com.chinaums.opensdk.util.BundleUtils;
import com.chinaums.opensdk.util.IntentUtils;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UmsLog;
import com.google.zxing.client.android.CaptureActivity;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.task.GetShareInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class DynamicDelegate implements OpenDelegateDefined.IOpenDynamicProcessorDelegate {

    final DynamicProcessor processor;

    DynamicDelegate(DynamicProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final OpenPayDelegateParamDefined.OpenPayResponse buildPayResponse(int resultCode, Intent data,
                                                                             Context context) {
        OpenPayDelegateParamDefined.OpenPayResponse openResponse = new OpenPayDelegateParamDefined.OpenPayResponse();
        openResponse.resultCode = resultCode;
        // Having no result Intent at all is treated as a cancellation with an empty code.
        if (data == null) {
            openResponse.openTransactionResult = PayChannelHelper.newTransactionInfo("",
                    "支付取消", "cancel");
        } else {
            // An orderError extra is a JSON object whose errCode and errInfo become the error
            // result; it takes priority over every other extra in the Intent.
            if (StringUtils.isNotEmpty(data.getStringExtra("orderError"))) {
                com.alibaba.fastjson.JSONObject orderErrorJson = JSON.parseObject(data.getStringExtra("orderError"));
                openResponse.openTransactionResult = PayChannelHelper.newTransactionInfo(orderErrorJson.
                        getString("errCode"), orderErrorJson.getString("errInfo"), "error");
            } else {
                // These three extras are read independently and any may be absent; the map and the
                // transaction list are filled even when TransactionInfo is set.
                TransactionInfo transactionInfo = (TransactionInfo) IntentUtils.getExtra(data,
                        "TransactionInfo");
                Bundle basicBundle = (Bundle) IntentUtils.getExtra(data, "TransactionInfoBasic");
                ArrayList transactionList = IntentUtils.getListExtra(data, "TransactionInfoList");
                // When TransactionInfo is present, its errorMessage and statusMessage are passed
                // on with an empty code, and the resdata branch below is skipped.
                if (transactionInfo != null) {
                    openResponse.openTransactionResult = PayChannelHelper.newTransactionInfo("",
                            transactionInfo.errorMessage, transactionInfo.statusMessage);
                }
                openResponse.openResponseMap = BundleUtils.toMap(basicBundle);
                // Each list element is converted to a fastjson object, and the array is put into
                // the map built on the previous line under the key Transactions.
                if (transactionList != null) {
                    JSONArray transactions = new JSONArray();

                    for (int i = 0; i < transactionList.size(); ++i) {
                        transactions.add((com.alibaba.fastjson.JSONObject) JSON.toJSON(transactionList.get(i)));
                    }
                    openResponse.openResponseMap.put("Transactions", transactions);
                }

                // Reached only without TransactionInfo: an empty resdata is reported as a 0001
                // timeout.
                if (openResponse.openTransactionResult == null) {
                    if (StringUtils.isEmpty(data.getStringExtra("resdata"))) {
                        openResponse.openTransactionResult = PayChannelHelper
                                .newTransactionInfo("0001", "支付超时或断网", "timeout");
                    } else {
                        try {
                            // The success result is created before parsing. If fromJsonString
                            // throws, it is replaced by a 0001 error whose message is the raw
                            // resdata text, and pay_failed is logged instead of pay_success.
                            openResponse.openTransactionResult = PayChannelHelper.
                                    newTransactionInfo("0000", "支付成功", "success");
                            openResponse.openTransactionResult.payResponse = JsonUtils.
                                    fromJsonString(data.getStringExtra("resdata"), PayAction.PayResponse.class);
                            EventReporter.onEvent(context, "pay_success");
                        } catch (Exception e) {
                            EventReporter.onEvent(context, "pay_failed");
                            UmsLog.e("", e);
                            openResponse.openTransactionResult = PayChannelHelper.
                                    newTransactionInfo("0001", data.getStringExtra("resdata"), "error");
                        }
                    }
                }
            }
        }
        return openResponse;
    }

    @Override
    public final OpenScanBarDelegateParamDefined.OpenScanBarResponse buildScanBarResponse(Intent data) {
        OpenScanBarDelegateParamDefined.OpenScanBarResponse response =
                new OpenScanBarDelegateParamDefined.OpenScanBarResponse();
        // resultCode is RESULT_OK even for a null Intent, so callers must check barCode, which
        // stays unset unless the result extra is non-empty.
        response.resultCode = Activity.RESULT_OK;
        if (data != null) {
            String result = data.getStringExtra("result");
            if (StringUtils.isNotEmpty(result)) {
                response.barCode = data.getStringExtra("result");
            }
        }
        return response;
    }

    @Override
    public final String encryptAndEncode(String plainText) {
        String encryptedText = plainText;
        try {
            // The input is trimmed, encoded as UTF-8, passed to CryptoFacade.rsaEncrypt with the
            // two ConstantDefine key constants, and turned into a string by
            // CryptoFacade.encodeString; only UnsupportedEncodingException is caught here.
            byte[] plainBytes = plainText.trim().getBytes("UTF-8");
            byte[] encryptedBytes = CryptoFacade.rsaEncrypt(plainBytes, ConstantDefine.N_CER,
                    ConstantDefine.E_CER);
            encryptedText = CryptoFacade.encodeString(encryptedBytes);
        } catch (UnsupportedEncodingException e) {
            UmsLog.e("", e);
        }
        return encryptedText;
    }

    @Override
    public final void dismissEngine(Activity activity) {
        WebBridge.getInstance().openContentTab(null, activity);
    }

    @Override
    public final void startScan(Activity activity, int SCAN_CODE) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        // The scanner's outcome comes back to the activity under SCAN_CODE.
        activity.startActivityForResult(intent, SCAN_CODE);
    }

    @Override
    public final void startPay(Activity activity, OpenPayDelegateParamDefined.DefaultOpenTransactionInfo info,
                               String operator, DynamicAPICallback callback) {
        ((BasicActivity) activity).setDynamicAPICallback(callback);
        // The activity must be a BasicActivity, or the cast above throws ClassCastException. The
        // callback is stored before this check, so third-party payments get it too, although
        // nothing else happens for them here.
        if (!info.is3rdPay) {
            List paymentParamCodes = new ArrayList<>();
            // A null saleTypes gives zero channel codes, and each sale type may contribute several
            // codes.
            int size = info.saleTypes != null ? info.saleTypes.size() : 0;
            for (int i = 0; i < size; ++i) {
                paymentParamCodes.addAll(PayChannelHelper.resolveChannelCodes(info.saleTypes.getJSONObject(i),
                        info.supportICCard,
                        info.transactionType));
            }
            // Result page first, then the serialized order, then the channel codes
            String[] payParams = new String[paymentParamCodes.size() + 2];
            payParams[0] = "payresult.op";
            // The whole transaction info is serialized to JSON and prefixed by addDataHeader.
            payParams[1] = PayChannelHelper.addDataHeader(JsonUtils.convert2Json(info));
            // Index i maps to code i - 2: with three codes the array has five slots, and indices
            // 2, 3 and 4 take codes 0, 1 and 2.
            for (int i = 2; i < payParams.length; ++i) {
                payParams[i] = (String) paymentParamCodes.get(i - 2);
            }
            WebBridge.getInstance().navigateToPaymentView(payParams, operator, activity, null);
        }
    }

    @Override
    public final void getShareInfo(Activity activity, String operator,
                                   DynamicAPICallback callback, int requestCode, String type) {
        try {
            // operator must be JSON text. If it fails to parse, the stack trace is printed, no
            // task starts, and the callback is not called from here.
            JSONObject shareJson = new JSONObject(operator);
            // The task carries the activity, type, parsed JSON, callback and request code, and is
            // started through execute with an empty Void array.
            new GetShareInfoTask(activity, type, shareJson, callback, requestCode).execute(new Void[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void recordEvent(Activity activity, String event,
                                  HashMap<String, String> params) {
        Common.onEvent(activity, event, params);
    }
}
