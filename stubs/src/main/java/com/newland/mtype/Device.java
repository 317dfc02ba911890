/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype;

import com.newland.mtype.tlv.TLVPackage;

public interface Device {

    Module getStandardModule(ModuleType type);

    TLVPackage getDeviceParams(int tag);

    void setDeviceParams(TLVPackage params);

    BatteryEntity getBatteryEntity();

    String getBatteryLevel();

    String getName();

    String getAddress();
}
