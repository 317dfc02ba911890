/*
 * Registers a new account. RegisterRequest sends the SMS auth code, mobile number, password and a
 * list of question-answer pairs to user/cp/register v1, and the response adds no fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 注册
 */
public final class RegisterAction {

    public static class RegisterRequest extends VersionedActionRequest {
        @SerializedName("authCode")
        public String authCode;

        @SerializedName("mobileNo")
        public String mobileNo;

        @SerializedName("password")
        public String password;

        @SerializedName("securityQuestions")
        public List<SecurityQuestion> securityQuestions;  // 安全问题

        @Override
        public String getActionUri() {
            return "user/cp/register";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    /**
     * Holds one security question with its answer. Gson writes each entry of securityQuestions as
     * an object like {"question": "...", "answer": "..."}.
     */
    public static class SecurityQuestion {
        @SerializedName("question")
        public String question;

        @SerializedName("answer")
        public String answer;
    }

    public static class RegisterResponse extends NormalBaseResponse {
    }
}
