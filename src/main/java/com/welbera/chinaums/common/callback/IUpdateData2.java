/*
 * Adds status-code variants whose defaults chain handleErrorData(msg, errCode) into updateMessage,
 * which does nothing unless an implementer overrides it.
 */
package com.welbera.chinaums.common.callback;

public interface IUpdateData2 extends IUpdateData
{
    /**
     * 带状态码的错误处理，默认交给 updateMessage
     * @param msg     状态描述
     * @param errCode 状态码
     */
    public default void handleErrorData(String msg, String errCode) {
        updateMessage(msg, errCode);
    }

    /**
     * 带状态码的更新
     * @param msg    状态描述
     * @param status 状态码
     */
    public default void updateMessage(String msg, String status) {
    }
}
