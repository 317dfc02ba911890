/*
 * Changes the account password by sending the old and new password to user/cp/password/modify v1;
 * the response adds no fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 更改密码
 */
public final class ModifyPasswordAction {

    public static class ModifyPasswordRequest extends VersionedActionRequest {
        /**
         * Both fields carry Gson names equal to their field names, which pins the JSON keys to
         * oldPassword and newPassword even if the fields are renamed.
         */
        @SerializedName("oldPassword")
        public String oldPassword; // 老密码

        @SerializedName("newPassword")
        public String newPassword;  // 新密码

        @Override
        public String getActionUri() {
            return "user/cp/password/modify";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class ModifyPasswordResponse extends NormalBaseResponse {
    }
}
