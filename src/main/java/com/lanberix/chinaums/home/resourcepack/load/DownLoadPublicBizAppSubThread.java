/*
 * Downloads one public business pack on a background thread and reports the outcome to a Handler.
 * run calls downLoadPublicApp, which takes one of two paths by business type. Type "08" fetches an
 * APK into the external directory through a temporary file and then installs it. Every other type
 * verifies its pack with checkBizMD5 and, only when that fails, clears the folder, downloads again
 * and verifies once more. Results reach the UI only as Messages on mHandler: 9007 with arg2 2 on
 * failure, 9003 with arg1 100 on success, and obj always the app.
 */
package com.lanberix.chinaums.home.resourcepack.load;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.welbera.util.BizAppUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HttpTool;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;

import de.akquinet.android.androlog.Log;

import java.io.File;

public class DownLoadPublicBizAppSubThread extends Thread {

    private String bizCode;
    private static final String TAG = DownLoadPublicBizAppSubThread.class.getSimpleName();
    private Handler mHandler;
    private AppListControl mAppListControl;
    private Activity activity;
    private PublicBizApp mPublicBizApp;
    
    /**
     * The app must be non-null, because its biz code is read here; the AppListControl instance
     * fetched once is reused for both MD5 checks and the update.
     */
    public DownLoadPublicBizAppSubThread(Handler mHandler, Activity activity
    		,PublicBizApp mPublicBizApp) {
        this.mHandler = mHandler;
        this.mPublicBizApp = mPublicBizApp;
        this.bizCode = this.mPublicBizApp.getBizCode();
        this.activity = activity;
        mAppListControl = AppListControl.getInstance();
    }

    /**
     * 下载并保存业务
     */
    private void downLoadPublicApp(PublicBizApp publicBizApp) {

        String downLoadPath;
        String localFolder;
        int downloadResult = 0; // a pack that passes its check needs no download
        // One Message is obtained up front and filled by whichever branch ends the method; the
        // existing-APK path reports through installAndUpdatePublicBizApp instead.
        Message msgTemp = Message.obtain();

        if (publicBizApp.getBizType().equals("08")) { // 下载宣传类公用应用
        	downLoadPath = FileIoTool.getExternalDir() + bizCode + ".apk";
            localFolder = FileIoTool.getExternalDir();

            // 如果文件已存在,直接提示安装，不再下载
            File fn = new File(downLoadPath);
            // An APK already at the final path is installed without downloading; within this
            // method only the rename below produces that name, so a partial download never lands
            // here.
            if (fn.exists()) {
                // 安装公用应用,更新公用应用状态
                installAndUpdatePublicBizApp(publicBizApp, downLoadPath);
                ActivityHome.isDownloading = false;
                publicBizApp.setBizAppVerStatus("done");
                return;
            }

            // 否则开始下载，先下载临时文件，下载成功后重命名
            String tmpDownLoadPath = FileIoTool.getExternalDir() + bizCode
                    + ".tmp";

            File tmpFile = new File(tmpDownLoadPath);
            // A temp file left by an interrupted run is removed first, so the new download starts
            // from nothing; the delete result is only logged.
            if (tmpFile.exists()) { // 存在临时文件，先删掉
                boolean res = tmpFile.delete();
                Log.d(TAG, "清除临时文件" + res + "，重新下载:" + tmpDownLoadPath);
            }

            // A return of 0 means success; any other value is handled as a failed download further
            // down.
            downloadResult = HttpTool.downloadFile("SamplePayClient 1.0",
            		publicBizApp.getBizResUrl(), localFolder, bizCode + ".tmp",
                    new StringBuffer(), mHandler);

            // 如果下载成功,则重命名
            if (downloadResult == 0) {
                Log.d(TAG, "下载安装包成功：" + tmpDownLoadPath);
                if (tmpFile.renameTo(fn)) { // 重命名成功
                    publicBizApp.setBizAppVerStatus("done");
                } else {
                    Log.d(TAG, "改名失败：" + tmpDownLoadPath);
                    downloadResult = -4; // 改名失败，按下载失败处理,避免出现意外情况
                }
            }
        } else { // 其它类型: 校验失败时清理目录并重新下载资源包

        downLoadPath = BizAppUtil.getBizApkPath(bizCode);
        localFolder = BizAppUtil.getBizDirPath(bizCode);
        Log.v(this, "downLoadPath:" + downLoadPath);
        Log.v(this, "localFolder:" + localFolder);
            Log.v(this, "resUrl:" + publicBizApp.getBizResUrl());

            // Verification comes first, so an intact pack skips the download, keeps downloadResult
            // at 0 and goes straight to the second check and the success message.
            if (!mAppListControl.checkBizMD5(activity, publicBizApp,
                    downLoadPath)) {
                // 清理目录，然后下载
                if (!localFolder.equals("/")) {
                    FileIoTool.clearDirectory(localFolder);
                }
                downloadResult = HttpTool
                        .downloadFile("SamplePayClient 1.0",
                        		publicBizApp.getBizResUrl(),
                        		FileIoTool.resolvePath(activity, localFolder),
                                UrlUtil.substringAfterLast(downLoadPath, "/"),
                                new StringBuffer(), mHandler);
            }
        }

        // Any nonzero result, including -4 from a failed rename, ends here and clears the
        // downloading flag.
        if (downloadResult != 0) { // 下载失败
            Log.e("Download Failed!");
            msgTemp.what = 9007;
            msgTemp.arg2 = 2;
            msgTemp.obj = publicBizApp;
            mHandler.sendMessage(msgTemp);
            ActivityHome.isDownloading = false;
            return;
        }

        Log.d("bizcode=" + publicBizApp.getBizCode() + ",type="
        		+ publicBizApp.getBizType());
        if (publicBizApp.getBizType().equals("08")) { // 宣传应用,下载成功后默认自动安装
            installAndUpdatePublicBizApp(publicBizApp, downLoadPath);
            ActivityHome.isDownloading = false;
        } else { // 其它

            // 文件校验
            if (!mAppListControl.checkBizMD5(activity, publicBizApp,
                    downLoadPath)) {
                msgTemp.what = 9007;
                msgTemp.arg2 = 2;
                msgTemp.obj = publicBizApp;
                mHandler.sendMessage(msgTemp);
                ActivityHome.isDownloading = false;
                return;
            }
            // 更新业务信息
            publicBizApp.setBizResUrl(localFolder + "index.op");
            mAppListControl.updatePublicBizApp(publicBizApp);
            msgTemp.arg1 = 100;
            msgTemp.what = 9003;
            msgTemp.obj = publicBizApp;
            mHandler.sendMessage(msgTemp); // 提示更新成功
        }
    }

    /**
     * 安装并更新公用应用
     */
    void installAndUpdatePublicBizApp(PublicBizApp publicBizApp,String fn) {

        // The 9003 message is sent as soon as installApk returns; no install result is checked.
        Log.d("now call to install apk:" + fn);
        BizAppUtil.installApk(activity, fn);

        Message msg = Message.obtain();
        msg.what = 9003;
        msg.arg1 = 100;
        msg.obj = publicBizApp;
        mHandler.sendMessage(msg);
    }

    @Override
    public void run() {
        // Thread.run does nothing here because no Runnable was given to the constructor; the real
        // work is the call below.
        super.run();
        downLoadPublicApp(mPublicBizApp);
    }
}
