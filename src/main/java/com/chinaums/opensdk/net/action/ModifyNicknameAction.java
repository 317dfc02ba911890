/*
 * Sends a new nickname to the user/cp/nickname/modify v1 endpoint; the response type adds nothing
 * to the base response.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 更改昵称
 */
public final class ModifyNicknameAction {

    public static class ModifyNicknameRequest extends VersionedActionRequest {
        /**
         * Gson writes this field under the key newNickname regardless of the Java field name.
         */
        @SerializedName("newNickname")
        public String newNickname;

        @Override
        public String getActionUri() {
            return "user/cp/nickname/modify";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class ModifyNicknameResponse extends NormalBaseResponse {
    }
}
