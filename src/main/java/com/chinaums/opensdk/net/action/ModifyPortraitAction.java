/*
 * Updates the user's portrait by sending its URL string to user/cp/portrait/modify v1, with a
 * response that adds no fields.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;
import com.google.gson.annotations.SerializedName;

/**
 * 修改头像
 */
public final class ModifyPortraitAction {

    public static class ModifyPortraitRequest extends VersionedActionRequest {
        /**
         * Gson maps this field to the JSON key portraitUrl, whatever the Java name.
         */
        @SerializedName("portraitUrl")
        public String portraitUrl;

        @Override
        public String getActionUri() {
            return "user/cp/portrait/modify";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class ModifyPortraitResponse extends NormalBaseResponse {
    }
}
