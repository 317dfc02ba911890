/*
 * Receives the reply to an order request made for a page payment. A reply with errCode 0000 opens
 * ActivityPayDialog through the plugin's WebViewCommon activity. That call passes the returned
 * order id with the amount, merchant id and merchant order id given at construction. Any other
 * code, and any error reported to this object, goes back to the page's JavaScript callback, built
 * with code 2000.
 */
package cn.welbera.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welbera.dynamicengine.WebViewCommon;

import com.chinaums.thirdbiz.quickpay.ActivityPayDialog;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderUpdateData implements IUpdateData {

    PayOrderUpdateData(final JavaScriptPlugin plugin, final String callbackId, final String amount,
            final String merchantId, final String merOrderId) {
        this.plugin = plugin;
        this.callbackId = callbackId;
        this.amount = amount;
        this.merchantId = merchantId;
        this.merOrderId = merOrderId;
    }

    @Override
    public void handleErrorData(final String msg) {
        // Errors are reported with the same 2000 code and callback id as a rejected order in
        // updateUi.
        JavaScriptPlugin.callbackJS(plugin.handler, plugin.webView, callbackId,
                Common.getPayCenterCallbackInfo("2000", msg));
    }

    @Override
    public void updateUi(final Object object) {
        // The reply is decoded by BasicActivity.parseEncryptedJson before JSON parsing, and
        // getString throws JSONException if errCode is missing, which lands in the catch below.
        final String resultJson = BasicActivity.parseEncryptedJson(object);

        try {
            final JSONObject jsonObject = new JSONObject(resultJson);
            final String errCode = jsonObject.getString("errCode");

            if (!TextUtils.isEmpty(errCode) && errCode.equals("0000")/* 获取订单成功 */) {
                final String orderId = jsonObject.getString("orderId");

                final Intent intent = new Intent((WebViewCommon) plugin.context,
                        ActivityPayDialog.class);
                final Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("amount", amount);
                bundle.putString("merchantId", merchantId);
                bundle.putString("merOrderId", merOrderId);
                final ArrayList<String> payChoices = new ArrayList<String>();
                payChoices.add("21");
                payChoices.add("22");
                payChoices.add("23");
                payChoices.add("24");
                payChoices.add("25");

                bundle.putStringArrayList("payChoices", payChoices);
                bundle.putBoolean("isThirdPay", true);
                // The result of the started activity comes back to the WebViewCommon activity with
                // request code 9030, not to this class.
                intent.putExtra("data", bundle);
                ((WebViewCommon) plugin.context).startActivityForResult(intent, 9030);
            } else {
                final String errInfo = jsonObject.getString("errInfo");
                JavaScriptPlugin.callbackJS(plugin.handler, plugin.webView, callbackId,
                        Common.getPayCenterCallbackInfo("2000", errInfo));
            }
        } catch (JSONException e) {
            // A malformed reply, or one missing orderId or errInfo, is only logged, so the
            // JavaScript callback is not invoked in that case.
            de.akquinet.android.androlog.Log.e("JSONException:" + e.getMessage());
        }
    }

    private final String callbackId;

    private final String amount;

    private final String merchantId;

    private final String merOrderId;

    final JavaScriptPlugin plugin;
}
