/*
 * Treats a response as successful only when errCode parses to the integer zero. On failure, the
 * error code and message getters report errCode and errInfo. On success, they return fixed
 * placeholders.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.StringUtils;

public class NormalBaseResponse extends BaseResponse {
    public String errCode, errInfo;

    /**
     * 返回错误码
     */
    @Override
    public String getErrorCode() {
        return hasError() ? errCode : "00";
    }

    /**
     * 返回错误信息
     */
    @Override
    public String getErrorMsg() {
        return hasError() ? (errInfo != null ? errInfo : "No error message.") : "No error.";
    }

    /**
     * 判断是否有错误发生
     */
    @Override
    public boolean hasError() {
        // Starts as an error and clears only on a numeric zero. "0", "00" and "0000" all count as
        // success. For "E01", the NumberFormatException is swallowed and the error remains. A null
        // or empty errCode skips parsing entirely.
        boolean hasErr = true;
        if (!StringUtils.isEmpty(errCode)) {
            try {
                if (0 == Integer.valueOf(errCode))
                    hasErr = false;
            } catch (NumberFormatException e) {
            }
        }
        return hasErr;
    }
}
