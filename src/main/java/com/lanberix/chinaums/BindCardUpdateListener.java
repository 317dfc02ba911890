/*
 * Handles the reply to a card-binding request. The decrypted JSON counts as success only when
 * errCode is "0000"; that sets activity.needResult and shows a success dialog whose handler leaves
 * the screen. Any other errCode shows errInfo, and a null result shows a fixed message.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;

import org.json.JSONException;
import org.json.JSONObject;

class BindCardUpdateListener implements IUpdateData {
    final MyCardAddCardActivity activity;
    
    BindCardUpdateListener(final MyCardAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(final String errCode) {
        activity.showDialog(errCode);
    }

    @Override
    public void updateUi(final Object result) {
        if (result != null) {
            final String textJson = MyCardAddCardActivity.parseEncryptedJson(result);
            try {
                final JSONObject object = new JSONObject(textJson);
                // A missing errCode fails the equals test and goes to the failure branch.
                if (!TextUtils.isEmpty(object.optString("errCode"))
                        && object.optString("errCode").equals("0000")) {
                    activity.needResult = true;
                    activity.showDialog("绑卡成功!!!", new BindSuccessDialogHandler(this));
                } else {
                    // On failure the text shown is errInfo, not the code.
                    handleErrorData(object.optString("errInfo"));
                }
            } catch (final JSONException e) {
                //ignore
            }
        } else {
            handleErrorData("弱绑定为空null");
        }
    }
}
