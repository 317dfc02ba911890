/*
 * Requests a change of the account's mobile number. The request carries the new number plus
 * verification codes for both the new and the old phone to user/cp/mobile/modify v1, and the
 * response adds no fields of its own.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 修改手机号码
 */
public final class ModifyMobileAction {

    public static class ModifyMobileRequest extends VersionedActionRequest {
        /**
         * Each Gson name matches its field, so the JSON keys stay fixed even if a field is
         * renamed.
         */
        @SerializedName("newMobileNo")
        public String newMobileNo;          // 新手机号码

        @SerializedName("newMobileAuthCode")
        public String newMobileAuthCode;   // 新手机验证码

        @SerializedName("oldMobileAuthCode")
        public String oldMobileAuthCode;   // 老手机验证码

        @Override
        public String getActionUri() {
            return "user/cp/mobile/modify";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class ModifyMobileResponse extends NormalBaseResponse {
    }
}
