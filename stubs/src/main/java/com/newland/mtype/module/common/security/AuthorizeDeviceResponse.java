/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.security;

public class AuthorizeDeviceResponse {
    private final byte[] authOutputData;

    public AuthorizeDeviceResponse(byte[] authOutputData) {
        this.authOutputData = authOutputData;
    }

    public byte[] getAuthOutputData() {
        return authOutputData;
    }
}
