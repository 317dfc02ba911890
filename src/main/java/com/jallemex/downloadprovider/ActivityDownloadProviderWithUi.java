/*
 * Shows a download dialog that fetches a file from the "url" extra into the "pathDir" extra
 * through UtilDownloadUpdate. Each progress callback is copied onto a title, a progress bar, a
 * percent label and a size label. onCreate reads the extras and binds the views before it starts
 * the download, so the callback finds its fields set. onPause pauses the download and onResume
 * calls download again with the same arguments.
 */
package com.jallemex.downloadprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welbera.util.BizAppUtils;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.ui.BasicActivity;

import de.akquinet.android.androlog.Log;

import java.io.File;

public class ActivityDownloadProviderWithUi extends Activity {

	private String pathDir;
	private String url;
	UtilDownloadUpdate download;

	TextView itemsTitle;
	ProgressBar progressBar;
	TextView received_progress_percent;
	TextView received_progress_number;

	private void buildComponents() {
		itemsTitle = (TextView) findViewById(R.id.itemsTitle);

		progressBar = (ProgressBar) findViewById(R.id.received_progress);
		received_progress_percent = (TextView) findViewById(R.id.received_progress_percent);
		received_progress_number = (TextView) findViewById(R.id.received_progress_number);
	}

	private void getData() {
		Intent intent = getIntent();
		pathDir = intent.getStringExtra("pathDir");
		url = intent.getStringExtra("url");
	}

	@Override
	protected void onDestroy() {
		download.unRegister();
		super.onDestroy();
	}

	/**
	 * Set only in onPause, so onResume restarts the download after a real pause and not on the
	 * first resume after onCreate's own download call.
	 */
	boolean paused;

	@Override
	protected void onPause() {
		download.pauseDownload();
		paused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
			download.download(iCallBack, url, "", pathDir);
		}
	}

	String mTitle;
	String mPathFile;

	UtilDownloadUpdate.IReportDownloadProgress iCallBack = new UtilDownloadUpdate.IReportDownloadProgress() {
		@Override
		public void onUpdate(String pathLocal, long byteTotal, long byteCurrent) {
			Log.d("byteTotal:" + byteTotal + "  byteCurrent:" + byteCurrent);
			if (pathLocal != null) {
				// The title is rebuilt only when the reported path changes; on the first callback
				// mPathFile is still null, so it is always set there.
				if (!pathLocal.equals(mPathFile)) {
					mPathFile = pathLocal;
					mTitle = new File(UtilDownloadUpdate.getPathLocal(pathLocal)).getName();
				}
				itemsTitle.setText(mTitle);
				// 进度
				int progress = UtilDownloadUpdate.getProgressValue(byteTotal, byteCurrent);
				// Values above 100 are capped, so the bar never gets more than 100.
				if (progress >= 100) {
					progressBar.setProgress(100);
				} else {
					progressBar.setProgress(progress);
				}

				// 百分比
				int percent = (int) (100 * byteCurrent / byteTotal);

				// Shown as "current/total", each size formatted by getSizeText.
				received_progress_number.setText(UtilDownloadUpdate.getSizeText(getApplicationContext(), byteCurrent) + "/" + UtilDownloadUpdate.getSizeText(getApplicationContext(), byteTotal));
				if (percent >= 100) {
					received_progress_percent.setText("100%");
				} else {
					received_progress_percent.setText(percent + "%");
				}


				// state
				if (byteCurrent == byteTotal) {
					// This runs once byteCurrent equals byteTotal: mPathFile, the last reported
					// path, goes to installApk before finish closes the dialog.
					BasicActivity.isRunBackground=true;
					//安装
					BizAppUtils.installApk(ActivityDownloadProviderWithUi.this, mPathFile);
					ActivityDownloadProviderWithUi.this.finish();
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_dialog);
		getData();
		buildComponents();
		download = new UtilDownloadUpdate(this);
		download.download(iCallBack, url, "", pathDir);
	}
}
