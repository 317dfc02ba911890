/*
 * Takes the timestamp reply on ActivityResetPayPwd. updateUi decodes the body, reads the timestamp
 * through UserResponseParser.parseTimeStamp and, when it is non-empty, has both password fields
 * produce values that are stored in accountPin and confirmPin. It then opens the next step
 * according to pageFrom: coming from ActivityBankCardInfo opens security verification, and
 * anything else opens the security question page. An empty timestamp or a transport error only
 * shows a toast.
 */
package com.chinaums.findpaypwd;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.user.manager.UserResponseParser;

import de.akquinet.android.androlog.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/** 时间戳查询结果 */
final class TimestampCallback implements IUpdateData {
    final ActivityResetPayPwd activity;

    TimestampCallback(ActivityResetPayPwd activity) {
        this.activity = activity;
    }

    @Override
    public void updateUi(Object retValue) {
        // The reply body is read out of the ByteBuffer by ByteUtils.readLengthPrefixed and then
        // decoded as UTF-8.
        byte[] response = ByteUtils.readLengthPrefixed((ByteBuffer) retValue);
        String eJson = null;

        try {
            eJson = new String(response, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If decoding fails, eJson stays null and is still handed to parseTimeStamp below.
            e.printStackTrace();
        }
        String timeStamp = UserResponseParser.parseTimeStamp(eJson
                ).timestamp;
        Log.d("timeStamp=============>" + timeStamp);
        if (!TextUtils.isEmpty(timeStamp)) {
            // 两个密码输入框都以去掉空格的账号和时间戳取出结果
            this.activity.newPwdEdit.setAccountNo(UserInfo.ACCOUNTNO.replace(" ", ""));
            this.activity.accountPin = activity.newPwdEdit.getEncrypted(timeStamp);
            this.activity.confirmPwdEdit.setAccountNo(UserInfo.ACCOUNTNO.replace(" ", ""));
            this.activity.confirmPin = activity.confirmPwdEdit.getEncrypted(timeStamp);
            // 跳转
            if (activity.pageFrom.equals(ActivityBankCardInfo.class.getSimpleName())) {
                activity.openSecurityVerify();
            } else {
                activity.openSecurityQuestion();
            }
        } else {
            activity.showToast("获取时间戳失败");
        }
    }

    @Override
    public void handleErrorData(String message) {
        activity.showToast(message);
    }
}
