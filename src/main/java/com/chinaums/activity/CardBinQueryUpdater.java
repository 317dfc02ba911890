/*
 * Handles the decoded reply of a card lookup on the card list screen. It reads the card type and
 * support flag from the JSON, narrows the flag against the pay types passed in the launching
 * intent, and then opens ActivityCardPayConfirm for the card at index. index must be set before
 * the reply arrives. An error callback only shows its text as a toast.
 */
package com.chinaums.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import java.util.ArrayList;

import org.json.JSONObject;

class CardBinQueryUpdater implements IUpdateData {
    final ActivityCardPayList activity;
    /**
     * Position in activity.cardList of the card being looked up; only updateUi reads it, to pick
     * the details sent to the confirm screen.
     */
    public int index = -1;

    CardBinQueryUpdater(ActivityCardPayList activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String error) {
        activity.showToast(error);
    }

    @Override
    public void updateUi(Object data) {
        Intent intent = activity.getIntent();
        Bundle cpb = intent.getBundleExtra("data");

        String cardbinJson = BasicActivity
                .parseEncryptedJson(data);

        try {
            JSONObject jsonObject = new JSONObject(cardbinJson);

            String cardtype = jsonObject.getString("CardType");
            @SuppressWarnings("unused")
            String bankName = jsonObject.getString("BankName");

            final String isSupportCardTypePay = "IsSupportCardTypePay";

            // Stays "1" when IsSupportCardTypePay is absent or empty; otherwise the server's value
            // is used.
            String isSupports = "1";
            if (!Common.isNullOrEmpty(jsonObject.optString(isSupportCardTypePay))) {
                isSupports = jsonObject.getString(isSupportCardTypePay);
            }

            // Only card types c and d, in either case, go on; any other type shows a lookup error
            // toast and opens nothing.
            if ((cardtype.equalsIgnoreCase("c")) || (cardtype.equalsIgnoreCase("d"))) {
                ArrayList<String> scanned = intent.getStringArrayListExtra("choosePayType");
                // With only "1-1" allowed, a "d" card gets "0"; with only "1-2" allowed, a "c"
                // card gets "0"; with both or neither allowed, the server flag is kept.
                String isSupport = isSupports;
                // 1-1: c信用卡
                if (scanned.contains("1-1") && !scanned.contains("1-2") && !cardtype.equalsIgnoreCase("c")) {
                    isSupport = "0";
                }

                // 1-2: d借记卡
                if (scanned.contains("1-2") && !scanned.contains("1-1") && !cardtype.equalsIgnoreCase("d")) {
                    isSupport = "0";
                }

                // 跳转到确认页面
                Intent intent2 = new Intent(activity.context, ActivityCardPayConfirm.class);
                // These extras come from the list entry at index, not from the lookup reply; the
                // intent's "data" bundle is passed on as it came in.
                intent2.putExtra("cardType", activity.cardList.get(index).cardType);
                intent2.putExtra("bankName", activity.cardList.get(index).bankName);
                intent2.putExtra("cardNo", activity.cardList.get(index).cardNumber);
                intent2.putExtra("phoneNum",
                        activity.cardList.get(index).obligateMobile);
                intent2.putExtra("isSupport", isSupport);
                intent2.putExtra("data", cpb);
                // isThirdPay picks which of the two request codes the confirm screen is started
                // with.
                int requestCode = activity.isThirdPay ? 9100 : 9001;
                activity.startActivityForResult(intent2, requestCode);
            } else {
                activity.showToast("卡bin查询出错");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
