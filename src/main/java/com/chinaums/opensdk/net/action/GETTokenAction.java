/*
 * Describes the token-fetch call: GetTokenRequest supplies the user/cp/token/get path and v1
 * version, and Response carries back the token string.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

/**
 * 获取token
 */
public final class GETTokenAction {

    public static final class GetTokenRequest extends VersionedActionRequest {

        @Override
        public final String getActionUri() {
            return "user/cp/token/get";
        }

        @Override
        public final String getActionVersion() {
            return "v1";
        }
    }

    public static class Response extends NormalBaseResponse {
        /**
         * Token text from the server; it has no initializer, so it stays null until a parsed
         * response fills it.
         */
        public String token;
    }
}
