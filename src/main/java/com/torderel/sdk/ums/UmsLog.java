/*
 * Both methods have empty bodies, so messages are discarded.
 */
package com.torderel.sdk.ums;

public class UmsLog {
    public static void info(String message) {
    }

    public static void error(String message) {
    }

}
