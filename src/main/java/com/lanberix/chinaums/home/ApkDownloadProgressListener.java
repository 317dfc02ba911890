/*
 * Reacts to download progress for one BizApp package. Once the reported size reaches the total, it
 * clears the home screen's downloading flag and hides the loading indicator. It then renames the
 * downloaded file after the app's bizCode, installs it and records the app with ResourceManager.
 * Partial progress reports do nothing.
 */
package com.lanberix.chinaums.home;

import com.jallemex.downloadprovider.UtilDownloadUpdate;
import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import cn.welbera.util.BizAppUtils;
import de.akquinet.android.androlog.Log;

import java.io.File;

/**
 * apk资源下载监听器
 * 
 */
class ApkDownloadProgressListener implements UtilDownloadUpdate.IReportDownloadProgress {

	/**
	 * The app whose package is being downloaded; its bizCode gives the renamed file its name.
	 */
	private final BizApp item;

	final ActivityConvenienceServices services;

	ApkDownloadProgressListener(ActivityConvenienceServices services, BizApp item) {
		this.services = services;
		this.item = item;
	}

	@Override
	public void onUpdate(String storefilepath, long currentsize, long totalsize) {
		// Equal sizes count as completion: a report of 2048 of 2048 bytes installs, while 1024 of
		// 2048 is ignored.
		if (totalsize == currentsize) {
			ActivityHome.isDownloading = false;
			Common.cancelLoading();
			// 将下载的文件改名为 bizCode.apk
			Log.d("下载安装包成功：" + storefilepath);
			File downapk = new File(storefilepath);
			// Keeps the directory and replaces only the file name, so a download stored as dir/tmp
			// becomes dir/<bizCode>.apk.
			String newapk = downapk.getParent() + "/" + item.getBizCode() + ".apk";
			Log.d("重命名可安装APP：" + newapk);
			downapk.renameTo(new File(newapk));
			// The installer is given the renamed path, so the rename has to come first.
			BizAppUtils.installApk(services, newapk);
			ResourceManager.getInstance().updateUserApp(item);
		}
	}
}
