/*
 * Network callback for an EPOS order request. Error text is shown as a toast; a reply is decoded
 * with BasicActivity.parseEncryptedJson and its errCode checked, and on success ActivityPay is
 * opened. The pay type given at construction picks which payment options ActivityPay may offer.
 * The amount goes into an order JSON passed in a Bundle under "data". Any failure while parsing or
 * building ends in a fixed error toast.
 */
package cn.welbera.dynamicengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.activity.ActivityPay;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.ui.BasicActivity;

import java.util.ArrayList;

import org.json.JSONObject;

final class EposOrderCallback implements IUpdateData {
    final BizAppJsBridge bridge;
    final BasicActivity basicActivity;
    final Activity activity;
    final String payType;
    final String amount;

    EposOrderCallback(BizAppJsBridge bridge, BasicActivity basicActivity, Activity activity, String payType, String amount) {
        this.bridge = bridge;
        this.basicActivity = basicActivity;
        this.activity = activity;
        this.payType = payType;
        this.amount = amount;
    }

    @Override
    public final void handleErrorData(String data) {
        // Error text from the request is shown as it arrives, with no parsing.
        this.basicActivity.showToast(data);
    }

    @Override
    public final void updateUi(Object data) {
        // The decoded text must be a JSON object; anything else throws in the next step and falls
        // to the catch.
        String textJson = BasicActivity.parseEncryptedJson(data);
        de.akquinet.android.androlog.Log.d("requestEPOSOrder======textJson=====>" + textJson);
        try {
            JSONObject json = new JSONObject(textJson);
            String errCode = json.optString("errCode");
            // Only the exact code "0000" counts as success; a missing errCode comes back from
            // optString as an empty string and leads to the errInfo toast.
            if (!TextUtils.isEmpty(errCode) && errCode.equals("0000")) {
                String orderId = json.optString("orderId");
                Intent intent = new Intent(this.activity, ActivityPay.class);
                ArrayList<String> payTypes = new ArrayList<String>();
                // The first character of the pay type selects which payment options are offered
                if (!TextUtils.isEmpty(this.payType)) {
                    // Worked example: payType "21" starts with "2", giving [3, 1, 2]; "3x" gives
                    // all five options; null, empty or any other first character falls back to [0,
                    // 5].
                    if (this.payType.startsWith("1")) {
                        payTypes.add("0");
                        payTypes.add("5");
                    } else if (this.payType.startsWith("2")) {
                        payTypes.add("3");
                        payTypes.add("1");
                        payTypes.add("2");
                    } else if (this.payType.startsWith("3")) {
                        payTypes.add("0");
                        payTypes.add("5");
                        payTypes.add("3");
                        payTypes.add("1");
                        payTypes.add("2");
                    } else {
                        payTypes.add("0");
                        payTypes.add("5");
                    }
                } else {
                    payTypes.add("0");
                    payTypes.add("5");
                }
                // ArrayList is Serializable, so this is stored as a serializable extra under
                // choosePayType.
                intent.putExtra("choosePayType", payTypes);
                intent.putExtra("IS_EPOS_BUY", true);
                Bundle bundle = new Bundle();
                // Every order field is fixed except orderId from the reply, amount from
                // construction and the client version.
                JSONObject orderJson = new JSONObject();
                orderJson.put("currencyCode", "156");
                orderJson.put("orderId", orderId);
                orderJson.put("amount", this.amount);
                orderJson.put("msgType", "21000304");
                orderJson.put("version", ConfigInfo.getClientInfo().getClientVersion());
                orderJson.put("secControlInfo", "1600000000000000");
                orderJson.put("dataHeader", "CP01K1CP0000800_1103");
                // The Bundle holds a two-element array: the literal "bizApp" first and the order
                // JSON text second.
                String[] bizAppData = new String[]{"bizApp", orderJson.toString()};
                bundle.putStringArray("data", bizAppData);
                intent.putExtra("data", bundle);
                this.activity.startActivity(intent);
            } else {
                // A non-success code shows the reply's errInfo, which may be empty if the field is
                // absent.
                this.basicActivity.showToast(json.optString("errInfo"));
            }
        }
        catch (Exception exception) {
            // JSON errors and any exception from building or starting the intent all end in this
            // fixed toast text.
            this.basicActivity.showToast("\u7f51\u7edc\u6570\u636e\u9519\u8bef");
        }
    }
}
