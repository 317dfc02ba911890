/*
 * Holds static, mutable readiness and refresh flags plus a last sync time, shared across the whole
 * process.
 */
package com.chinaums.open.andbase.config;

public final class AndbaseState {

    public static boolean sdkReady = false;
    public static boolean refreshing = false;
    public static long lastSyncTime = 0;

}
