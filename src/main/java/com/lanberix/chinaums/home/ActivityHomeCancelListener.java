/*
 * Handles cancellation of a home-screen dialog. If an APK download is running, cancelling pauses
 * the downloader, hides its progress bar, dismisses loading and clears the shared download flag.
 */
package com.lanberix.chinaums.home;

import android.content.DialogInterface;
import android.view.View;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class ActivityHomeCancelListener implements DialogInterface.OnCancelListener {
	final ActivityHome home ;
	ActivityHomeCancelListener(ActivityHome home){
		this.home = home;
	}
	@Override
	public void onCancel(DialogInterface arg0) {
		if (ActivityHome.isDownloadingApk) {
			home.apkDownloader.pauseDownload();
			home.downloadProgressBar.setVisibility(View.GONE);
			Common.cancelLoading();
			ActivityHome.isDownloadingApk = false;
		}
	}
}
