/*
 * Re-downloads a web business pack by code and reports the result to an ICallBack. onPreExecute
 * runs on the main thread before doInBackground, and it is where appListControl is assigned, so
 * the background step depends on that order; it also sets ActivityHome.isDownloading and shows a
 * loading view. doInBackground clears the pack folder, downloads to <code>.dl, verifies the MD5
 * and on success saves the app with an index.op resource URL. onPostExecute clears the flag, hides
 * the loading view and passes the code bytes to the callback, or null on any failure.
 */
package com.lanberix.chinaums.home.resourcepack.load;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.welbera.util.FileIoTool;
import cn.welbera.util.HttpTool;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

public class DownloadPublicWebBizTask extends AsyncTask<Void, Void, Integer> {

    private Context mContext;
    private ICallBack callBack;
    private String mBizCode;
    private AppListControl appListControl;

    public DownloadPublicWebBizTask(Activity context, String bizCode,
            ICallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
        this.mBizCode = bizCode;
    }

    @Override
    protected Integer doInBackground(Void... params) {

        String downLoadPath;
        String localFolder;
        int downloadResult = -1;

        // The code must exist in the full map; a missing code gives null, and the getter calls
        // below then throw.
        PublicBizApp publicBizApp = appListControl.getmAllBizAppHashMap().get(
                mBizCode);
        downLoadPath = "BizApp/" + mBizCode + "/" + mBizCode + ".dl";
        localFolder = "BizApp/" + mBizCode + "/";

        Log.v(this, "downLoadPath:" + downLoadPath);
        Log.v(this, "localFolder:" + localFolder);
        Log.v(this, "resUrl:" + publicBizApp.getBizResUrl());

            // 清理目录，然后下载
            if (!localFolder.equals("/")) {
                FileIoTool.clearDirectory(localFolder);
            }

            downloadResult = HttpTool.downloadFile("SamplePayClient 1.0",
                    publicBizApp.getBizResUrl(),
                    FileIoTool.resolvePath(mContext, localFolder),
                    UrlUtil.substringAfterLast(downLoadPath, "/"),
                    new StringBuffer());

        Log.d("bizcode=" + publicBizApp.getBizCode() + ",type="
                + publicBizApp.getBizType());
        // result stays -1 unless the download returned 0 and the MD5 check passed.
        Integer result = -1;

        // 文件校验
        if (downloadResult == 0) {
            if (appListControl.checkBizMD5(mContext, publicBizApp,
                    downLoadPath)) {

                result = 0;
                // 更新业务信息
                publicBizApp.setBizResUrl(localFolder + "index.op");
                appListControl.updatePublicBizApp(publicBizApp);
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        ActivityHome.isDownloading = false;
        if (callBack != null) {
            if (result == 0) {
                callBack.handleData(mBizCode.getBytes());
            } else {
                callBack.handleData(null);
            }
        }
        Common.cancelLoading();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        appListControl = AppListControl.getInstance();
        ActivityHome.isDownloading = true;
        Common.showLoading(mContext);
    }
}
