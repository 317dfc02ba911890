/*
 * Shows one scanned result passed in the "content" intent extra, with back, share, copy and, for
 * web addresses, open actions. onCreate sets the layout before initView, because initView looks up
 * its views in that layout. onClick then dispatches on view id and acts on mContent.
 */
package com.google.zxing.client.android;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbera.ui.AutoLineTextView;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.task.GetShareInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;

/**
 * 扫描历史详情
 */
public class CaptureHistoryDetail extends BasicActivity implements View.OnClickListener {

	private TextView mTitleTv;
	private ImageView mReturnImg;
	private Button mShareBtn;
	private AutoLineTextView mTvContent;
	private ImageView mCopyImg;
	private Button mVisitBtn;

	private String mContent;

	private void initView() {
		Intent intent = getIntent();
		// Read once here; display, copy and visit all use this same value.
		mContent = intent.getStringExtra("content");

		mTitleTv = (TextView) findViewById(R.id.uptl_title);
		mReturnImg = (ImageView) findViewById(R.id.uptl_return);
		mReturnImg.setVisibility(View.VISIBLE);
		mReturnImg.setOnClickListener(this);
		// 分享按钮
		mShareBtn = (Button) findViewById(R.id.uptl_share);
		mShareBtn.setVisibility(View.VISIBLE);
		mShareBtn.setOnClickListener(this);

		mTvContent = (AutoLineTextView) findViewById(R.id.scan_history_content_tv);
		mTvContent.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
		mTvContent.prepareAutoLine();
		mTvContent.setText(mContent);
		mTvContent.setTextSize(15);

		mCopyImg = (ImageView)findViewById(R.id.scan_history_content_copy_imageview);
		mCopyImg.setOnClickListener(this);

		mVisitBtn = (Button) findViewById(R.id.scan_history_content_visit_btn);
		mVisitBtn.setOnClickListener(this);

		// The visit button is shown only when UrlUtil.isHttpUrl accepts the content, so its click
		// case can fire only for such text.
		if (UrlUtil.isHttpUrl(mContent)) {
			mVisitBtn.setVisibility(View.VISIBLE);
			mTitleTv.setText("");
		} else {
			mVisitBtn.setVisibility(View.GONE);
			mTitleTv.setText("");
		}



	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

			case R.id.uptl_return:
				finish();
				break;

			case R.id.uptl_share:
				new GetShareInfoTask(this,"TESTAPI").execute();
				break;

			case R.id.scan_history_content_copy_imageview:
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// After the copy it calls backToHomeActivity instead of staying on this screen.
				cmb.setText(mContent);
				showToast("");
				backToHomeActivity();
				break;

			case R.id.scan_history_content_visit_btn:
				Uri uri = Uri.parse(mContent);
				// ACTION_VIEW lets the system choose an app for the parsed address. startActivity
				// throws ActivityNotFoundException if no app can handle it.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				break;

			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_scan_history_detail);
		initView();
	}

}
