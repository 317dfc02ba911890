/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype;

public class BatteryEntity {
    private final int chargeState;

    public BatteryEntity(int chargeState) {
        this.chargeState = chargeState;
    }

    /** 0 when not charging. */
    public int getChargeState() {
        return chargeState;
    }
}
