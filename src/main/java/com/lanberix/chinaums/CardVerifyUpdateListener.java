/*
 * Handles the card-verification reply. It decrypts the result, and on errCode "0000" launches
 * activity.resultIntent for a result with request code 1. Otherwise it shows the raw errCode in a
 * dialog. resultIntent is the intent that SupportCardUpdateListener builds.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CardVerifyUpdateListener implements IUpdateData {
    final MyCardAddCardActivity activity;
    
    CardVerifyUpdateListener(final MyCardAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(final String errCode) {
        activity.showDialog(errCode);
    }

    @Override
    public void updateUi(final Object result) {
        // Unlike the bind listener, this does not check result for null before decrypting.
        final String textJson = MyCardAddCardActivity.parseEncryptedJson(result);
        LogUtil.log("textJson ========>" + textJson);
        try {
            final JSONObject object = new JSONObject(textJson);
            if (!TextUtils.isEmpty(object.optString("errCode"))
                    && object.optString("errCode").equals("0000")) {
                activity.startActivityForResult(activity.resultIntent, 1);
            } else {

                // Shows the code itself rather than errInfo.
                activity.showDialog(object.optString("errCode"));
            }
        } catch (final JSONException e) {
            // ignore
        }
    }
}
