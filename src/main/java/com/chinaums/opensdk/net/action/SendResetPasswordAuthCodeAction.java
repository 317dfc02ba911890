/*
 * Requests the SMS code used for a password reset by sending the mobile number to
 * user/cp/password/reset/authcode/send v1; the response adds no fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 忘记密码时,向手机发送短信验证码
 */
public final class SendResetPasswordAuthCodeAction {

    public static class SendResetPasswordAuthCodeRequest extends VersionedActionRequest {
        /**
         * Gson writes this field under the key mobileNo, whatever the Java field is named.
         */
        @SerializedName("mobileNo")
        public String mobileNo;  // 手机号码

        @Override
        public String getActionUri() {
            return "user/cp/password/reset/authcode/send";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class SendResetPasswordAuthCOdeResponse extends NormalBaseResponse {
    }
}
