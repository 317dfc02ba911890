/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.pin;

public class AccountInputType {
    public static final AccountInputType USE_ACCOUNT = new AccountInputType(1);

    private final int type;

    public AccountInputType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
