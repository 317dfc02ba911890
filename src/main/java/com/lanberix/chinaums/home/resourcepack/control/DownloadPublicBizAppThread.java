/*
 * Downloads one business app on its own thread and reports the outcome through ICallback. Apps of
 * type "08" are apk files fetched into a .tmp file in the external directory, renamed into place,
 * checked by MD5 and installed. Other types are fetched into their own cleared folder, checked by
 * MD5 and recorded in AppListControl with an index.op path. Failure sends error type 2.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import android.content.Context;

import cn.welbera.util.BizAppUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HttpTool;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;

import de.akquinet.android.androlog.Log;

import java.io.File;

class DownloadPublicBizAppThread extends Thread {
	private static final String TAG = DownloadPublicBizAppThread.class
			.getSimpleName();
	private Context mContext;
	private AppListControl mAppListControl;
	private BizResManagerService.ICallback mCallback;
	private PublicBizApp mPublicBizApp;
	private String bizCode;

	DownloadPublicBizAppThread(Context context, PublicBizApp app,
			BizResManagerService.ICallback callback) {
		this.mPublicBizApp = app;
		// The app is dereferenced here, so a null app throws before the thread exists.
		bizCode = mPublicBizApp.getBizCode();
		this.mContext = context;
		mCallback = callback;
		mAppListControl = AppListControl.getInstance();
	}

	private void downLoadPublicApp(PublicBizApp app) {
		// Stays -1 unless a download runs; 0 means success, and -4 marks a failed rename.
		int result = -1;

		String downLoadPath;
		String localFolder;
		if (app.getBizType().equals("08")) {
			downLoadPath = FileIoTool.getExternalDir() + bizCode + ".apk";
			localFolder = FileIoTool.getExternalDir();
			File destFile = new File(downLoadPath);
			// 如果存在安装包文件且MD5和配置一致，直接执行安装和修改标志动作
			if (destFile.exists()) {
				if (mAppListControl.checkBizMD5(mContext, app, downLoadPath)) {
					installAndUpdatePublicBizApp(app, downLoadPath);
					// 告诉界面线程变量，下载结束了
					ActivityHome.isDownloading = false;
					return;
				}
				boolean d = destFile.delete();
				Log.d(TAG, "清除安装包" + d + "，重新下载:" + downLoadPath);
			}

			// The download lands in bizCode.tmp first, so a partial file never sits under the apk
			// name checked above.
			String tmpName = bizCode + ".tmp";
			String tmpPath = FileIoTool.getExternalDir() + tmpName;
			File tmpFile = new File(tmpPath);

			if (tmpFile.exists()) {
				boolean e = tmpFile.delete();
				Log.d(TAG, "清除临时文件" + e + "，重新下载:" + tmpPath);
			}
			result = HttpTool.downloadBizApp("ChinaUmsClient 1.0", app,
					localFolder, tmpName, new StringBuffer(), mCallback);
			if (result == 0) {
				Log.d(TAG, "下载安装包成功：" + tmpPath);
				if (!tmpFile.renameTo(destFile)) {
					Log.d(TAG, "改名失败：" + tmpPath);
					result = -4;
				}
			}
		} else {
			// 取业务下载的文件路径
			downLoadPath = BizAppUtil.getBizApkPath(bizCode);
			localFolder = BizAppUtil.getBizDirPath(bizCode);
			Log.d(this, "downLoadPath:" + downLoadPath);
			Log.d(this, "localFolder:" + localFolder);
			Log.d(this, "resUrl:" + app.getBizResUrl());

			// 如果文件的MD5和配置一致，则不需要下载
			if (!mAppListControl.checkBizMD5(mContext, app, downLoadPath)) {
				// 清空文件夹，路径为"/"时跳过
				if (!localFolder.equals("/")) {
					FileIoTool.clearDirectory(localFolder);
				}
				// The saved file name is the part of downLoadPath after its last slash, e.g.
				// a/b/x.zip saves as x.zip in the resolved folder.
				result = HttpTool.downloadBizApp("ChinaUmsClient 1.0", app,
						FileIoTool.resolvePath(mContext, localFolder),
						UrlUtil.substringAfterLast(downLoadPath, "/"),
						new StringBuffer(), mCallback);
			} else {
				result = 0;
			}
		}

		if (result != 0) {
			Log.e("Download Failed!");
			// 告诉界面线程变量，下载结束了
			ActivityHome.isDownloading = false;
			// 监听器负责处理下载失败的
			mCallback.sendBizResError(2, app);
		} else {
			Log.d("bizcode=" + app.getBizCode() + ",type=" + app.getBizType());
			// The MD5 is checked again after any download, so a bad transfer reaches the error
			// branch instead of being installed or cached.
			if (app.getBizType().equals("08")
					&& mAppListControl.checkBizMD5(mContext, app, downLoadPath)) {
				installAndUpdatePublicBizApp(app, downLoadPath);
				ActivityHome.isDownloading = false;
			} else if (!mAppListControl.checkBizMD5(mContext, app, downLoadPath)) {
				ActivityHome.isDownloading = false;
				mCallback.sendBizResError(2, app);
			} else {
				// localFolder is joined without a separator, so a folder ending in /biz/ gives
				// /biz/index.op.
				String indexFile = localFolder + "index.op";
				app.setBizResUrl(indexFile);
				/**
				 * 安装后刷新缓存
				 */
				mAppListControl.updatePublicBizApp(app);
				mCallback.updateDownloadBizAppProgress(app, 100);
			}
		}
	}

	private void installAndUpdatePublicBizApp(PublicBizApp app,
			String downLoadPath) {
		Log.d("now call to install apk:" + downLoadPath);
		// The receiver is told of completion before installation starts.
		mCallback.updateDownloadBizAppProgress(app, 100);
		BizAppUtil.installApk(mContext, downLoadPath);
	}

	@Override
	public void run() {
		super.run();
		downLoadPublicApp(mPublicBizApp);
	}

}
