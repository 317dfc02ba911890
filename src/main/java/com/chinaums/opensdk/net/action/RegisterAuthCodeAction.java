/*
 * Requests an SMS verification code for registration by sending the mobile number to
 * user/cp/register/authcode/send v1; the response adds no fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 注册时,向手机发送短信验证码
 */
public final class RegisterAuthCodeAction {

    public static class RegisterAuthCodeRequest extends VersionedActionRequest {
        /**
         * Gson writes this field under the key mobileNo.
         */
        @SerializedName("mobileNo")
        public String mobileNo;  // 登录用的手机号码

        @Override
        public String getActionUri() {
            return "user/cp/register/authcode/send";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }


    public static class RegisterAuthCodeResponse extends NormalBaseResponse {
    }
}
