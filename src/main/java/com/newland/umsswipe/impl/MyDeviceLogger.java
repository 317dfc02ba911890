package com.newland.umsswipe.impl;

/**
 * Logger of the ME30 driver; DeviceLoggerFactory hands out one per class.
 */
public interface MyDeviceLogger {

    void debug(String msg);

    void debug(String msg, Throwable e);

    void info(String msg);

    void info(String msg, Throwable t);

    void warn(String msg);

    void warn(String msg, Throwable t);

    void error(String msg);

    void error(String msg, Throwable error);
}
