/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.manage;

import com.newland.mtype.Module;

import java.util.Date;

public interface DeviceManager extends Module {

    void setDeviceDate(Date date);
}
