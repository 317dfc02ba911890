/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.swiper;

public class SwiperAccount {
    private final String acctNo;

    public SwiperAccount(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getAcctNo() {
        return acctNo;
    }
}
