/*
 * Resets a password by sending the new password, the SMS auth code and the security answers to
 * user/cp/password/reset v1; the response adds no fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 重置密码
 */
public final class ResetPasswordAction {

    public static class ResetPasswordRequest extends VersionedActionRequest {
        @SerializedName("password")
        public String password; // 新密码

        @SerializedName("authCode")
        public String authCode;   // 短信验证码

        /**
         * A list of bare answer strings, unlike the question-answer objects sent at registration.
         */
        @SerializedName("answers")
        public List<String> answers;

        @Override
        public String getActionUri() {
            return "user/cp/password/reset";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class ResetPasswordResponse extends NormalBaseResponse {
    }
}
