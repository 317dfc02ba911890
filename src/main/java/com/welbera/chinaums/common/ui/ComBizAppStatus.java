/*
 * Checks whether the business app named by the "bizCode" extra can be opened, without needing a
 * login, and reports the answer through setResult. Web-resource types "02" and "07" are checked
 * with BizAppUtil and otherwise downloaded by DownloadPublicWebBizTask, whose callback sets the
 * result. Type "08" is a separate APK: checkThirdAppInstall either installs an APK already on disk
 * or starts a download. That download's progress goes to updateBizAppDownloadProgress, which
 * installs the file at 100. The static download and isDownloading are shared across calls, so
 * starting a new APK download deletes one still running.
 */
package com.welbera.chinaums.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import cn.welbera.util.BizAppUtil;
import cn.welbera.util.FileIoTool;

import com.jallemex.downloadprovider.UtilDownloadUpdate;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.load.DownloadPublicWebBizTask;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.util.Common;

import java.io.File;

/**
 * 业务应用状态检查类，该类内部的检查逻辑都不需要登陆
 */
public class ComBizAppStatus extends BasicActivity{
	/**
	 * Static so a later startDownloadApk can delete an unfinished download.
	 */
	static UtilDownloadUpdate download;
	static boolean isDownloading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String bizCode= getIntent().getStringExtra("bizCode");
		PublicBizApp publicBizApp = AppListControl.getInstance().getPublicBizApp(bizCode);
		String bizType = publicBizApp.getBizType();
		// Any other type returns without setResult or finish, leaving this activity open.
		if(bizType.equals("02") || bizType.equals("07")){
				if(BizAppUtil.checkBizAppDownload((Activity) mContext,publicBizApp)){ // 业务应用可用,放行
					setResult(RESULT_OK);
				}else{
					downloadPublicWebBizTask();
					return ;
				}
		}else if(bizType.equals("08")){
			if(checkThirdAppInstall(this,bizCode)){
				setResult(RESULT_OK);
			}else{
				setResult(RESULT_CANCELED);
			}
		}else{
			return;
		}
		finish();
	}

	private void downloadPublicWebBizTask(){
		// Downloads for ComBizAppManager.latestPressedBizApp's code, not for the "bizCode" extra
		// read in onCreate.
		DownloadPublicWebBizTask task = new DownloadPublicWebBizTask((Activity) mContext,ComBizAppManager.latestPressedBizApp.getBizCode(),new ICallBack() {
			@Override
			public void handleData(byte[] data) {
				// Null data is treated as a failed download and reported as RESULT_CANCELED.
				if(data == null){
					Toast.makeText(mContext, "更新失败，请重新下载资源", Toast.LENGTH_SHORT).show();
					setResult(RESULT_CANCELED);
					finish();
				}else{
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		task.execute();
	}
	
	/**
	 * Returns true when an Android class name is set, or when the package is installed at a
	 * version no lower than required. For example, installed versionCode 5 with required 6 starts
	 * an install or download and returns false.
	 */
	public static boolean checkThirdAppInstall(Context mContext,final String bizCode){
		PublicBizApp publicBizApp = AppListControl.getInstance().getPublicBizApp(bizCode);
		//安装第三方APP
		if(!android.text.TextUtils.isEmpty(publicBizApp.getAndroidClassName())){
			return true ;
		}else{
			int newVerCode = publicBizApp.getBizApkVersion();
			int verCode = BizAppUtil.getApplicationVersionCode2(mContext, publicBizApp.getBizPackage());
			if ((verCode < newVerCode) || (!Common.checkApkInstalled(mContext.getApplicationContext(), publicBizApp.getBizPackage()))) {
				final String apkPath = FileIoTool.getExternalDir() + publicBizApp.getBizCode()+ ".apk";
				final File apkFile = new File(apkPath);
				// A saved APK is installed only when the package is missing; an installed but
				// outdated app is downloaded again even if the file exists.
				if (apkFile.exists() && !Common.checkApkInstalled(mContext.getApplicationContext(), publicBizApp.getBizPackage())) {
					BizAppUtil.installApk(mContext, apkPath);
				} else {
					startDownloadApk(mContext, bizCode);
				}
				return false;
			} else {
				//业务已经安装，直接进入业务
				return true;
			}
		}
		
	}
	
	private static void startDownloadApk(final Context context,final String bizCode) {
		PublicBizApp publicBizApp = AppListControl.getInstance().getPublicBizApp(bizCode);
		if (publicBizApp.getBizType().equals("08")) {
			if(ComBizAppStatus.isDownloading){
				download.deleteDownload();
			}
			ComBizAppStatus.isDownloading = true;
			Common.showLoadingCancelable(context,new CancelDownloadListener());
			String prepareUpdateUrl = publicBizApp.getBizResUrl();
			download = new UtilDownloadUpdate((Activity) context);
			download.download(new UtilDownloadUpdate.IReportDownloadProgress() {
				@Override
				public void onUpdate(String apkFile, long max, long progress) {
					int downProgress = UtilDownloadUpdate.getProgressValue(max, progress);
					ComBizAppStatus.updateBizAppDownloadProgress(context, bizCode, downProgress, apkFile);
				}
			}, prepareUpdateUrl, "", "chinaums");
		}
	}
	public static void updateBizAppDownloadProgress(final Context context,final String bizCode,int progess,String apkFile){
		PublicBizApp publicBizApp = AppListControl.getInstance().getPublicBizApp(bizCode);
		ComBizAppManager.latestPressedBizApp = publicBizApp;
		// Anything at or above 100 counts as finished; lower values only update
		// latestPressedBizApp.
		if (progess >= 100) {
			ComBizAppStatus.isDownloading = false;
			Common.cancelLoading();
			
			publicBizApp.setBizAppVerStatus("done");
			AppListControl.getInstance().updatePublicBizApp(publicBizApp);
			try {
				// For this code the file is renamed to <bizCode>.apk in its own directory before
				// installing; if the rename fails, the original path is installed.
				if(bizCode.equals("BIZ-NATIONAL-F2FPAY")){
					File rename = new File(apkFile);
					String renameName = rename.getParent()+"/"+publicBizApp.getBizCode()+".apk";
					de.akquinet.android.androlog.Log.d("重命名可安装APP："+renameName);
					Boolean renameResult = rename.renameTo(new File(renameName));
					if(renameResult){
						BizAppUtil.installApk(context, renameName); //下载完成后直接安装这个apk
					}else{
						BizAppUtil.installApk(context, apkFile); //下载完成后直接安装这个apk
					}
				}else{
					BizAppUtil.installApk(context, apkFile); //下载完成后直接安装这个apk
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
