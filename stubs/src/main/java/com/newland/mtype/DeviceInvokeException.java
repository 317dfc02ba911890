/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype;

public class DeviceInvokeException extends DeviceRTException {
    private final String nativeCode;

    public DeviceInvokeException(String nativeCode, String message) {
        super(-1, message);
        this.nativeCode = nativeCode;
    }

    public String getNativeCode() {
        return nativeCode;
    }
}
