/*
 * Handles the key reply for a BasicActivity. The decrypted bytes are stored in
 * UserInfo.KEY_DESEDE_REPORT before loginTo runs, so the key is in place when login proceeds. If
 * decryption throws or yields no bytes, the certificate for the current SSID is cleared and a
 * dialog sends the user to log in again. When the decoded key is null or empty, updateUi returns
 * without any callback. handleErrorData shows a toast and runs the auto-login failure step.
 */
package com.welbera.chinaums.common.ui;

import android.app.AlertDialog;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the key response. The "key" field is decoded, then decrypted with
 * UserInfo.PRIVATE_KEY.
 */
class KeyUpdater implements IUpdateData {
    final BasicActivity activity;

    KeyUpdater(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String errorMsg) {
        activity.showToast(errorMsg);
        activity.dealAfterAutoLoginFail();
    }

    @Override
    public void updateUi(Object data) {
        byte[] body = ByteUtils.readLengthPrefixed((ByteBuffer) data);
        String textJson = null;
        try {
            textJson = new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.log("textJson=" + textJson);
        JSONObject jsonObject = null;
        byte[] responseBytes = null;
        try {
            jsonObject = new JSONObject(textJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String back = JsonUtils.getStringWithoutHtml(jsonObject, "key");
        responseBytes = CryptoFacade.decodeString(back);
        if (responseBytes != null && responseBytes.length > 0) {
            byte[] key_back = null;
            try {
                // A decryption exception is only logged and leaves key_back null, which leads into
                // the relogin branch below.
                key_back = CryptoFacade.rsaDecrypt(responseBytes, UserInfo.PRIVATE_KEY);
            } catch (Exception e1) {
                String backStr = e1.getMessage();
                LogUtil.log("Exception =" + backStr);
            }
            if (key_back == null || key_back.length <= 0) {
                // The certificate for UserInfo.SSID is cleared before the user reacts to the
                // dialog. setCancelable(false) leaves the confirm button as the only way out of
                // the dialog.
                UserDbHelper.updateCertificate(activity, UserInfo.SSID, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setIcon(17301543).setTitle("提示")
                        .setMessage("本地签名密钥异常，请重新登陆。").setCancelable(false)
                        .setPositiveButton("确定", new ReloginClickListener(this));
                builder.show();
                // Returning here leaves KEY_DESEDE_REPORT unchanged and skips loginTo.
                return;
            }
            UserInfo.KEY_DESEDE_REPORT = key_back;
            activity.loginTo();
        }
    }
}
