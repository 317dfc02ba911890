/*
 * When the dialog is cancelled during a download, this pauses it through ComBizAppStatus and
 * clears the shared flag; otherwise it does nothing.
 */
package com.welbera.chinaums.common.ui;

import android.content.DialogInterface;

/**
 * 取消下载的监听器
 */
final class CancelDownloadListener implements DialogInterface.OnCancelListener {

	/**
	 * 取消下载
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {

		if (ComBizAppStatus.isDownloading) {
			ComBizAppStatus.download.pauseDownload();
			ComBizAppStatus.isDownloading = false;
		}

	}

}
