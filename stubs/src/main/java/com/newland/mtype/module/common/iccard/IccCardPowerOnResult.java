/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.iccard;

public class IccCardPowerOnResult {
    private final byte[] atr;

    public IccCardPowerOnResult(byte[] atr) {
        this.atr = atr;
    }

    public byte[] getATR() {
        return atr;
    }
}
