/*
 * Integer constants for order id, reversal count and reversal flag tags, plus a two-state
 * Bluetooth connection enum.
 */
package com.newland.umsswipe.impl;

public class TagConstent {
    public static final int ORDER_ID = 40707;
    public static final int RESERVEL_COUNT = 40708;
    public static final int RESERVEL_FLAG = 40706;

    public enum BTDeviceInnerState {
        STATE_CONNECTED,
        STATE_DISCONNECTED
    }
}
