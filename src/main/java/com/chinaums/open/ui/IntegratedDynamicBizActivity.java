/*
 * Shows a business web page inside this screen, but only for a logged-in user. On each resume it
 * checks login: during auto-login it returns home, without a login it routes to the login flow,
 * and otherwise prepare() looks up the business pack named by the bizCode extra and opens it
 * through BizCommonFun. It then stores the resulting "to" target in the intent and calls
 * initData() to build the web view. The web view reports its loading state back through
 * changedViewByLoadingState, which drives the refresh spinner and the bottom back button. Web
 * events are registered on resume, on activity results and after the view is built, and
 * unregistered on pause.
 */
package com.chinaums.open.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.activity.base.IDynamicBizActivity;
import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.CommonPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.download.process.ResourceManager;
import com.chinaums.opensdk.download.process.ResourceProcessListener;
import com.chinaums.opensdk.exception.NotUmsNativeUrlException;
import com.chinaums.opensdk.load.model.url.AbsUmsUrl;
import com.chinaums.opensdk.load.model.url.LocalWebBizUmsUrl;
import com.chinaums.opensdk.load.model.url.RemoteWebUmsUrl;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.opensdk.load.view.PauseHandler;
import com.chinaums.opensdk.load.view.RemoteWebView;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UmsLog;
import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.ActivityHome;
import com.welbera.chinaums.common.task.GetShareInfoTask;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.SystemBarTintManager;

import java.util.HashMap;
import java.util.List;

/**
 * Implements IDynamicBizActivity so the web view can call back with title text, loading state and
 * view setup; the inherited refreshData hook is left empty.
 */
