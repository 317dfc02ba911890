/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype;

/** Device parameter tags. */
public enum DeviceParamsConstant {
    DEVICE_ID(0xDF02), TDK_KSN(0xDF03), PBOC_KSN(0xDF04), UPDATE_AID_STATE(0xDF05), UPDATE_RID_STATE(0xDF06);

    private final int tag;

    DeviceParamsConstant(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
