/*
 * Holds a response code, a message and a success flag for a box-and-card bind call.
 */
package com.welbera.chinaums.user.response;

/**
 * <P>
 * 文件名称：ResponseBoxAndCardBind.java
 * </P>
 */
public class ResponseBoxAndCardBind {
    public String RespCode;
    public String RespMsg;
    public boolean result;
}
