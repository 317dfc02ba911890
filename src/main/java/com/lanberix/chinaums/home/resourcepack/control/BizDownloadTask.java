/*
 * Downloads one business app pack as a .dl file on a pool thread started by downloadUpdatedBiz,
 * then records it in the shared code-keyed map with its local directory as resource URL. When
 * overwrite is false the pack's MD5 is checked here and successes are added to the manager's
 * pending bizAppList; when true that check is left to the caller. A failure interrupts the owning
 * updater thread and, in non-overwrite mode, empties bizAppList.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import cn.welbera.util.BizAppUtils;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HttpTool;

import com.lanberix.chinaums.home.resourcepack.model.BizApp;

import de.akquinet.android.androlog.Log;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

class BizDownloadTask implements Runnable {
    final ResourcePackUpdater owner;
    private final String taskName;
    private final BizApp biz;
    private final HashMap bizMap;
    private final boolean overwrite;
    private final CountDownLatch latch;

    BizDownloadTask(ResourcePackUpdater owner, String taskName, BizApp biz, HashMap bizMap,
            boolean overwrite, CountDownLatch latch) {
        this.owner = owner;
        this.taskName = taskName;
        this.biz = biz;
        this.bizMap = bizMap;
        this.overwrite = overwrite;
        this.latch = latch;
    }

    @Override
    public void run() {
        Log.d(ResourcePackUpdater.TAG, "In Thread:" + taskName);
        String bizCode = biz.getBizCode();
        String resUrl = biz.getResUrl();
        String strAppPath = BizAppUtils.buildDirPath(bizCode);
        String strAppWritePath = BizAppUtils.buildDirWithSlash(bizCode);
        BizApp local = (BizApp) bizMap.get(biz.getBizCode());
        // 下载
        int result = HttpTool.downloadFile("SampleClient 1.0", resUrl,
                FileIoTool.resolvePath(owner.context, strAppWritePath), bizCode
                        + ".dl",
                new StringBuffer());
        // A failed MD5 check is turned into result -1 so it takes the same failure path as a
        // failed download.
        if (result == 0 && !overwrite) {
            String zipPath = "BizApp/" + bizCode + "/" + bizCode + ".dl";
            if (!owner.resourceManager.checkBizMd5(owner.context, biz, zipPath)) {
                Log.e(ResourcePackUpdater.TAG,
                        "In Thread(" + taskName + "): check Biz HashCode failed,bizcode=" + bizCode);
                result = -1;
            }
        }
        if (result == 0) {
            if (!overwrite) {
                owner.resourceManager.bizAppList.add(biz);
            }
            // In both branches local becomes the downloaded biz, so the path and name updates
            // below go to that object; the map only gains it when no entry existed for the code.
            if (local == null) {// 本地列表中没有此应用时加入
                local = biz;
                bizMap.put(biz.getBizCode(), local);
            } else {
                local = biz;
            }
            local.setResUrl(strAppPath);
            owner.resourceManager.updateNameFromLocal(local);
            latch.countDown();
        } else {
            Log.e(ResourcePackUpdater.TAG,
                    "In Thread(" + taskName + "): RESOURCE_ERROR: download failed"
                            + strAppPath);
            // Interrupting the owner wakes it from doneLatch.await in downloadUpdatedBiz if it is
            // waiting there.
            owner.interrupt();
            latch.countDown();
            if (!overwrite) {
                if (owner.resourceManager.bizAppList != null
                        && owner.resourceManager.bizAppList.size() > 0) {
                    owner.resourceManager.bizAppList.clear();
                }
            }
        }
    }
}
