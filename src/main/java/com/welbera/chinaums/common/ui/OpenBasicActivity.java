/*
 * A base activity that keeps the open-platform business resources up to date. It prepares
 * resources in onCreate and onResume. It switches to the newly prepared workspace in onResume or
 * when a BizDataPreparedEvent arrives. The switch only happens while this activity is registered
 * on the event bus, which is between onCreate and onDestroy.
 */
package com.welbera.chinaums.common.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import com.chinaums.mpos.MposHelper;
import com.chinaums.open.push.PushTagManager;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.event.model.BizDataPreparedEvent;
import com.chinaums.opensdk.event.model.WorkspaceChangedEvent;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.opensdk.util.UmsLog;

import de.greenrobot.event.EventBus;

/**
 * 开放平台的基类Activity
 * 
 * 
 */
public class OpenBasicActivity extends BasicActivity {

	/**
	 * onCreate里面准备业务资源
	 */
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//进入activity注册事件监听  用于切换工作空间
		EventBusHelper.register(this);

		//准备业务资源
		doPrepareBizData();
	}


	/**
	 * onDestory里面注销事件监听
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销事件监听 关闭activity时调用
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(BizDataPreparedEvent event) {
		// Posting to a new Handler defers the switch to a later turn of the main loop instead of
		// running it inside the event callback.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				//切换到最新的业务资源目录
				doChangedBizDataWorkspaceToNew();
			}
		});
	}

	/**
	 * onResume 后做一些业务资源启动的操作
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//准备业务资源
		doPrepareBizData();
		//切换到最新的业务资源目录
		doChangedBizDataWorkspaceToNew();
	}

	/**
	 * 准备业务资源
	 */
	protected synchronized void doPrepareBizData() {
		try {
			boolean dpCanSupport = MposHelper.canPrepareBizData();
			//只有在稳定状态(Ready) 以及 异常状态(Error) 才去准备业务资源。
			DynamicAsynPrepareFlag flag = DynamicResourceManager.getInstance()
					.getFlag();
			// Any other flag, such as Success waiting for a switch, leaves preparation alone, and
			// a failure in the check is only logged.
			if (dpCanSupport && (flag == DynamicAsynPrepareFlag.Ready || flag == DynamicAsynPrepareFlag.Error)) {
				DynamicResourceManager.getInstance().asynPrepare();
			}
		} catch (Exception e) {
			UmsLog.e("准备业务资源时失败", e);
		}
	}

	/**
	 * 切换到新的工作空间
	 */
	protected synchronized void doChangedBizDataWorkspaceToNew() {
		try {
			//判断当前Activity是否注册了事件监听,如果没有注册，那么没必要做切换工作空间的要求
			boolean isRegister = EventBusHelper.isRegistered(OpenBasicActivity.this);
			//判断当前是否是更新后的
			DynamicAsynPrepareFlag flag = DynamicResourceManager.getInstance()
					.getFlag();
			// Success means a workspace has been prepared. After changeWorkspace, MposHelper, the
			// other listeners and the push tags are told, in that order.
			if (isRegister && flag == DynamicAsynPrepareFlag.Success) {
				DynamicResourceManager.getInstance().changeWorkspace();
				MposHelper.onWorkspaceChanged();
				// 通知工作空间已切换
				WorkspaceChangedEvent configRouteConfig = new WorkspaceChangedEvent();
				EventBus.getDefault().post(configRouteConfig);

				// 设置推送标签
				PushTagManager.setTags(this);
			}
		} catch (Exception e) {
			// A failed switch is only logged, and the next onResume tries again.
			UmsLog.e("开放平台工作空间切换失败,后续交由onresume重新调起", e);
		}
	}

}
