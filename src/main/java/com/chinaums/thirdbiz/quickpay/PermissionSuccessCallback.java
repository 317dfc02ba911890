/*
 * Runs after the permission check that follows a successful create-order reply, and opens the pay
 * dialog for that order. It reads orderId from the reply JSON and packs it into one bundle
 * together with the amount, merchant and merchant order number held by the order handler, a fixed
 * list of pay choices and the third-pay flag.
 */
package com.chinaums.thirdbiz.quickpay;

import android.content.Intent;
import android.os.Bundle;

import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class PermissionSuccessCallback implements IBizAppPermissionCallback {
    
    final OrderResponseHandler orderHolder;
    
    final JSONObject orderJson;
    
    PermissionSuccessCallback(final OrderResponseHandler orderHolder,
            final JSONObject orderJson) {
        this.orderHolder = orderHolder;
        this.orderJson = orderJson;
    }

    @Override
    public void handleCancel() {
    }

    @Override
    public void handleSuccess() {
        String orderId = null;
        try {
            // A missing orderId is only logged; the dialog is still started, with a null orderId
            // in its bundle.
            orderId = orderJson.getString("orderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Intent intent = new Intent(orderHolder.activity, 
                ActivityPayDialog.class);
        final Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("amount", orderHolder.amount);
        bundle.putString("merchantId", orderHolder.merchantId);
        bundle.putString("merOrderId", orderHolder.merOrderId);
        final ArrayList<String> payChoices = new ArrayList<String>();
        payChoices.add("21");
        payChoices.add("22");
        payChoices.add("23");
        payChoices.add("24");
        payChoices.add("25");
        payChoices.add("24-1");
        payChoices.add("24-2");
        payChoices.add("25-1");
        payChoices.add("25-2");
        bundle.putStringArrayList("payChoices", payChoices);
        // isThirdPay true makes the dialog's success and failure handlers return a result to the
        // caller and notify the launcher instead of going to ContentTab.
        bundle.putBoolean("isThirdPay", true);
        // Everything is nested under the single extra "data", so the dialog has to read the bundle
        // from that key.
        intent.putExtra("data", bundle);
        orderHolder.activity.startActivity(intent);
    }
}
