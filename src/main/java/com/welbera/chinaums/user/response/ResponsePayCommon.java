/*
 * Plain holder of a payment result with public fields only and no parsing or checks, so callers
 * set and read each field directly.
 */
package com.welbera.chinaums.user.response;

public class ResponsePayCommon {
    public boolean result;// 返回结果
    public String currencycode;
    public String amount;
    public String errCode ;
    public String liqDate;
    public String pAccount;
    public String refId;
    public String resultMessage;
    public String netDateStr; // 网络支付日期
    public String netTimeStr; // 网络支付时间
    public String posSeqId; // Pos流水号
}
