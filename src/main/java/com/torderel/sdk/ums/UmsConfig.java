/*
 * Static settings; writing a field changes it for every reader.
 */
package com.torderel.sdk.ums;

/**
 * 相关标志
 */
public class UmsConfig {
    public static boolean handShakeEnabled = true;          //握手使能
    public static boolean debugMode = false;
    public static long lastSendTime = 0L;
    /**
     * Six seconds.
     */
    public static long timeoutMillis = 6000L;               //超时时间
}
