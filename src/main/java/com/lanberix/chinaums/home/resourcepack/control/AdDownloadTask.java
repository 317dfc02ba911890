/*
 * Runs on a pool thread for one ad resource code. When the resource manager says the ad pack needs
 * updating, it downloads the pack as a .dl file and verifies its MD5. It then registers the pack
 * in the shared user map, checks every file's MD5, parses Ads.xml and puts the filtered ad list
 * into the shared bundle. downloadCityAds starts several of these tasks over the same bundle, maps
 * and latch, and every path counts the latch down once, so the waiting updater always resumes. An
 * empty code just stores an empty ads code.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import android.os.Bundle;
import android.text.TextUtils;

import cn.welbera.bizarea.AdsParser;
import cn.welbera.bizarea.AppConfig;
import cn.welbera.util.BizAppUtils;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HttpTool;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.resourcepack.model.BizApp;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

class AdDownloadTask implements Runnable {
    final ResourcePackUpdater owner;
    private final String bizCode;
    /**
     * Map of available BizApp entries keyed by code, read to find this task's pack; allBizMap is
     * the user map the pack is added to and read back from.
     */
    private final HashMap bizInfoMap;
    private final HashMap allBizMap;
    private final Bundle bundle;
    private final CountDownLatch latch;

    AdDownloadTask(ResourcePackUpdater owner, String bizCode, HashMap bizInfoMap, HashMap allBizMap, Bundle bundle,
            CountDownLatch latch) {
        this.owner = owner;
        this.bizCode = bizCode;
        this.bizInfoMap = bizInfoMap;
        this.allBizMap = allBizMap;
        this.bundle = bundle;
        this.latch = latch;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(bizCode)) {
            // ad资源包
            BizApp biz = (BizApp) bizInfoMap.get(bizCode);
            boolean need = owner.resourceManager.needUpdate(owner.context, allBizMap, biz);
            if (need) {
                // 先保存为.dl文件
                String appCode = biz.getBizCode();
                String resUrl = biz.getResUrl();
                String appFilePath = BizAppUtils.buildDirPath(appCode);
                String appRootPath = BizAppUtils.buildDirWithSlash(appCode);
                int result = HttpTool.downloadFile(
                        "SampleClient 1.0", resUrl,
                        FileIoTool.resolvePath(owner.context, appRootPath),
                        appCode + ".dl",
                        new StringBuffer());
                // Non-zero means the download failed; the error is reported and the latch released
                // before returning, since nothing later would count it down.
                if (result != 0) {
                    Log.e(ResourcePackUpdater.TAG, "RESOURCE_ERROR: download ad ERROR");
                    owner.callback.notifyResourceError(1, null);
                    latch.countDown();
                    return;
                }
                boolean checkAD = owner.resourceManager.checkBizMd5(owner.context, biz, appFilePath);
                if (!checkAD) {
                    Log.e(ResourcePackUpdater.TAG, "RESOURCE_ERROR: checkBizAD ERROR:" + appFilePath);
                    owner.resourceManager.cleanAppData2(biz);
                    owner.callback.notifyResourceError(1, null);
                    latch.countDown();
                    return;
                }
                // After verification the resource URL is replaced by the local directory path, so
                // the entry put into allBizMap below points at the local files rather than the
                // server.
                biz.setResUrl(appFilePath);// 广告文件夹地址
            }

            if (biz != null) {
                ResourceManager.putAppInMap(allBizMap, biz);// 添加到全局功能列表中
                // 获取文件夹路径，检测其合法性
                String newResPath = ((BizApp) allBizMap.get(bizCode)).getResUrl();
                if (!owner.resourceManager.checkAllFilesMd5(bizCode, UrlUtil.getParentPath(newResPath))) {
                    Log.e(ResourcePackUpdater.TAG,
                            "RESOURCE_ERROR: checkAllBizAD ERROR");
                    owner.resourceManager.cleanUserApp((BizApp) allBizMap.get(bizCode), false);
                    owner.callback.notifyResourceError(1, null);
                    latch.countDown();
                    return;
                }

                // 读取 Ads.xml 广告列表
                String xmlFile = UrlUtil.getParentPath(newResPath) + "/"
                        + "Ads.xml";
                ArrayList<AppConfig> appConfigs = AdsParser.parseAdsFile(owner.context, xmlFile);
                appConfigs = AdsParser.filterAds(appConfigs, bizCode);
                // Every task writes this same key, so when several codes run, the bundle ends up
                // with the list from the task that wrote last.
                bundle.putSerializable("SelectCityAds", appConfigs);
                owner.bizListStore.saveAdsCodes(bizCode);
            }
        } else {
            owner.bizListStore.saveAdsCodes("");
        }

        latch.countDown();
    }
}
