package com.chinaums.opensdk.cons;

/**
 * 开放平台常量
 */
public final class OpenConst {

    private OpenConst() {
    }

    public static final class Message {
        public static final String CONNECT_TIMEOUT = "网络连接超时，请稍后再试";

        private Message() {
        }
    }
}
