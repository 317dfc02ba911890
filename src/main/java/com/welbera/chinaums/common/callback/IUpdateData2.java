package com.welbera.chinaums.common.callback;

public interface IUpdateData2 extends IUpdateData
{
    /**
     * 带状态码的更新
     * @param status 状态码
     * @param msg    状态描述
     */
    public void updateMessage(String status, String msg);
}
