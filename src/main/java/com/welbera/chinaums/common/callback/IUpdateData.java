package com.welbera.chinaums.common.callback;

/**
 * 更新UI
 *
 */
public interface IUpdateData
{

    /**
     * 更新UI
     *
     * @param data 更新数据
     */
    void updateUi(Object data);

    /**
     * 处理接收失败数据
     *
     * @param data 接受数据
     */
    void handleErrorData(String data);


}
