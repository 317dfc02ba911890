/*
 * Defines the login call. LoginRequest carries the login name and password to the user/cp/login v1
 * endpoint, and LoginResponse returns the user record and a flag about security questions.
 */
package com.chinaums.opensdk.net.action;

import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.opensdk.net.action.model.UserInfo;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 登录
 */
public final class LoginAction {

    public static class LoginRequest extends VersionedActionRequest {
        public String loginName;  // 登录名
        public String password;   // 登录密码

        /**
         * fastjson skips getters marked serialize = false, so the path and version are not written
         * as properties of the request JSON.
         */
        @JSONField(serialize = false)
        @Override
        public String getActionUri() {
            return "user/cp/login";
        }

        @JSONField(serialize = false)
        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class LoginResponse extends NormalBaseResponse {

        /**
         * Gson reads the JSON key usrInfo into this field, so a payload like {"usrInfo": {...}}
         * fills userInfo, and renaming the field does not change the key.
         */
        @SerializedName("usrInfo")
        public UserInfo userInfo;       // 用户信息

        public String isQuesExist; // 是否已设置密保问题和答案

    }
}
