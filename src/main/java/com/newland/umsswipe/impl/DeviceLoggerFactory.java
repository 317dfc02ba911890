package com.newland.umsswipe.impl;

/**
 * Gives a logger tagged with the class name.
 */
public class DeviceLoggerFactory {

    public static MyDeviceLogger getLogger(Class<?> cls) {
        return new DeviceLoggerFactory$1(cls.getName());
    }
}
