/*
 * Completes device verification by unwrapping a session key. The "key" field of the
 * length-prefixed JSON body is decoded and RSA-decrypted with UserInfo.PRIVATE_KEY, the field
 * SecretKeyUpdateHandler fills. The result becomes UserInfo.KEY_DESEDE_REPORT. The user is then
 * sent to LockPatternActivity to create a gesture pattern, or this screen finishes. A failed
 * decryption clears the stored certificate for the SSID.
 */
package com.welbera.chinaums.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.android.lockpattern.LockPatternActivity;
import com.chinaums.android.lockpattern.util.PatternStorage;
import com.lanberix.chinaums.WelcomActivity;
import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

class SecretKeyVerifyHandler implements IUpdateData {
    final ActivityGetSecretKey activity;

    SecretKeyVerifyHandler(ActivityGetSecretKey outerInstance) {
        this.activity = outerInstance;
    }

    @Override
    public void handleErrorData(String message) {
        activity.showToast(message);
    }

    @Override
    public void updateUi(Object obj) {
        byte[] bytes = ByteUtils.readLengthPrefixed((ByteBuffer) obj);
        String textJson = null;

        JSONObject jsonObjject = null;
        try {
            textJson = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            jsonObjject = new JSONObject(textJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        byte[] decodedBytes = CryptoFacade.decodeString(JsonUtils.getStringWithoutHtml(jsonObjject, "key"));
        if (decodedBytes != null && decodedBytes.length > 0) {
            byte[] key = null;
            // A decryption exception leaves key null, which leads to the failure branch below.
            try {
                // decodedBytes is an encrypted key; decrypt it with the private key.
                key = CryptoFacade.rsaDecrypt(decodedBytes, UserInfo.PRIVATE_KEY);
            } catch (Exception e) {
            }

            if (key != null && key.length > 0) {
                UserInfo.KEY_DESEDE_REPORT = key;
                // An empty session mobile number is replaced by the text in phoneInput, so
                // UserInfo.MOBILE is filled from the form.
                if (UserInfo.MOBILE.equals("")) {
                    UserInfo.MOBILE = this.activity.phoneInput.getText().toString();
                }
                Context context = activity.getApplicationContext();
                String gestureSwitch = UserDbHelper.getGestureSwitchBySsid(context, UserInfo.SSID);
                // A pattern is requested only when both the stored gesture password and the
                // gesture switch for this SSID are empty. setPatternSet is marked first, and the
                // activity waits for a result under request code 1 without finishing.
                if (TextUtils.isEmpty(UserDbHelper.getGesturePwdBySsid(context, UserInfo.SSID))
                        && TextUtils.isEmpty(gestureSwitch)) {
                    PatternStorage.setPatternSet(context, true);
                    Intent intent = new Intent("LockPatternActivity.create_pattern", null, context, LockPatternActivity.class);
                    intent.putExtra("LockPatternActivity.activity_from_flag", "ActivityGetSecretKey");
                    activity.startActivityForResult(intent, 1);
                } else {
                    // A non-empty WelcomActivity.mBizCode sets isFromNotificationLaunchApp instead
                    // of navigating with skipToActivity; in both cases this activity then
                    // finishes.
                    if (!TextUtils.isEmpty(WelcomActivity.mBizCode)) {
                        WelcomActivity.isFromNotificationLaunchApp = true;
                    } else {
                        ActivityLogin.skipToActivity(this.activity);
                    }
                    this.activity.finish();
                }
            } else {
                // Writing null to the certificate column removes the stored key for UserInfo.SSID.
                UserDbHelper.updateCertificate(activity, UserInfo.SSID, null);
                this.activity.showToast("验证失败");
            }
        }
    }
}
