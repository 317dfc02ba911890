package com.chinaums.opensdk.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程与应用信息工具
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** 当前进程名；取不到时返回 null */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
