/*
 * Static mutable settings and state, shared by the driver and the packet layer.
 */
package com.torderel.sdk.ums;

public final class Config {

	public static long timeoutMillis = 6000L;

	public static boolean fallbackEnabled = false;

	public static boolean enabled = true;

	public static long lastSendTime = 0;

}
