package com.welbera.chinaums.common.config;

/**
 * Keys of the launcher screen.
 */
public final class Constants {

    /** The app's code: key of its saved workspace layouts and of its location requests. */
    public static final String APP_CODE = "QMF";

    private Constants() {
    }
}