public class IntegratedDynamicBizActivity extends OpenBaseActivity implements
		IDynamicBizActivity {
	/** 返回按钮 */
	private ImageView returnBtn;
	TextView closeBtn, goBackBtn;
	ImageView refreshBtn;
	/** 标题 */
	private TextView titleTextView;
	public Button shareBtn;
	private ImageView goBackImg;
	private LinearLayout footerLayout;
	AbsBizWebView webView;
	private RelativeLayout layout, topLayout;
	/**
	 * Handed to BizWebViewFactory.createWebView; the only message code it acts on is 9010, which
	 * carries location data.
	 */
	private Handler dynamicHandler = new ConcreateHandler(this);
	/**
	 * Overwritten in onCreate with the "bizCode" extra, so it becomes null when the extra is
	 * absent.
	 */
	private String bizCode = "";
	/**
	 * When true, the top bar and footer are hidden and tinting is turned off.
	 */
	private boolean isFromTab = false;

	/**
	 * storeMessage answers true for every message, whatever its code.
	 */
	@SuppressLint("HandlerLeak")
	private class ConcreateHandler extends PauseHandler {

		protected Activity activity;

		public ConcreateHandler(Activity activity) {
			this.activity = activity;
		}

		/**
		 * onDestroy passes null here so the handler no longer holds the destroyed activity.
		 */
		final void setActivity(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected void processMessage(Message msg) {
			switch (msg.what) {
			// Reads the location map, area code and locate type from the bundle and builds a
			// parameter string through Common; the string is only logged.
			case 9010:
				Bundle bundle = msg.getData();
				HashMap<String, String> hm = (HashMap<String, String>) bundle
						.getSerializable("AreaLocation");
				String areaCode = bundle.getString("areaCode");
				String areaLocateType = bundle
						.getString("areaLocateType");
				String areaLocation = Common.packLocationJsonString(hm);
				String param = Common.getSendLocationInfo(activity,
						areaLocateType, areaLocation, areaCode);
				de.akquinet.android.androlog.Log.d("获取地理信息："+param);
				break;
			default:
				break;
			}
		}

		@Override
		protected boolean storeMessage(Message msg) {
			return true;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before initView, which uses isFromTab to decide what to show.
		isFromTab = getIntent().getBooleanExtra("isFromTab",
				false);
		bizCode = getIntent().getStringExtra("bizCode");
		new SystemBarTintManager(this).setStatusBarTintEnabled(false);
		setContentView(R.layout.activity_integrated_dynamic_biz);

		initView();

		initListener();
	}
	
	/**
	 * Login is checked before the superclass resume. Events are registered afterwards; on the
	 * first resume the web view does not exist yet, so initData registers them once it is created.
	 */
	@Override
	protected void onResume() {
		checkLoginStatus();
		
		super.onResume();
		
		registerEvent();
	}

	private void checkLoginStatus() {
		// Auto-login in progress: a toast is shown and the user is sent back to the home activity.
		if (ActivityHome.isAutoLogining) {				//自动登录期间不允许登录
			showToast(getResources().getString(R.string.is_auto_logining));
			backToHomeActivity();
		} else if (!Common.checkLogin(this, true)) {
			// Not logged in: tab id 2 is passed along, with ContentTab as the target, to the login
			// activity's skip-data hook.
			Intent intent = new Intent();
			intent.putExtra("currentTabId", 2);
			ActivityLogin.sendActivitySkipData(intent, ContentTab.class);
		} else {		//已登录：准备业务资源包
			new StringBuilder("isFromTab**").append(isFromTab).append("***bizCode**").append(bizCode);
			// Runs on every logged-in resume, so each return to the screen fetches the pack again
			// and rebuilds the web view.
			prepare();
		}
	}

	private void prepare() {
		try {
			Common.showLoading(this, "网络通讯中...");
			// A null pack, or any exception, cancels the loading dialog and shows an error toast;
			// no web view is built.
			BizPack biz = DynamicResourceManager.getInstance().getBiz(bizCode);
			if (biz != null) {
				new BizCommonFun(this, biz, null, new BizCommonFun.BizCommonCallback() {

					@Override
					public void onFinish() {
						Common.cancelLoading();
					}
				}, new BizCommonFun.BizOpenCallback() {

					@Override
					public void onFinish(String to) {
						// Stores the open target in this activity's intent under "to" before
						// initData builds the view.
						getIntent().putExtra("to", to);
						Common.cancelLoading();
						initData();
					}
				}).prepareNOpenPack();
			} else {
				Common.cancelLoading();
				DialogUtil.showToast(this, "获取开放平台资源包出错！");
			}
		} catch (Exception e) {
			Common.cancelLoading();
			DialogUtil.showToast(this, "获取开放平台资源包出错！");
			e.printStackTrace();
			UmsLog.e("", e);
		}
	}

	protected void refreshData(){
	}

	private void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.top_title_layout);
		titleTextView = (TextView) findViewById(R.id.uptl_title);
		returnBtn = (ImageView) findViewById(R.id.uptl_return);
		layout = (RelativeLayout) findViewById(R.id.layout_icon_root);
		shareBtn = (Button) findViewById(R.id.uptl_share);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);

		returnBtn.setVisibility(View.VISIBLE);
		shareBtn.setVisibility(View.VISIBLE);

		titleTextView.setText(R.string.loading);

		goBackImg = (ImageView) findViewById(R.id.h5_goback_img);
		goBackBtn = (TextView) findViewById(R.id.h5_goback_btn);
		closeBtn = (TextView) findViewById(R.id.h5_close_btn);
		refreshBtn = (ImageView) findViewById(R.id.h5_refresh_img);
		// Tab mode hides both bars.
		topLayout.setVisibility(isFromTab ? View.GONE : View.VISIBLE);
		footerLayout.setVisibility(isFromTab ? View.GONE : View.VISIBLE);
		isNeedTint = !isFromTab;
	}

	private void initListener() {
		returnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnClick(v);

			}
		});

		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareManager();
			}
		});
		goBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bottomToolbarBackClick(v);
			}
		});
		goBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bottomToolbarBackClick(v);
			}
		});
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bottomToolbarBackHomeClick(v);
			}
		});
		refreshBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bottomToolbarRefreshClick(v);
			}
		});
	}

	/**
	 * The refresh, back and close handlers do nothing until initData has created the web view.
	 */
	public void bottomToolbarRefreshClick(View v) {
		if (webView != null)
			webView.reload();
	}

	public void bottomToolbarBackClick(View v) {
		if (webView != null)
			webView.back();
	}

	public void bottomToolbarBackHomeClick(View v) {
		if (webView != null) {
			// Marks the view to return home, then goes back, so close leaves the page instead of
			// stepping back once.
			webView.setNeedBackHome(true);
			webView.back();
		}
	}

	final void showShareManager() {
		try {
			// For a remote URL, or when no pack is found, pack is null and getCode throws; the
			// catch logs it, so sharing does nothing.
			BasePack pack = getPackByUmsUrl(webView.getTo());
			new GetShareInfoTask(this, pack.getCode()).execute();
		} catch (Exception e) {
			UmsLog.e("", e);
		}
	}

	/**
	 * The null-animation check keeps repeated page-start events from restarting the spin. The
	 * touch listener passes touches on to the click listener, which does the reload.
	 */
	private void startAnimationInRefreshBtn() {
		try {
			if (refreshBtn.getAnimation() == null) {
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.open_rotate_anime);

				LinearInterpolator interpolator = new LinearInterpolator();

				animation.setInterpolator(interpolator);
				refreshBtn.startAnimation(animation);
				refreshBtn.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
			}
		} catch (Exception ex) {
			UmsLog.e("", ex);
		}
	}

	private void stopAnimationInRefreshBtn() {
		// Clearing makes getAnimation() return null again, so the next page start can spin the
		// button.
		refreshBtn.clearAnimation();
		// Reloads when the finger lifts and consumes the touch, so a tap reloads once.
		refreshBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					webView.reload();
				}
				return true;
			}
		});
	}

	final void initData() {
		try {
			// Because prepare can run on every resume, any previous web view is removed and
			// destroyed before the new one is built.
			if (webView != null) {
				layout.removeView(webView);
				webView.handleDestroy();
				webView.destroy();
			}
			// A null result throws, which the generic catch turns into a "business not found"
			// toast and finish().
			webView = BizWebViewFactory.createWebView(this,dynamicHandler);
			if (webView != null) {
				webView.config();

			} else {
				throw new Exception("不能根据参数初始化当前页面");
			}

			// Remote pages hide the share button and take their title from the custom URL
			// parameter "title" when it is not empty.
			if (webView instanceof RemoteWebView) {
				RemoteWebUmsUrl to = (RemoteWebUmsUrl) webView.getTo();

				String title = (String) to
						.getCustomeWebViewUrlParam("title");
				
				shareBtn.setVisibility(View.INVISIBLE);
				if (!StringUtils.isEmpty(title)) {
					setTitleText(title);
				}
			}

			layout.addView(webView);
			// A load error shows a toast and closes the activity; a successful update is only
			// logged.
			webView.loadUrl(new ResourceProcessListener() {

				@Override
				public void onError(String msg, Exception e) {
					UmsLog.e(msg, e);
					DialogUtil.showToast(IntegratedDynamicBizActivity.this,
							"页面加载出错");
					finish();
				}

				@Override
				public void onUpdated() {
					UmsLog.d("加载完成.");
				}
			});
			registerEvent();
		} catch (NotUmsNativeUrlException ex) {

			// This catch comes before the generic one so that a bad page address gets its own
			// message.
			DialogUtil.showToast(this, "页面加载地址出错");
			finish();
		} catch (Exception ex) {
			DialogUtil.showToast(this, "找不到对应的业务");
			UmsLog.e("", ex);
			finish();
		}
	}

	/**
	 * Only a LocalWebBizUmsUrl with a non-empty code can yield a pack. Among the packs for that
	 * code, the first one that is not a CommonPack is returned: for [CommonPack, BizPack] the
	 * BizPack is returned. Otherwise the result is null.
	 */
	private static BasePack getPackByUmsUrl(AbsUmsUrl from) {
		if (from instanceof LocalWebBizUmsUrl) {
			LocalWebBizUmsUrl to = (LocalWebBizUmsUrl) from;
			if (!StringUtils.isEmpty(to.getCode())) {
				List<BasePack> packs = ResourceManager.getInstance()
						.getPacksByCode(null, to.getCode());
				for (BasePack pack : packs) {
					if (!(pack instanceof CommonPack)) {
						return pack;
					}
				}
			}
		}
		return null;
	}

	/**
	 * This runs before onResume, while events are still unregistered from onPause, so they are
	 * registered again before the result is passed on. A null webView throws, and the exception is
	 * logged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			this.registerEvent();
			webView.processActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			UmsLog.e("", e);
		}
	}

	public void registerEvent() {
		if (webView != null)
			webView.registerEvent();
	}

	public void unRegisterEvent() {
		if (webView != null)
			webView.unRegisterEvent();
	}

	protected void onDestroy() {
		((ConcreateHandler) dynamicHandler).setActivity(null);
		super.onDestroy();
		// The view is hidden at once, but clearing its cache, removing its children and destroying
		// it wait for ViewConfiguration's zoom-controls timeout; the field is nulled only inside
		// that delayed task.
		if (webView != null) {
			webView.handleDestroy();
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			long timeout = ViewConfiguration.getZoomControlsTimeout();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					webView.clearCache(true);
					webView.removeAllViews();
					webView.destroy();
					webView = null;
					System.gc();
				}
			}, timeout);
		}
	}

	/**
	 * Only the return button acts, stepping the web view back.
	 */
	public void btnClick(View v) {
		if (v == this.returnBtn && webView != null)
			webView.back();
	}

	protected void onPause() {
		super.onPause();
		unRegisterEvent();
	}

	public void setTitleText(String title) {
		titleTextView.setText(title);
	}

	/**
	 * All three states update the back button. Page start spins the refresh button; finish and
	 * error stop the spin and install the tap-to-reload listener.
	 */
	public void changedViewByLoadingState(DynamicWebviewLoadingState state) {
		switch (state) {
		case WEBVIEW_LOADING_PAGE_STARTED:
			UmsLog.d("web页面加载中.");
			startAnimationInRefreshBtn();
			setGoBackBtnVisibility();
			break;
		case WEBVIEW_LOADING_PAGE_FINISHED:
			UmsLog.d("web页面加载完毕.");
			stopAnimationInRefreshBtn();
			setGoBackBtnVisibility();
			break;
		case WEBVIEW_LOADING_RECEIVED_ERROR:
			UmsLog.d("web页面加载出错.");
			stopAnimationInRefreshBtn();
			setGoBackBtnVisibility();
			break;
		default:
			break;
		}
	}

	private void setGoBackBtnVisibility() {
		// No null check: this is reached only from loading-state callbacks, which come from an
		// existing web view.
		if (webView.canGoBack()) {
			goBackBtn.setVisibility(View.VISIBLE);
		} else {
			goBackBtn.setVisibility(View.GONE);
		}

	}

	public void onPageLoadException() {
	}

	public void onPageReceiveError() {
	}

	/**
	 * Hides both bars whatever the three flags say.
	 */
	@Override
	public void initView(boolean isOpenToggleMenu, boolean isHelp,
			boolean isOnline) {

		topLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);

	}
}
