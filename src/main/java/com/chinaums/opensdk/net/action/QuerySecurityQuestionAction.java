/*
 * Looks up the security questions registered for a login name at user/cp/securityquestion/query v1
 * and returns them as a list of strings.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 根据登录名查询安全问题
 */
public final class QuerySecurityQuestionAction {

    public static class QuerySecurityQuestionRequest extends VersionedActionRequest {
        @SerializedName("loginName")
        public String loginName;   // 登录名

        @Override
        public String getActionUri() {
            return "user/cp/securityquestion/query";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class QuerySecurityQuestionResponse extends NormalBaseResponse {
        /**
         * Has no initializer, so it is null until a parsed questions array fills it.
         */
        @SerializedName("questions")
        public List<String> questions;
    }
}
