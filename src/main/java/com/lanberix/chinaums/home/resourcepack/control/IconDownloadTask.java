/*
 * Makes sure one app's icon is present locally as <code>.png, on a pool thread started by
 * updateBizIcons. The BizApp title field carries the icon URL on input and is rewritten to the
 * local file name on success, or to an empty string when the icon still fails its MD5 check after
 * a retry. The latch is counted down in a finally block, so early returns and exceptions still
 * release the waiting updater.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import cn.welbera.util.BizAppUtils;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HttpTool;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.resourcepack.model.BizApp;

import de.akquinet.android.androlog.Log;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

class IconDownloadTask implements Runnable {
    final ResourcePackUpdater owner;
    private final HashMap bizMap;
    private final BizApp biz;
    private final CountDownLatch latch;
    private final String taskName;

    IconDownloadTask(ResourcePackUpdater owner, HashMap bizMap, BizApp biz, CountDownLatch latch,
            String taskName) {
        this.owner = owner;
        this.bizMap = bizMap;
        this.biz = biz;
        this.latch = latch;
        this.taskName = taskName;
    }

    @Override
    public void run() {
        try {
        boolean needUpdate = owner.resourceManager.needUpdateIcon(bizMap, biz); // 是否需要更新
        if (!needUpdate) {
            // The icon is already current, so the title is just switched to the local png name
            // without downloading.
            String image = BizAppUtils.buildPngFileName(biz.getBizCode());
            biz.setTitle(image);
            return;
        }

        Log.d(ResourcePackUpdater.TAG, "In Thread:" + taskName);
        String bizCode = biz.getBizCode();
        String pic = bizCode + ".png";// 加上.png
        String pngUrl = biz.getTitle();
        int result = HttpTool.downloadFile("SampleClient 1.0",
                pngUrl, FileIoTool.getBasePath(owner.context), pic, new StringBuffer());
        if (result == 0) {
            biz.setTitle(pic);
            // Only these two types get an MD5 check, and it runs after the title has already been
            // set to the file name.
            if ((biz.getType().equals("02") || biz.getType().equals("07"))
                    && !owner.resourceManager.checkIconMd5(biz)) {
                Log.d(ResourcePackUpdater.TAG,
                        "RESOURCE_ERROR: try again, ImageMD5 ERROR:biz=" + biz.getBizCode()
                                + "," + pngUrl);
                // The retry downloads again only when the original URL is http; otherwise the same
                // file is simply rechecked below.
                if (UrlUtil.isHttpUrl(pngUrl)) {
                    result = HttpTool.downloadFile(
                            "SampleClient 1.0", pngUrl,
                            FileIoTool.getBasePath(owner.context), pic, new StringBuffer());
                    if (result == 0) {
                        biz.setTitle(pic);
                    }
                }
                if (!UrlUtil.isNullString(biz.getTitle())
                        && !owner.resourceManager.checkIconMd5(biz)) {
                    Log.d(ResourcePackUpdater.TAG,
                            "RESOURCE_ERROR: finally failed, ImageMD5 ERROR:biz="
                                    + biz.getBizCode() + "," + pngUrl);
                    // Clearing the title leaves no file name pointing at an icon that failed both
                    // checks.
                    biz.setTitle("");
                }
            }
        } else {
            Log.d(ResourcePackUpdater.TAG, "In Thread:" + taskName + ", download failed, url=" + biz.getTitle());
        }

        } finally {
            latch.countDown();
        }
    }
}
