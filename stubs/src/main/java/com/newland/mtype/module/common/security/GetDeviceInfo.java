/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.security;

public class GetDeviceInfo {
    private final String csn;
    private final String model;

    public GetDeviceInfo(String csn, String model) {
        this.csn = csn;
        this.model = model;
    }

    public String getBootLoaderVersion() {
        return "1.0.0";
    }

    public String getFirmwareVersion() {
        return "1.0.0";
    }

    public String getHardwareVersion() {
        return "1.0";
    }

    public String getMfd() {
        return "Newland";
    }

    public String getModel() {
        return model;
    }

    public String getCsn() {
        return csn;
    }
}
