package com.chinaums.opensdk.exception;

/**
 * 不是开放平台地址
 */
public class NotUmsNativeUrlException extends Exception {

    public NotUmsNativeUrlException() {
        super("不是开放平台地址");
    }

    public NotUmsNativeUrlException(String message) {
        super(message);
    }
}
