/*
 * Handles the decrypted reply to a card-detail request for BoxSwipeActivity. On error code "0000"
 * it adds the card number's head and tail, track data, key serial numbers, box id and auth data to
 * the caller's "data" bundle. It then returns that bundle with result code 110 and finishes the
 * activity. Any other code shows a toast, and parse failures are only logged.
 */
package com.chinaums.mpos;

import android.content.Intent;
import android.os.Bundle;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONObject;

class CardInfoCallback implements IUpdateData {
    BoxSwipeActivity activity;

    CardInfoCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateUi(Object message) {
        String response = BasicActivity.parseEncryptedJson(message);
        try {
            JSONObject json = new JSONObject(response);
            String errCode = json.getString("errCode");
            if ("0000".equals(errCode)) {

                String fullCardNum = json.getString("account");
                // Assumes an account of at least 6 characters. For a 19-digit number, the head is
                // digits 1–6 and the tail is digits 16–19. A shorter string throws, which the
                // catch below handles.
                String cardNoHead = fullCardNum.substring(0, 6);
                String cardNoTail = fullCardNum.substring(fullCardNum.length() - 4, fullCardNum.length());
                String trackEncryptData = activity.mTrack2DataKsn;
                String trackKsn = activity.mTrackKsn;

                // The box id is cached in Common.mDeviceId and is also sent as both "UDID"
                // and "boxSid".
                String udid = Common.mDeviceId = activity.mBoxId;

                String authData = activity.mAuthData;
                Intent intent = new Intent();

                // Starts from the bundle the caller passed as "data", so its entries travel back
                // with the result. A new bundle is used if none was passed.
                Bundle mBundle = activity.getIntent().getBundleExtra("data");
                if (mBundle == null) {
                    mBundle = new Bundle();
                }

                // The full number is returned only when the activity asked for it. The head and
                // tail are always returned.
                if (activity.isNeedFullCardNum) {
                    mBundle.putString("fullCardNum", fullCardNum);
                }

                // 银行卡前6位和后4位，UDID，授权数据组合，ksn算法随机数
                mBundle.putString("firstSixNo", cardNoHead);
                mBundle.putString("lastFourNo", cardNoTail);
                mBundle.putString("trackEncryption", trackEncryptData);
                mBundle.putString("UDID", udid);
                mBundle.putString("authData", authData);
                mBundle.putString("authRandomNum", activity.authRandom);
                mBundle.putString("trackksn", trackKsn);
                mBundle.putString("boxSid", udid);

                intent.putExtras(mBundle);
                activity.setResult(110, intent);
                activity.finish();
            } else {
                activity.showToast("获取卡信息详情失败");
            }
        } catch (Exception e) {
            // Reached on malformed JSON, a missing key or a too-short account. No result is set
            // and the activity is not finished.
            de.akquinet.android.androlog.Log.e("Exception:" + e.getMessage());
        }
    }

    @Override
    public void handleErrorData(String message) {
        activity.showToast(message);
    }
}
