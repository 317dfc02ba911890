/*
 * Downloads a business app's resource package in the background, verifies its MD5, points the
 * app's resource URL at the local index file and saves it as a user app. onPreExecute fetches the
 * manager and sets the shared downloading flag. doInBackground does the work, and onPostExecute
 * clears the flag and calls back with the code's bytes on success or null on failure.
 */
package com.lanberix.chinaums.home.resourcepack.sync;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.welbera.util.FileIoTool;
import cn.welbera.util.HttpTool;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.callback.ICallBack;

import de.akquinet.android.androlog.Log;

public class BizAppDownloadTask extends AsyncTask<Void, Void, Integer> {

    private Context context;
    private String bizCode;
	private ICallBack callback;
    private ResourceManager controller;


    public BizAppDownloadTask(Activity activity,String bizCode,ICallBack callback) {
        this.context = activity;
        this.callback = callback;
        this.bizCode = bizCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.controller = ResourceManager.getInstance();
        ActivityHome.isDownloading = true;
    }

    protected Integer doDownload(Void... params) {
        int downloadRes = -1;
        BizApp bizApp = new BizApp();
		// bizCode must be present in the local map, otherwise bizApp is null here.
		bizApp = (BizApp) controller.getLocalBizMap().get(bizCode);
		String tag = "DownloadWebBizTask";
		// Type "08" is never downloaded by this task and always yields -1.
		if(bizApp.getType().equals("08")){
			Log.e(tag,"Not support TYPE_NATIVEAPP");
			downloadRes = -1;
		}else{
			// For code ABC the package is saved as BizApp/ABC/ABC.dl; only the last segment,
			// ABC.dl, is passed as the file name. The folder BizApp/ABC/ is emptied first.
			String downLoadPath = "BizApp/"
					+ bizCode + "/"
					+ bizCode + ".dl";
			String localFolder = "BizApp/" + bizCode + "/";
			Log.v(this, "downLoadPath:" + downLoadPath);
			Log.v(this, "localFolder:" + localFolder);
			Log.v(this, "resUrl:" + bizApp.getResUrl());
			if (!localFolder.equals("/")) {
				FileIoTool.clearDirectory(localFolder);
			}
			downloadRes = HttpTool.downloadFile("MobilePayClient 1.0", bizApp.getResUrl(), FileIoTool.resolvePath(context, localFolder),
					UrlUtil.substringAfterLast(downLoadPath, "/"), new StringBuffer());
			Log.d("bizcode=" + bizApp.getBizCode() + ",type=" + bizApp.getType());
			// Success needs both a zero return and a matching MD5. Only then is the resource URL
			// rewritten to BizApp/ABC/index.op and the user app updated; any other result becomes
			// -1.
			if (downloadRes == 0 &&controller.checkBizMd5(context, bizApp, downLoadPath)) {
				bizApp.setResUrl(localFolder + "index.op");
				controller.updateUserApp(bizApp);
			}else{
				downloadRes = -1;
			}
		}
        return downloadRes;
    }

    /**
     * Runs on the main thread. It clears the flag on every outcome, and a null callback simply
     * receives nothing.
     */
    protected void onDownloadResult(Integer downloadRes){
        // 更新下载成功状态
        ActivityHome.isDownloading = false;
        if (callback != null) {
            if(downloadRes == 0 )
				callback.handleData(bizCode.getBytes());
            else
            	callback.handleData(null);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return doDownload(params);
    }

    @Override
    protected void onPostExecute(Integer downloadRes) {
        onDownloadResult(downloadRes);
    }
}
