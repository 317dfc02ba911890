/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.security;

import com.newland.mtype.Module;

public interface SecurityModule extends Module {

    /** Feature bits: bit n (1..8) at shift 8-n; 1-3 tracks, 4 IC, 5 printer, 6 PIN pad, 7 Bluetooth, 8 LCD. */
    Integer inTrackSupported();

    AuthorizeDeviceResponse authorizeDevice(byte[] authRandom);

    GetDeviceInfo getDeviceInfo();
}
