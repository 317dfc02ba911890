/*
 * Turns a verification-code response into an image on the login screen. The response buffer is
 * read as a length-prefixed UTF-8 JSON text. Its "code" field is decoded to bytes, and those bytes
 * become a Bitmap drawn as the background of the activity's extracode view. Request-level errors
 * are shown as a dialog, while a null or empty "code" shows a toast instead.
 */
package com.welbera.chinaums.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonUtils;
import com.welbera.chinaums.common.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取校验码
 *
 */
class CaptchaUpdateHandler implements IUpdateData {
    final ActivityLogin activity;

    CaptchaUpdateHandler(ActivityLogin outerInstance) {
        this.activity = outerInstance;
    }

    @Override
    public void handleErrorData(String message) {
        this.activity.showDialog(message);
    }

    @Override
    public void updateUi(Object obj) {
        byte[] bText = null;
        String textJson = null;
        JSONObject jsonObjject = null;
        // updateUi casts obj directly, so the request layer must pass the ByteBuffer holding the
        // response; ByteUtils.readLengthPrefixed pulls the payload bytes out of it.
        bText = ByteUtils.readLengthPrefixed((ByteBuffer) obj);

        try {
            textJson = new String(bText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.log("Exception = " + e.getMessage());
        }
        LogUtil.log("textJson =" + textJson);
        try {
            jsonObjject = new JSONObject(textJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The encoded string is kept on the activity as extraCodeString, besides being drawn here.
        this.activity.extraCodeString = JsonUtils.getStringWithoutHtml(jsonObjject, "code");

        if (!Common.isNullOrEmpty(this.activity.extraCodeString)) {
            byte[] val = CryptoFacade.decodeString(this.activity.extraCodeString);
            Bitmap bitmap = BitmapFactory.decodeByteArray(val, 0, val.length);
            if (this.activity.extracode != null) {
                this.activity.extracode.setText("");
                this.activity.extracode.setBackgroundDrawable(new BitmapDrawable(bitmap));
            }
        } else {
            this.activity.showToast("获取校验码失败");
        }

    }
}
