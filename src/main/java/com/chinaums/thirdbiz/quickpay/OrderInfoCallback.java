/*
 * Handles the order-info response for ActivityPayDialog. An empty errCode or one other than "0000"
 * shows errInfo as a toast; otherwise resultSet is read as a JSON array of key/value objects. The
 * entry whose key is "orderamt" supplies the amount, which is stored converted in the dialog and
 * its bundle and shown raw with a 元 suffix.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseGetOrderInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderInfoCallback implements IUpdateData { 
    final ActivityPayDialog dialog;
    
    OrderInfoCallback(ActivityPayDialog payDialog) {     
        this.dialog = payDialog;        
    }    

    @Override
    public void handleErrorData(String reason) {
        dialog.showToast(reason);
    }
    
    @Override
    public void updateUi(Object result) {
        String orderinfoStr = BasicActivity.parseEncryptedJson(result);
        ResponseGetOrderInfo saleInfoBean = ResponseGetOrderInfo.parseGetOrderInfo(orderinfoStr);
        if (TextUtils.isEmpty(saleInfoBean.errCode)
                || !saleInfoBean.errCode.equals("0000")) {
            this.dialog.showToast(saleInfoBean.errInfo);
        } else {
            int i = 0;
            String payMethodArray = saleInfoBean.resultSet;
            JSONArray jSONArray;
            try {
                jSONArray = new JSONArray(payMethodArray);
                // Every entry is scanned, so if "orderamt" appears twice the last non-empty value
                // wins. An entry without "key" throws JSONException, which ends the loop but keeps
                // any updates already made.
                while (i < jSONArray.length()) {
                    JSONObject item = jSONArray.getJSONObject(i);
                    if (item.getString("key").equals("orderamt")) {
                        String price = item.optString("value");
                        // optString returns "" for a missing value, so a missing or empty value is
                        // skipped and the dialog keeps its current amount.
                        if (!TextUtils.isEmpty(price)) {
                            this.dialog.amount = Common
                                    .moneyTran(price, 0);
                            this.dialog.bundleData.putString(
                                    "amount", this.dialog.amount);
                            this.dialog.amountText.setText(price + "元");
                        }
                    }
                    i++;
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
