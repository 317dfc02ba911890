/*
 * Asks the server to text a verification code to the new mobile number through
 * user/cp/mobile/authcode/sendnew v1; the response carries nothing beyond the base fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 向新手机发送短信验证码
 */
public final class NewAuthCodeAction {

    public static class NewAuthCodeRequest extends VersionedActionRequest {
        /**
         * Gson writes this field under the key newMobileNo.
         */
        @SerializedName("newMobileNo")
        public String newMobileNo;  // 新手机号码

        @Override
        public String getActionUri() {
            return "user/cp/mobile/authcode/sendnew";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class NewAuthCodeResponse extends NormalBaseResponse {
    }
}
