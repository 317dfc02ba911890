/*
 * A wealth screen with three tappable layouts, and onClick handles two of them. The first layout
 * opens ActivityTtf if the "BIZ-LOCAL-RRSJ" business app is present and Common.checkLogin passes.
 * The second layout fetches that same business app from ResourceManager and passes it to
 * checkResourcePack. checkResourcePack either opens the app directly, stops early, or records it
 * in ActivityHome.currentBiz and then either refreshes the user token or opens the app.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.ttf.ActivityTtf;
import com.lanberix.chinaums.home.ActivityHome;
import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.RefreshTokenRequest;
import cn.welbera.util.BizAppUtils;
import cn.welbera.util.ViewFinder;

/**
 * 财富
 */
public class WealthActivity extends BasicActivity  implements OnClickListener{
	/**
	 * 布局文件
	 */
	private LinearLayout ttfLayout, resourcePackLayout, serviceLayout;

	
	/**
	 *响应
	 */
	ICallBack refreshTokenCallBack = new WealthResponseCallback(this);
	IUpdateData refreshTokenUpdater = new WealthRefreshTokenUpdater(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewFinder.init must run before getContentView, which returns the view that init set up
		// from the layout.
		ViewFinder.init(this, R.layout.activity_funding);
		setContentView(ViewFinder.getContentView());
		initViews();
		// mContext is assigned only after initViews returns, so nothing called from initViews can
		// rely on it.
		mContext=this;
	}

	/**
	 * 加载布局文件
	 */
	private void initViews(){
		TextView titleView = (TextView) findViewById(R.id.title_text_view);
		titleView.setText( getResources()
				.getString(R.string._ms_li));
		ttfLayout = (LinearLayout) findViewById(R.id.ftf_funding_ttf_layout);
		resourcePackLayout = (LinearLayout) findViewById(R.id.ftf_funding_resource_pack_layout);
		serviceLayout = (LinearLayout) findViewById(R.id.ftf_funding_service_layout);
		
		ttfLayout.setOnClickListener(this);
		resourcePackLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void onClick(View view) {
		if (view == ttfLayout) {
			if(!BizAppUtils.isBizAppMissing(this,
					"BIZ-LOCAL-RRSJ")){
				if(Common.checkLogin(this,true)){
					startActivity(new Intent(this,ActivityTtf.class));	
				}	
			}
		} else if (view == resourcePackLayout) {
			if(!BizAppUtils.isBizAppMissing(this,
					"BIZ-LOCAL-RRSJ")){
				ResourceManager manager = ResourceManager.getInstance();
				BizApp zhongZhiYinli = manager
						.getBizAppFromUser("BIZ-LOCAL-RRSJ");
				checkResourcePack(zhongZhiYinli);
			}
		}
	}

	
	/**
	 * 检查资源包
	 * @param bizApp 资源包
	 * @return 成功与否
	 */
	private boolean checkResourcePack(BizApp bizApp) {
		// Returns false only when the status is not "done" and needsUpdate is false. Every other
		// path returns true, including the case where canEnterBizApp refuses, and onClick ignores
		// the result.
		if (BizAppUtils.openBizApp(this, bizApp)) {
			return true;
		}
		// A status of "done" skips the update check. An empty, null or other status leads to
		// needsUpdate, and the method gives up if no update is needed.
		if (android.text.TextUtils.isEmpty(bizApp.getStatus())
				|| !bizApp.getStatus().equals("done")){
			if (!BizAppUtils.needsUpdate(this, bizApp)) {
				return false;
			}
		}

		// The literal comes first, so a null bizCode makes equals return false instead of
		// throwing.
		if ("BIZ-LOCAL-SH-FFT".equals(bizApp.getBizCode())){
			bizApp.setLabel("");
		}
		if ("BIZ-NATIONAL-SHOUTUDI".equals(bizApp.getBizCode())){
			bizApp.setCategory("");
		}
		
		if (!BizAppUtils.canEnterBizApp(this, bizApp, true, true)) {
			return true;
		}
		// currentBiz is set on this static field before the branch, so it holds for both the
		// token-refresh path and the direct-open path.
		ActivityHome.currentBiz = bizApp;
		String type = bizApp.getType();
		// For example, type "07" with a non-empty extra refreshes the token, while type "07" with
		// an empty extra, or type "05", opens the app directly.
		if ((type.equals("08")
				|| type.equals("07"))
				&& !android.text.TextUtils.isEmpty(bizApp.getExtra())) {
			refreshUserToken();
		} else {
			bizApp.openBizApp(this, bizApp);
		}
		return true;
		
	}
	
	/**
	 * 刷新用户令牌
	 */
	private void refreshUserToken() {
		RefreshTokenRequest request = new RefreshTokenRequest();
		request.usrsysid = UserInfo.USER_NAME;
		LogUtil.log("刷新用户令牌");		
		// The task's result is delivered to refreshTokenCallBack, which was built with this
		// activity.
		new InfoTask(this, true, refreshTokenCallBack, true).execute(request);
	}

}
