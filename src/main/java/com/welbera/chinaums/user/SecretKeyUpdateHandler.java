/*
 * Installs the private key sent by the server after a certificate request. The "key" field of the
 * length-prefixed JSON body is decoded into a KeyBlob. Its key is run through
 * CryptoFacade.desEncryptWithKeyHash with the session SSID and the device IMEI and IMSI, and the
 * result is compared with the blob's tag. On a match, the parsed private key goes into
 * UserInfo.PRIVATE_KEY. The key bytes are then re-encrypted and stored in the local user table,
 * and queryUserInfo continues the flow.
 */
package com.welbera.chinaums.user;


import com.lanberix.chinaums.crypto.CryptoFacade;
import com.lanberix.chinaums.crypto.KeyBlob;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.database.UserDbHelper;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

class SecretKeyUpdateHandler implements IUpdateData {

    final ActivityGetSecretKey activity;

    SecretKeyUpdateHandler(ActivityGetSecretKey outerInstance) {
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
        // an empty key means the request failed
        if (decodedBytes != null && decodedBytes.length > 0) {
            KeyBlob keyBlob = CryptoFacade.parseKeyBlob(decodedBytes, ConstantDefine.KEY_DESEDE_CERT_RANDOM);
            byte[] keyBytes = CryptoFacade.desEncryptWithKeyHash(keyBlob.key, UserInfo.SSID, UserInfo.getImeiStr(activity), UserInfo.getImsiStr(activity));
            String tag = HexCodec.bytesToHex(keyBlob.tag);
            String keyStr = HexCodec.bytesToHex(keyBytes);
            // Both sides are compared as hex strings, ignoring case, so the tag must equal the
            // derived bytes exactly. A null tag, null result or mismatch shows a toast and stores
            // nothing.
            if (keyBlob.tag != null && keyBytes != null && tag.equalsIgnoreCase(keyStr)) {
                UserInfo.PRIVATE_KEY = CryptoFacade.parsePrivateKey(keyBlob.key);

                try {
                    // Before storage, the key is re-encrypted with ConstantDefine.KEY_DESEDE_CERT
                    // and then encoded to a string.
                    keyBlob.key = CryptoFacade.tripleDesEncrypt(keyBlob.key, ConstantDefine.KEY_DESEDE_CERT);
                } catch (Exception e) {
                }
                String secretKeyString = CryptoFacade.encodeString(keyBlob.key);
                // The lookup uses the SSID kept in PreferenceStore, while a new row is saved under
                // UserInfo.SSID. A matching row only has its IMSI and certificate updated; no row
                // is removed in that case.
                String ssid = PreferenceStore.getInstance().getSsid(activity);
                // if current ssid is not in the table, delete the stored one and insert
                // the new one.
                if (UserDbHelper.hasUserWithSsid(activity, ssid)) {
                    UserDbHelper.updateImsi(activity, ssid, UserInfo.getImsiStr(activity));
                    UserDbHelper.updateCertificate(activity, ssid, secretKeyString);
                } else {
                    String ssidString = UserDbHelper.getFirstSsid(activity);
                    if (!"".equals(ssidString)) {
                        UserDbHelper.deleteUser(activity, ssidString);
                    }
                    UserDbHelper.saveUser(activity, UserInfo.SSID, UserInfo.EMAIL, secretKeyString, UserInfo.getImsiStr(activity), null, null, null, null);
                }

                // queryUserInfo runs after the key is stored, whether the row was updated or newly
                // inserted.
                this.activity.queryUserInfo();

            } else {
                activity.showToast("私钥校验失败！");
            }
        }
    }
}
