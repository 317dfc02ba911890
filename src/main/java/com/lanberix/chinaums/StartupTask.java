package com.lanberix.chinaums;

import java.io.File;

/**
 * First start of the launcher screen in this process: no download is left marked as running, and
 * with cleanup the pieces of icon downloads that a killed process left behind are removed.
 */
final class StartupTask {
    final ActivityManager activity;
    private final boolean cleanup;

    StartupTask(ActivityManager activity, boolean cleanup) {
        this.activity = activity;
        this.cleanup = cleanup;
    }

    void begin() {
        ActivityManager.downloading = false;
        ActivityManager.clicking = false;
        if (cleanup) {
            File[] files = new File(activity.getFilesDir(), "chinaums_unionpay/icons").listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().endsWith(".part")) {
                        file.delete();
                    }
                }
            }
        }
    }
}
