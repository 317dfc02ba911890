/*
 * Pairs a session handshake request with its response. The request sends client details and a key
 * seed to the session/handshake v1 endpoint, and the response holds the session id the server
 * hands back.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.action.model.ClientInfoBean;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.opensdk.net.base.VersionedActionRequest;

/**
 * 握手请求,获取session信息
 */
public final class HandshakeAction {

    public static class HandshakeRequest extends VersionedActionRequest {
        /**
         * Created with each request, so callers fill its fields in place instead of assigning a
         * new bean.
         */
        public ClientInfoBean clientInfo = new ClientInfoBean();
        public String keySeed;

        @Override
        public String getActionUri() {
            return "session/handshake";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    public static class HandshakeResponse extends NormalBaseResponse {

        public String sessionId; // session id

    }
}
