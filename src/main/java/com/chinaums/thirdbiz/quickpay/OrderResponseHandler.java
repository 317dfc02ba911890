/*
 * Handles the reply to the create-order request. A decrypted JSON body with errCode "0000" leads
 * to a permission check whose success opens the pay dialog for that order; any other code reports
 * errInfo and ends the launch. The amount, merchant and merchant order number are kept so the
 * permission callback can pass them on.
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderResponseHandler implements IUpdateData {
    
    final BasicActivity activity;
    
    final String amount;
    
    final String merchantId;
    
    final String merOrderId;
    
    OrderResponseHandler(final BasicActivity activity,
            final String amount,
            final String merchantId,
            final String merOrderId) {
        this.activity = activity;
        this.amount = amount;
        this.merchantId = merchantId;
        this.merOrderId = merOrderId;
    }
    
    @Override
    public void handleErrorData(String errorData) {
        // Calls payCenter directly rather than through notifyResult, so the callback stays
        // registered after this report.
        QuickPayLauncher.payCenter.onResult("2000", errorData);
    }
    
    @Override
    public void updateUi(Object responseData) {
        try {
            String data = BasicActivity.parseEncryptedJson(responseData);
            
            final JSONObject obj = new JSONObject(data);
            // getString throws JSONException when errCode or errInfo is missing; the catch below
            // only logs it, so such a reply reports nothing to the caller.
            final String code = obj.getString("errCode");
            if (!TextUtils.isEmpty(code) && code.equals("0000")) {
                final IBizAppPermissionCallback callback = 
                        new PermissionSuccessCallback(this, obj);
                ComBizAppPermission.skipToCheckPermission(
                        activity, "3", callback);
            } else {
                QuickPayLauncher.notifyResult("2000", obj.getString("errInfo"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
