/*
 * Defines four string error codes and maps each to a fixed Chinese message; any other code returns
 * the supplied message unchanged.
 */
package com.welbera.chinaums.common.util;

public class ErrorCode {

    public static String ERROR_CODE_NET="9999";
    public static String ERROR_CODE_NET_TIME_OUT="9998";
    public static String ERROR_CODE_ERROR="9997";
    public static String ERROR_CODE_SERVER_ERROR="9588";

    /**
     * errorCode must not be null, since equals is called on it; for example "9998" yields the
     * timeout text whatever errorMessage was passed.
     */
    public static String getErrorMessage(String errorCode,String errorMessage){
        if(errorCode.equals(ERROR_CODE_ERROR)){
            errorMessage="未知错误";
        }else if(errorCode.equals(ERROR_CODE_NET)){
            errorMessage="网络连接错误，请检查您的网络情况";
        }else if(errorCode.equals(ERROR_CODE_NET_TIME_OUT)){
            errorMessage="请求超时";
        }else if(errorCode.equals(ERROR_CODE_SERVER_ERROR)){
            errorMessage="服务器错误";
        }
        return errorMessage;
    }
}
