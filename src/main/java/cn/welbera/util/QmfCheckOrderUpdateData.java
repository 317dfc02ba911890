/*
 * Handles the reply to an order check. The caller must set requestParams and callbackId before a
 * reply arrives, since both are read when the reply or an error is reported. A successful check
 * starts payment through CoreEngine.startPay with an argument array built from the reply and two
 * fields of requestParams. A failed check, or any error, is sent to the page's JavaScript callback
 * through plugin.buildResponse.
 */
package cn.welbera.util;

import android.app.Activity;

import cn.welbera.dynamicengine.CoreEngine;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ExtendedResponse;
import com.welbera.chinaums.user.response.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class QmfCheckOrderUpdateData implements IUpdateData {

    public QmfCheckOrderUpdateData(final JavaScriptPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * The request that triggered the check: ChrCode and MerSign are copied from it into the
     * payment request, and it is passed to buildResponse.
     */
    public JSONObject requestParams;

    public String callbackId;

    @Override
    public void handleErrorData(final String msg) {
        de.akquinet.android.androlog.Log.d("JavaScriptPlugin", "UpdateDataQmfCheckOrder.handleErrorData():" + msg);
        final ExtendedResponse extendResponse = new ExtendedResponse();
        // Errors are wrapped in an ExtendedResponse with code 5555, so they go through the same
        // buildResponse path as a parsed reply.
        extendResponse.respCode = "5555";
        extendResponse.respDesc = msg;
        JavaScriptPlugin.callbackJS(plugin.handler, plugin.webView, callbackId,
                plugin.buildResponse(extendResponse, requestParams));
    }

    @Override
    public void updateUi(final Object object) {
        final String resultJson = BasicActivity.parseEncryptedJson(object);

        de.akquinet.android.androlog.Log.d("JavaScriptPlugin", "UpdateDataQmfCheckOrder.result_json=" + resultJson);

        final ExtendedResponse extendResponse = ResponseParser.parseCheckOrder(resultJson);
        if (extendResponse.success) { // 成功则进入支付流程
            de.akquinet.android.androlog.Log.d("JavaScriptPlugin", "UpdateDataQmfCheckOrder: call pay workflow");
            final String[] types = BasicActivity.updatePayType(extendResponse.bindTime);
            final int count = types.length;
            for (int i = 0; i < count; i++) {
                de.akquinet.android.androlog.Log.d("JavaScriptPlugin", "Paytype=" + types[i]);
            }

            // Layout of paraStr: index 0 is an empty string, index 1 the request JSON, and indexes
            // 2 onward the pay types in order, so two types give an array of length 4.
            final String[] paraStr = new String[types.length + 2];
            for (int i = 0; i < types.length; i++) {
                paraStr[i + 2] = types[i];
            }
            paraStr[0] = "";

            final JSONObject reqObject = new JSONObject();
            try {
                reqObject.put("dataHeader", "CP01K1CP0000800_2013");
                reqObject.put("msgType", "201210");
                reqObject.put("TransCode", "201210");
                reqObject.put("TransId", extendResponse.issuerCode);
                reqObject.put("AdtType", "android");
                // requestParams.get throws JSONException if ChrCode or MerSign is missing. That is
                // reported to the JavaScript callback as an error and the payment flow is not
                // started.
                reqObject.put("ChrCode", requestParams.get("ChrCode"));
                reqObject.put("MerSign", requestParams.get("MerSign"));
                reqObject.put("amount", extendResponse.issuerName);
                reqObject.put("pVer", "1.0");
            } catch (JSONException e) {
                e.printStackTrace();
                handleErrorData(e.getMessage());
                return;
            }

            // Index 1 is filled only once every field was put without error.
            paraStr[1] = reqObject.toString();

            // This class sends no JavaScript callback on the success path.
            CoreEngine.getInstance().startPay(paraStr, "", (Activity) plugin.context, plugin.handler);

        } else {
            JavaScriptPlugin.callbackJS(plugin.handler, plugin.webView, callbackId,
                    plugin.buildResponse(extendResponse, requestParams));
        }
    }

    final JavaScriptPlugin plugin;
}
