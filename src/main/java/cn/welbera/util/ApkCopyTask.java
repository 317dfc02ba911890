/*
 * Copies the bundled apk asset into its biz code's BizApp/ directory when it is not already there,
 * and logs only when copyAssetIfAbsent reports success; startApkCopy runs it on a new thread.
 */
package cn.welbera.util;

import android.content.Context;

final class ApkCopyTask implements Runnable {

    final Context context;

    ApkCopyTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        final String bizCode = "BIZ-NATIONAL-F2FPAY";
        String source = bizCode + ".apk";
        String target = BizAppUtil.getBizDirPath(bizCode) + bizCode + ".apk";
        if (FileIoTool.copyAssetIfAbsent(context, source, target)) {
            de.akquinet.android.androlog.Log.d("copyBizApkFromAsserts:OK");
        }
    }
}
