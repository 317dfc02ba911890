package cn.welbera.util;

public class AppConfig {

    /**
     * These are mutable statics shared across the process. screenHeight starts at 0.
     */
    public static int screenWidth = 0;

    public static int screenHeight;

    public static float minRatio = 0.2f;

    public static float maxRatio = 0.8f;

    public static String appName = "UPCards";

    public static String versionName = "1.01";

    public static String clientType = "51";

    public static String productCode = "0009";

}
