/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.emv;

public class AccountInfo {
    private final int inputType;
    private final String cardNo;

    public AccountInfo(int inputType, String cardNo) {
        this.inputType = inputType;
        this.cardNo = cardNo;
    }

    public int getInputType() {
        return inputType;
    }

    public String getCardNo() {
        return cardNo;
    }
}
