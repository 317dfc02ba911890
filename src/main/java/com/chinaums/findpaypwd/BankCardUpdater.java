/*
 * Handles the server timestamp reply on the bank-card page. It encrypts the card secret with that
 * timestamp, then opens ActivitySecurityVerify with the card, certificate and phone data. Errors
 * arrive as strings and are shown as a toast. updateUi reads a length-prefixed byte block from the
 * buffer, decodes it as UTF-8 and parses the timestamp before any encryption.
 */
package com.chinaums.findpaypwd;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.content.Intent;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class BankCardUpdater implements IUpdateData {
    final ActivityBankCardInfo activity;

    BankCardUpdater(ActivityBankCardInfo bankCardActivity) {
        activity = bankCardActivity;
    }

    public final void handleErrorData(String s) {
        activity.showToast(s);
    }

    public final void updateUi(Object obj) {
        String s = null;
        byte data[] = ByteUtils.readLengthPrefixed((ByteBuffer) obj);

        try {
            // Java requires every platform to support UTF-8, so this catch is not expected to run.
            s = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The server timestamp is fed to the secure field's encrypt() for the card type in use.
        String timestamp = ResponseParser.parseTimestamp(s).value;
        if (UserInfo.DCTYPE.equals("1")) {
            activity.cardCvn2 = activity.cvn2Edit
                    .encrypt(timestamp);
        } else {
            // setEncryptFactor() gets the card number with spaces removed before encrypt() runs. The result is stored
            // in bankCardPin and sent as bankCardPIN.
            if (UserInfo.DCTYPE.equals("0")) {
                // 如果是借记卡
                activity.pwdEdit.setEncryptFactor(activity.cardNo
                        .replace(" ", ""));
                activity.bankCardPin = activity.pwdEdit.encrypt(timestamp);
            }
        }
        Intent pwdIntent = new Intent(activity, ActivitySecurityVerify.class);
        pwdIntent.putExtra("pageFrom", ActivityBankCardInfo.class.getSimpleName());
        pwdIntent.putExtra("cardNo", activity.cardNo);
        pwdIntent.putExtra("certType", "01"); // 证件类型固定为01
        pwdIntent.putExtra("certNo", activity.certId);
        pwdIntent.putExtra("userName", activity.realName);
        if (UserInfo.DCTYPE.equals("1")) {
            pwdIntent.putExtra("cardCvn2", activity.cardCvn2);
            String cardExpire = "";
            try {
                // The stored YYMM expiry is RSA-encrypted through CryptoFacade and hex-encoded. If
                // the byte conversion fails, an empty expiry is sent.
                byte encrypted[] = CryptoFacade.rsaEncrypt(activity.expireDate
                        .getBytes("UTF-8"), ConstantDefine.VA_CER,
                        ConstantDefine.E_CER);
                cardExpire = HexCodec.bytesToHex(encrypted);
            } catch (UnsupportedEncodingException e) {
            }
            pwdIntent.putExtra("cardExpire", cardExpire);
            // The cardType extra tells the next pages which card fields were sent. Any DCTYPE
            // other than "1" is sent as "0" with bankCardPin, which the code above refreshes only
            // when DCTYPE is "0".
            pwdIntent.putExtra("cardType", "1");
        } else {
            pwdIntent.putExtra("bankCardPIN", activity.bankCardPin);
            pwdIntent.putExtra("cardType", "0");
        }
        pwdIntent.putExtra("mobile", activity.phoneNum);
        activity.startActivity(pwdIntent);
    }
}
