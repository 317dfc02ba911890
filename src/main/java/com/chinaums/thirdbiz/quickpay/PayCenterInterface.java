package com.chinaums.thirdbiz.quickpay;

/**
 * Implemented by whoever needs the pay-center result code and its description.
 */
public interface PayCenterInterface {
    /**
     * 返回支付结果
     * 
     * @param stateCode
     *            支付结果码
     * @param stateDes
     *            支付结果码描述
     */
    public void onResult(String stateCode, String stateDes);
}
