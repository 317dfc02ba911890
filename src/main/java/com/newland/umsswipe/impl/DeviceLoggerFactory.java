package com.newland.umsswipe.impl;

import android.util.Log;

/**
 * Gives a logger tagged with the class name.
 */
public class DeviceLoggerFactory {

    public static MyDeviceLogger getLogger(Class<?> cls) {
        return new TaggedLogger(cls.getName());
    }

    /**
     * Writes to Android Log, tagged with the logger name given at construction.
     */
    static final class TaggedLogger implements MyDeviceLogger {
        private String logTag;
        final String loggerName;

        TaggedLogger(String loggerName) {
            this.loggerName = loggerName;
            this.logTag = this.loggerName;
        }

        public final void warn(String msg) {
            Log.w(this.logTag, msg);
        }

        public final void debug(String msg) {
            // The flag is read on every call, so changing it takes effect at once; only debug output
            // is gated, other levels always log.
            if (LogModel.isDebugEnabled) {
                Log.d(this.logTag, msg);
            }
        }

        public final void error(String msg) {
            Log.e(this.logTag, msg);
        }

        public final void info(String msg) {
            Log.i(this.logTag, msg);
        }

        public final void debug(String msg, Throwable e) {
            if (LogModel.isDebugEnabled) {
                Log.d(this.logTag, msg, e);
            }
        }

        public final void error(String msg, Throwable error) {
            Log.e(this.logTag, msg, error);
        }

        public final void info(String msg, Throwable t) {
            Log.i(this.logTag, msg, t);
        }

        public final void warn(String msg, Throwable t) {
            Log.w(this.logTag, msg, t);
        }
    }
}
