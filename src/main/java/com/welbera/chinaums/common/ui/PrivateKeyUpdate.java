/*
 * Handles the reply to checkPrivateKey. The body's JSON "key" field is decoded and split with
 * KEY_DESEDE_CERT_RANDOM into key bytes and a tag. The key is accepted only if encrypting SSID,
 * IMEI and IMSI with it through desEncryptWithKeyHash gives the same bytes as the tag. An accepted
 * key becomes UserInfo.PRIVATE_KEY and is saved, encrypted with KEY_DESEDE_CERT, in the user's
 * database row. Then the report key is fetched.
 */
package com.welbera.chinaums.common.ui;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.lanberix.chinaums.crypto.KeyBlob;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取私钥的回调函数
 * <p/>
 * 校验私钥后加密存储到本地
 */
class PrivateKeyUpdate implements IUpdateData {

    final BasicActivity activity;

    PrivateKeyUpdate(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleErrorData(String errMsg) {
        activity.showToast(errMsg);
    }

    @Override
    public void updateUi(Object obj) {
        ByteBuffer buffer = (ByteBuffer) obj;
        String json_data = null;
        byte[] param = com.welbera.chinaums.common.buffer.ByteUtils.readLengthPrefixed(buffer);
        try {
            json_data = new String(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(json_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        byte[] originCarte = null;
        originCarte = CryptoFacade.decodeString(JsonHelper.getHtmlText(
                jsonObj, "key"));

        // A missing or empty key returns without a toast, and isGetPrivateKey stays set.
        if (originCarte == null || originCarte.length <= 0) {
            return;
        }
        //证件信息
        KeyBlob decodeCert = CryptoFacade.parseKeyBlob(
                originCarte, ConstantDefine.KEY_DESEDE_CERT_RANDOM);
        byte[] originMac = decodeCert.key;//密钥
        //密钥原始MAC
        byte[] cerMac = decodeCert.tag;
        //用密钥加密SSID得到MAC
        byte[] desede_report_mac = null;
        desede_report_mac = CryptoFacade.desEncryptWithKeyHash(originMac,
                UserInfo.SSID, UserInfo.getImeiStr(activity),
                UserInfo.getImsiStr(activity));

        String certMacHex = HexCodec.bytesToHex(cerMac);
        String reportMacHex = HexCodec
                .bytesToHex(desede_report_mac);
        // The tag and the computed bytes are compared as hex strings, ignoring case. On a mismatch
        // nothing is stored and the chain stops after the toast.
        if (cerMac == null || desede_report_mac == null
                || !certMacHex.equalsIgnoreCase(reportMacHex)) {
            activity.showToast(
                    "私钥校验失败！");
            return;
        }

        // 存储密钥
        UserInfo.PRIVATE_KEY = CryptoFacade.parsePrivateKey(decodeCert.key);
        //加密私钥 进行本地存储
        byte[] certificate = decodeCert.key;
        try {
            certificate = CryptoFacade.tripleDesEncrypt(certificate,
                    ConstantDefine.KEY_DESEDE_CERT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String certificteString = CryptoFacade.encodeString(certificate);
        // The row is chosen by the SSID saved in preferences. An existing row gets the current
        // IMSI and the new certificate. Otherwise the row returned by querySsidSave, if any, is
        // deleted and a new row is inserted for UserInfo.SSID and EMAIL.
        String userEmail = PreferenceCenter.getInstance().loadSSID(activity);
        if (DatabaseUtil.hasSsid(activity, userEmail)) {
            DatabaseUtil.updateImsi(
                    activity,
                    userEmail,
                    UserInfo.getImsiStr(activity));
            DatabaseUtil.updateCertificate(
                    activity, userEmail,
                    certificteString);
        } else {
            String ssid = DatabaseUtil
                    .querySsidSave(activity);
            if (!"".equals(ssid)) {
                DatabaseUtil.deleteBySsid(
                        activity, ssid);
            }
            DatabaseUtil.insertInfo(activity,
                    UserInfo.SSID, UserInfo.EMAIL,
                    certificteString,
                    UserInfo.getImsiStr(activity),
                    null, null, null, null);
        }

        // Clears the flag set by checkPrivateKey, then continues the chain with the report key
        // request.
        BasicActivity.isGetPrivateKey = false;
        activity.getReportKey();
    }
}
