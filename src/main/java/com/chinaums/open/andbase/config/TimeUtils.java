package com.chinaums.open.andbase.config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time as text, for the "last updated" line of the list header.
 */
public final class TimeUtils {

    public static String format = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static String formatTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
