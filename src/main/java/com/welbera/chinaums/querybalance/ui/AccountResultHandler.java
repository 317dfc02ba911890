/*
 * Handles the server reply to an account lookup for a swiped card. The reply is decrypted into
 * JSON, and an account value is read from either the "account" or the "Account" key. A non-empty
 * account is passed back to the activity along with the track, KSN, ID number and holder name kept
 * since construction. A failed request or an empty account shows a toast and calls sentCheckCard
 * to start another card check.
 */
package com.welbera.chinaums.querybalance.ui;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONObject;

class AccountResultHandler implements IUpdateData {
    final SwipeCardActivity activity;
    private final boolean isSwipeQuery;
    private final String cardTrack;
    private final String cardKsn;
    private final String idNo;
    private final String cardHolderName;

    AccountResultHandler(SwipeCardActivity activity, String cardTrack, String cardKsn, boolean isSwipeQuery, String idNo, String cardHolderName) {
        this.activity = activity;
        this.cardTrack = cardTrack;
        this.cardKsn = cardKsn;
        this.isSwipeQuery = isSwipeQuery;
        this.idNo = idNo;
        this.cardHolderName = cardHolderName;
    }

    @Override
    public void handleErrorData(String errorMessage) {
        this.activity.displayToast("\u5237\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        activity.sentCheckCard();
    }

    @Override
    public void updateUi(Object data) {
        String result = BasicActivity.parseEncryptedJson(data);
        try {
            JSONObject json = new JSONObject(result);
            String accountStr = "";

            // The lowercase key wins when both keys are present; if neither exists, accountStr
            // stays empty and the failure branch runs.
            if (json.has("account")) {
                accountStr = json.getString("account");
            } else if (json.has("Account")) {
                accountStr = json.getString("Account");
            }

            if (!(TextUtils.isEmpty(accountStr))) {

                activity.sendDataBack(accountStr, cardTrack, cardKsn, isSwipeQuery, idNo, cardHolderName);
            } else {
                activity.displayToast("\u5237\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                activity.sentCheckCard();
            }
        } catch (Exception e) {
            // A parse failure only prints the trace, so no toast is shown and no new card check is
            // started.
            e.printStackTrace();
        }
    }
}
