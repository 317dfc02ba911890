package com.chinaums.opensdk.exception;

/**
 * 用户无效
 */
public class UserInvalidException extends Exception {

    public UserInvalidException() {
        super("用户无效");
    }

    public UserInvalidException(String message) {
        super(message);
    }
}
