/*
 * Handles the reply to a card-detail request. On success code "0000" it builds the result extras
 * for the swipe screen, returns them to the caller with result code 110 and closes the activity;
 * any other code shows a toast. The track data, auth values and box id are read from fields the
 * activity has already filled.
 */
package com.chinaums.mpos;

import android.content.Intent;
import android.os.Bundle;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;

import org.json.JSONObject;

final class CardInfoUpdateCallback implements IUpdateData {
    final BoxSwipeActivity activity;

    CardInfoUpdateCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void updateUi(Object data) {
        String _data = BasicActivity.parseEncryptedJson(data);
        try {
            JSONObject jo = new JSONObject(_data);
            String errCode = jo.getString("errCode");
            if ("0000".equals(errCode)) {
                String firstSixNo;
                String lastFour;
                String account = jo.getString("account");
                // Keeps the first six and last four characters, so "1234567890123456" gives
                // "123456" and "3456". An account shorter than six characters throws and ends in
                // the catch, which only logs.
                firstSixNo = account.substring(0, 6);
                lastFour = account.substring(account.length() - 4, account.length());
                String trackEncryption = this.activity.mTrack2DataKsn;
                String trackksn = this.activity.mTrackKsn;
                // Sets the shared Common.mDeviceId to the box id, which is then sent as both UDID
                // and boxSid.
                Common.mDeviceId = this.activity.mBoxId;
                String authData = this.activity.mAuthData;
                Intent i = new Intent();
                // Starts from the extras the caller passed under "data", so they come back
                // together with the result.
                Bundle bundle = this.activity.getIntent().getBundleExtra("data");
                if (bundle == null) {
                    bundle = new Bundle();
                }
                if (this.activity.isNeedFullCardNum) {
                    bundle.putString("fullCardNum", account);
                }
                bundle.putString("firstSixNo", firstSixNo);
                bundle.putString("lastFourNo", lastFour);
                bundle.putString("trackEncryption", trackEncryption);
                bundle.putString("UDID", Common.mDeviceId);
                bundle.putString("authData", authData);
                bundle.putString("authRandomNum", this.activity.authRandom);
                bundle.putString("trackksn", trackksn);
                bundle.putString("boxSid", Common.mDeviceId);
                i.putExtras(bundle);
                this.activity.setResult(110, i);
                this.activity.finish();
                return;
            }
            this.activity.showToast("获取卡信息详情失败");
        } catch (Exception e) {
            de.akquinet.android.androlog.Log.e("Exception:" + e.getMessage());
        }
    }

    @Override
    public final void handleErrorData(String errMsg) {
        this.activity.showToast(errMsg);
    }
}
