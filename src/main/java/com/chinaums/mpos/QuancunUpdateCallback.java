/*
 * Handles the order-creation reply for QuancunActivity. On error code "0000" it builds a
 * TransactionInfo of type 5 from the order id and the entered amount. It then starts
 * BoxSwipeActivity with that TransactionInfo for a result. On failure it shows the server's error
 * text, if any.
 */
package com.chinaums.mpos;

import android.content.Intent;
import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.OrderPayResponse;
import com.lanberix.chinaums.R;

class QuancunUpdateCallback implements IUpdateData {
    QuancunActivity activity;

    QuancunUpdateCallback(QuancunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateUi(Object message) {
        String xml = QuancunActivity.parseEncryptedJson(message);
        OrderPayResponse parser = new OrderPayResponse();
        parser.parse(xml);

        if (TextUtils.isEmpty(parser.errCode) || !parser.errCode.equals("0000")) {
            String errInfo = parser.errInfo;
            // A failure reply with empty errInfo shows nothing at all.
            if (!TextUtils.isEmpty(errInfo)) {
                activity.showToast(errInfo);
            }
        } else {
            TransactionInfo ti = new TransactionInfo();
            Intent intent = new Intent(activity, BoxSwipeActivity.class);
            ti.referenceNumber = "";
            // Fields are reused here. authCode carries the order JSON built from the order id, and
            // amount carries the order id itself.
            ti.authCode = activity.buildOrderJson(parser.orderId);
            ti.amount = parser.orderId;
            // batchNumber holds the entered amount after Common.moneyTran. A result that is not an
            // integer makes Integer.valueOf throw NumberFormatException.
            ti.batchNumber = Integer.valueOf(Common.moneyTran(String.valueOf((activity.amountInput.getText())).trim(), 0));
            ti.transactionType = 5;
            ti.skipPin = true;
            // ReversalCallback reads requireConfirm to decide whether to show the confirm message
            // first.
            ti.requireConfirm = true;
            ti.subtitle = activity.getResources().getString(R.string.services_type_quancun_payment_id);
            ti.merchantId = "21000532";
            ti.title = activity.getResources().getString(R.string.pos_normal_consume_type_c);

            intent.putExtra("TransactionInfo", ti);
            // Request code 0x3 identifies this launch when BoxSwipeActivity returns a result.
            activity.startActivityForResult(intent, 0x3);

        }

    }

    @Override
    public void handleErrorData(String message) {
        activity.showToast(message);
    }

}
