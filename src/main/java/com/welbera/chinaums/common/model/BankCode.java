package com.welbera.chinaums.common.model;

/**
 *  银行代码
 */
public class BankCode {
    /**
     * 银行代码
     */
    public String name;

    /**
     *银行类型
     */
    public int type;
}
