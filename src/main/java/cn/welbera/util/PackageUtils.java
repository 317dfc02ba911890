package cn.welbera.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Questions about installed apps.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /** versionCode of the installed package, 0 when it is not installed. */
    public static int getInstalledVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
