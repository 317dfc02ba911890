package com.newland.umsswipe.impl;

/**
 * Switch of the driver's debug output, set by NewlandMe30Pos.logSwitch.
 */
public class LogModel {
    public static boolean isDebugEnabled = false;
}
