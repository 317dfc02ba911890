/*
 * Declares the response for a portrait query. Its only added field is the URL read from the
 * portraitUrl key.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.google.gson.annotations.SerializedName;

public final class QueryPortraitAction {

    public static class QueryPortraitResponse extends NormalBaseResponse {
        @SerializedName("portraitUrl")
        public String portraitUrl;
    }
}
