package com.chinaums.open.load.extprocessor;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.process.AbsStdDynamicProcessor;
import com.chinaums.opensdk.load.process.IDynamicProcessor;
import com.chinaums.thirdbiz.quickpay.PayCenterInterface;
import com.chinaums.thirdbiz.quickpay.QuickPayLauncher;
import com.welbera.chinaums.common.ui.BasicActivity;

/**
 * Opens the pay center for the page's order. The order fields (merchantId, merchantUserId,
 * merOrderId, amount, notifyUrl, sign) come from the request data; the pay center's result code
 * "0000" answers success, any other code an error with that code and text.
 */
public class ShowPayCenterExtProcessor extends AbsStdDynamicProcessor {

    static final String[] ORDER_KEYS = {"merchantId", "merchantUserId", "merOrderId", "amount", "notifyUrl", "sign"};

    static Bundle toBundle(JSONObject data, String[] keys) {
        Bundle bundle = new Bundle();
        if (data != null) {
            for (String key : keys) {
                String value = data.getString(key);
                if (value != null && value.length() > 0) {
                    bundle.putString(key, value);
                }
            }
        }
        return bundle;
    }

    @Override
    protected void execute(final DynamicWebModel model) {
        JSONObject data = model.getRequestObj().getJSONObject("data");
        QuickPayLauncher.start((BasicActivity) model.getActivity(), toBundle(data, ORDER_KEYS), new PayCenterInterface() {
            @Override
            public void onResult(String stateCode, String stateDes) {
                if ("0000".equals(stateCode)) {
                    setRespAndCallWeb(model, createSuccessResponse(null));
                } else {
                    setRespAndCallWeb(model, createErrorResponse(stateCode, stateDes, "error"));
                }
            }
        });
    }

    @Override
    public IDynamicProcessor.DynamicRequestType getProcessorType() {
        return IDynamicProcessor.DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return DynamicExtProcessorType.NAVIGATOR_PAGE_PAY_CENTER;
    }

    @Override
    public void onCallback(DynamicWebModel model, int resultCode, Intent data) {
    }
}
