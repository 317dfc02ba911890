/*
 * Activity that lists share targets and, when one is tapped, tags the share payload with a numeric
 * share type and hands it to GetShareInfoTask. onCreate inflates the layout, then initView wires
 * the click listeners and parses the "message" extra into mJsonObject, and checkIsLogout then
 * reveals the Tencent logout button when stored tokens pass its check. That button opens a
 * confirmation dialog that clears those tokens. A touch that reaches the activity itself ends the
 * screen with result code 20.
 */
package com.lanberix.chinaums.weibo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.task.GetShareInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager extends BasicActivity implements View.OnClickListener {

	private RelativeLayout layoutWechat;
	private RelativeLayout layoutWechatFriend;
	private RelativeLayout layoutSina;
	private RelativeLayout layoutTecent;
	Button logoutTecent;
	/**
	 * Payload parsed from the "message" extra. It is reused across clicks, so each tap overwrites
	 * its shareType key.
	 */
	private JSONObject mJsonObject;
	private String mBizCode;
	Context mContext;

	/**
	 * 取消腾讯微博授权的询问框
	 * 
	 * @param msg
	 */
	private void askUnAuth(String msg) {

		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// mContext is set in onCreate, before any click can open this dialog.
						// Clearing the tokens and hiding the button keep the screen in step with
						// what is stored.
						TecentTokenManager.clearAll(mContext);
						logoutTecent.setVisibility(View.GONE);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}).create().show();
	}

	private void checkIsLogout() {
		// This only ever shows the button. When the check fails, the visibility declared by the
		// layout stands.
		if (TecentTokenManager.allIsNotEmpty(this)) {
			logoutTecent.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {

		layoutSina = (RelativeLayout) findViewById(R.id.cmm_layout_sina_share);
		layoutWechat = (RelativeLayout) findViewById(R.id.cmm_layout_wechat_share);
		layoutTecent = (RelativeLayout) findViewById(R.id.cmm_layout_tecent_share);
		logoutTecent = (Button) findViewById(R.id.cmm_btn_tecent);

		layoutWechatFriend = (RelativeLayout) findViewById(R.id.cmm_layout_wechat_friend);

		layoutSina.setOnClickListener(this);
		layoutWechat.setOnClickListener(this);
		layoutTecent.setOnClickListener(this);
		layoutWechatFriend.setOnClickListener(this);
		logoutTecent.setOnClickListener(this);

		mBizCode = getIntent().getStringExtra("bizCode");
		String msg = getIntent().getStringExtra("message");
		try {
			mJsonObject = new JSONObject(msg);
		} catch (JSONException e) {
			// An unparsable message falls back to an empty object, so onClick still has an object
			// to put shareType into.
			mJsonObject = new JSONObject();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		// Views that match no branch keep "0". For example, tapping layoutTecent puts
		// "shareType":"4" into the payload, which is sent with the bizCode extra.
		String shareType = "0";
		if (v == logoutTecent) {
			askUnAuth("确认要取消腾讯微博的授权吗？");
		} else {
			if (v == layoutWechat) {
				shareType = "2";
			} else if (v == layoutWechatFriend) {
				shareType = "3";
			} else if (v == layoutTecent) {
				shareType = "4";
			} else if (v == layoutSina) {
				shareType = "5";
			}
			try {
				mJsonObject.put("shareType", shareType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new GetShareInfoTask(this, mBizCode, mJsonObject).execute();
		}

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		mContext = this;
		initView();
		checkIsLogout();

	}

	@Override
	protected void onResume() {
		isNeedTint = false;
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by a child view close the screen and report result code 20 to the
		// caller.
		setResult(20);
		finish();
		return super.onTouchEvent(event);
	}
}
