package com.chinaums.opensdk.exception;

/**
 * 会话密钥不可用
 */
public class SessionMacKeyNotReachableException extends Exception {

    public SessionMacKeyNotReachableException() {
        super("会话密钥不可用");
    }

    public SessionMacKeyNotReachableException(String message) {
        super(message);
    }
}
