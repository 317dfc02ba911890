package com.lanberix.chinaums;

import android.text.TextUtils;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to saving the security question. It reads the length-prefixed UTF-8 JSON, and
 * when resultCode is 0000 it marks the question as saved and moves on to setting the pay password.
 * Any other code shows a failure toast. Request errors are logged and shown in a dialog.
 */
class PurseSecuritySetupCallback implements IUpdateData {

    final ActivityVAActivePurse purse;

    PurseSecuritySetupCallback(ActivityVAActivePurse purse) {
        this.purse = purse;
    }

    @Override
    public void handleErrorData(String errorTip) {
        LogUtil.log(this.getClass().getSimpleName() + errorTip);
        purse.showDialog(errorTip);
    }

    @Override
    public void updateUi(Object buffer) {
        byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer) buffer);
        try {
            // 解析json 并 显示
            String textJson = new String(data, "UTF-8");
            LogUtil.log("textJson =" + textJson);
            JSONObject jsonObject = new JSONObject(textJson);
            // getString throws JSONException when resultCode is absent, so such a reply is only
            // logged and no toast appears.
            String resultCode = jsonObject.getString("resultCode");

            if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0000")) {
                purse.showToast("安全问题设置成功");
                // The flag is set before asSetPayPwd is called.
                purse.hasSavedSafeQuestion = true; // 设置支付密码
                purse.asSetPayPwd();
            } else {
                purse.showToast("安全问题设置失败");
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.log("UnsupportedEncodingException = " + e.getMessage());
        } catch (JSONException e) {
            LogUtil.log("JSONException = " + e.getMessage());
        }
    }

}
