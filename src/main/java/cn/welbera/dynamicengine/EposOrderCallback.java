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
    public final void handleErrorData(String string) {
        this.basicActivity.showToast(string);
    }

    @Override
    public final void updateUi(Object object) {
        String string = BasicActivity.parseEncryptedJson(object);
        de.akquinet.android.androlog.Log.d("requestEPOSOrder======textJson=====>" + string);
        try {
            JSONObject jSONObject = new JSONObject(string);
            String string2 = jSONObject.optString("errCode");
            if (!TextUtils.isEmpty(string2) && string2.equals("0000")) {
                String string3 = jSONObject.optString("orderId");
                Intent intent = new Intent(this.activity, ActivityPay.class);
                ArrayList<String> arrayList = new ArrayList<String>();
                // The first character of the pay type selects which payment options are offered
                if (!TextUtils.isEmpty(this.payType)) {
                    if (this.payType.startsWith("1")) {
                        arrayList.add("0");
                        arrayList.add("5");
                    } else if (this.payType.startsWith("2")) {
                        arrayList.add("3");
                        arrayList.add("1");
                        arrayList.add("2");
                    } else if (this.payType.startsWith("3")) {
                        arrayList.add("0");
                        arrayList.add("5");
                        arrayList.add("3");
                        arrayList.add("1");
                        arrayList.add("2");
                    } else {
                        arrayList.add("0");
                        arrayList.add("5");
                    }
                } else {
                    arrayList.add("0");
                    arrayList.add("5");
                }
                intent.putExtra("choosePayType", arrayList);
                intent.putExtra("IS_EPOS_BUY", true);
                Bundle bundle = new Bundle();
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("currencyCode", "156");
                jSONObject2.put("orderId", string3);
                jSONObject2.put("amount", this.amount);
                jSONObject2.put("msgType", "21000304");
                jSONObject2.put("version", ConfigInfo.getClientInfo().getClientVersion());
                jSONObject2.put("secControlInfo", "1600000000000000");
                jSONObject2.put("dataHeader", "CP01K1CP0000800_1103");
                String[] arrstring = new String[]{"bizApp", jSONObject2.toString()};
                bundle.putStringArray("data", arrstring);
                intent.putExtra("data", bundle);
                this.activity.startActivity(intent);
            } else {
                this.basicActivity.showToast(jSONObject.optString("errInfo"));
            }
        }
        catch (Exception exception) {
            this.basicActivity.showToast("\u7f51\u7edc\u6570\u636e\u9519\u8bef");
        }
    }
}
