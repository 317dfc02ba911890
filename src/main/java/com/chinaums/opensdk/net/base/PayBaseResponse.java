/*
 * Payment response that adds respCode and respInfo and prefers them over errCode and errInfo when
 * reporting. Success requires errCode to be exactly "0000" and respCode to be empty or "00".
 * Unlike the parent class, an empty errCode throws a RuntimeException instead of counting as an
 * error.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.StringUtils;

public class PayBaseResponse extends NormalBaseResponse {

    public String respCode;
    public String respInfo;

    /**
     * 返回错误码
     */
    @Override
    public String getErrorCode() {
        // Ignores hasError. A success with respCode "00" reports "00". A success with an empty
        // respCode reports "0000". "?" appears only when both codes are empty.
        return StringUtils.isNotEmpty(respCode) ? respCode : (StringUtils.isNotEmpty(errCode) ? errCode : "?");
    }

    /**
     * 返回错误信息
     */
    @Override
    public String getErrorMsg() {
        return StringUtils.isNotEmpty(respInfo) ? respInfo : (StringUtils.isNotEmpty(errInfo) ? errInfo : "UNKNOWN");
    }

    /**
     * 判断是否有错误发生
     */
    @Override
    public boolean hasError() {
        boolean hasErr = true;
        if (StringUtils.isEmpty(errCode)) {
            throw new RuntimeException("没有响应码");
        } else {
            // For example, errCode "0000" with respCode "05" is an error. errCode "0" is also an
            // error here, even though the parent class would treat it as success.
            if (!StringUtils.isNotEmpty(respCode) || "00".equals(respCode)) {
                if ("0000".equals(errCode)) {
                    hasErr = false;
                }
            }
        }
        return hasErr;
    }
}
