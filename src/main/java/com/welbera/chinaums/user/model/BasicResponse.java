/*
 * Common reply shape: a success flag plus the response code and message. OrderInfoResponse and its
 * subclass inherit these fields.
 */
package com.welbera.chinaums.user.model;

public class BasicResponse
{
    public boolean result;

    public String RespCode;

    public String RespMsg;

}
