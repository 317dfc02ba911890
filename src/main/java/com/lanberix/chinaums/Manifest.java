/*
 * Holds custom permission names as string constants in a nested permission class, laid out like
 * the generated Android Manifest class, so code can refer to them without repeating the literal
 * text.
 */
package com.lanberix.chinaums;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS_DOWNLOAD_MANAGER="com.jallemex.permission.ACCESS_DOWNLOAD_MANAGER";

        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED="com.jallemex.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";

        public static final String JPUSH_MESSAGE="com.lanberix.chinaums.permission.JPUSH_MESSAGE";

        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS="com.jallemex.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }
}
