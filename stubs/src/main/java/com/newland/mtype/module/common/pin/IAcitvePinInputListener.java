/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.pin;

public interface IAcitvePinInputListener {

    /** entry is null on timeout. */
    void onInputResult(PinEntryInfo entry, byte[] ksn, String account, KeySystem keySystem);
}
