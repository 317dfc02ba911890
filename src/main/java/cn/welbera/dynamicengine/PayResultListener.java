/*
 * Receives the outcome of a third-party payment request and reports it to the page. A reply is
 * merged with order fields from owner.requestInfo into a JSON whose response code is fixed at
 * success; an error shows a toast and sends the error callback.
 */
package cn.welbera.dynamicengine;

import cn.welbera.util.JavaScriptPlugin;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultListener implements IUpdateData {

    final WebViewCommon owner;

    PayResultListener(WebViewCommon owner) {
        this.owner = owner;
    }

    @Override
    public void updateUi(Object resultJson) {
        // The reply is decoded from its encrypted form first, and its JSON supplies TransId and
        // TransAmt.
        String strData = BasicActivity.parseEncryptedJson(resultJson);
        JSONObject payRetJson = new JSONObject();
        try {
            JSONObject orderJson = owner.requestInfo.getParams();
            JSONObject retJson = new JSONObject(strData);
            de.akquinet.android.androlog.Log.d(WebViewCommon.TAG, "iUpdateDataGetPayResult_3rd():" + retJson);
            // RespCode "0000" and the success text are written first and unconditionally, before
            // any lookup that could throw.
            payRetJson.put("RespCode", "0000");
            payRetJson.put("RespDesc", "支付成功");
            payRetJson.put("TransId", JsonUtils.getStringWithoutHtml(retJson, "TransId"));
            // TransAmt goes through Common.moneyTran with mode 1 and is returned as
            // MerchantOrderAmt.
            payRetJson.put("MerchantOrderAmt", Common.moneyTran(JsonUtils.getStringWithoutHtml(retJson, "TransAmt"), 1));
            // getString throws if the order lacks MerchantID, MerchantOrderID or ExtraCommonParam;
            // the callback still runs afterwards and sends only the keys put before the failure.
            payRetJson.put("MerchantID", orderJson.getString("MerchantID"));
            payRetJson.put("MerchantOrderID", orderJson.getString("MerchantOrderID"));
            payRetJson.put("ExtraCommonParam", orderJson.getString("ExtraCommonParam"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 第三方支付回调
        JavaScriptPlugin.callbackJS(owner.handler, owner.webView, owner.requestInfo.getParam(), payRetJson.toString());
    }

    @Override
    public void handleErrorData(String resultMsg) {
        de.akquinet.android.androlog.Log.d(WebViewCommon.TAG, "iUpdateDataGetPayResult_3rd.handleErrorData():" + resultMsg);
        // The same message is shown to the user and passed to the page's error callback.
        owner.showToast(resultMsg);
        owner.sendErrorCallback(resultMsg);
    }

}
