/*
 * Reads Build.VERSION.SDK_INT once by reflection when the class loads and caches it for
 * getSdkVersion; a null field or any lookup exception yields fixed fallback values instead.
 */
package com.chinaums.crashinforeport;

import android.os.Build;

import java.lang.reflect.Field;

public final class SdkVersionHelper {

    private static final int sdkVersion;
    static {
	int v;
	try {
	    Field sdkIntField = Build.VERSION.class.getField("SDK_INT");
	    if (sdkIntField != null) {
		v = sdkIntField.getInt(null);
	    } else {
		v = 1;
	    }
	} catch (Exception e) {
	    v = 3;
	}
	sdkVersion = v;
    }

    public static int getSdkVersion() {
	return sdkVersion;
    }
}
