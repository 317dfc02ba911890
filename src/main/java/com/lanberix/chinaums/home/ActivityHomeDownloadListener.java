/*
 * Receives download progress for one business app's APK and forwards the percentage to the home
 * activity. On completion it clears the shared flag, renames the file after the app's code, starts
 * installation and updates the user app.
 */
package com.lanberix.chinaums.home;

import com.jallemex.downloadprovider.UtilDownloadUpdate;

import cn.welbera.util.BizAppUtils;

import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;

import de.akquinet.android.androlog.Log;

import java.io.File;

class ActivityHomeDownloadListener implements UtilDownloadUpdate.IReportDownloadProgress {
	final ActivityHome home ;
	private final BizApp bizApp;
	ActivityHomeDownloadListener(ActivityHome home,BizApp bizApp){
		this.home = home;
		this.bizApp = bizApp ;
	}
	@Override
	public void onUpdate(String downLoadPath, long downloadSize, long totalSize) {
		home.onDownloadProgress(bizApp, UtilDownloadUpdate.getProgressValue(downloadSize, totalSize));
		// Completion is detected only when the byte counts are exactly equal, e.g. 1048576 of
		// 1048576. The installer is given the new name, so the rename must come first.
		if (totalSize == downloadSize) {
			ActivityHome.isDownloadingApk = false;
			Log.d("下载安装包成功：" + downLoadPath);
			File downLoadedFile = new File(downLoadPath);
			String newName = downLoadedFile.getParent() + "/" + bizApp.getBizCode() + ".apk";
			Log.d("重命名可安装APP：" + newName);
			downLoadedFile.renameTo(new File(newName));
			BizAppUtils.installApk(ActivityHome.mContext, newName);
			ResourceManager.getInstance().updateUserApp(bizApp);
		}
	}
}
