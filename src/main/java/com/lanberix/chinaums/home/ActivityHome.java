/*
 * ActivityHome is the app's home screen: it fills two four-column grids with business apps, shows
 * a rotating ad banner, and sends QR and barcode scan results to payment, link, transfer or bill
 * handling. Refresh results reach the screen by broadcast, go through dispatchMessage as numbered
 * Message codes, and are acted on in mHandler on the main thread. A Timer watches the static
 * needUpdatePack flag and starts BizResManagerService or gives up after a time limit. Static
 * fields such as captureIntent, mObjectClickLatest, areaClickLatest and isAutoLogining hold a user
 * action while login or auto-login finishes, so it can be replayed later.
 */
package com.lanberix.chinaums.home;

import com.lanberix.chinaums.crypto.CryptoFacade;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbera.bizapp.ItemConfig;
import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.listview.RefreshableListView;
import cn.welbera.location.CityHistory;
import cn.welbera.location.LocationHelper;
import cn.welbera.notification.NotificationResource;
import cn.welbera.notification.NotificationResourceStore;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.DialogUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.ServerJsonUtil;
import cn.welbera.util.ServerUrls;
import cn.welbera.util.UrlUtil;

import com.chinaums.pppay.quickpay.service.QuickPayClient;
import com.google.zxing.client.android.CaptureActivity;
import com.lanberix.chinaums.AccountInfoMyQRCode;
import com.lanberix.chinaums.ActivitySupportQuickVATransfer;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.UpdateManager;
import com.lanberix.chinaums.WelcomActivity;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.control.BizResManagerService;
import com.lanberix.chinaums.home.resourcepack.control.IBizResManagerMessageDispatcher;
import com.lanberix.chinaums.home.resourcepack.control.UpdateMonitorBizListThread;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.callback.INetCallback;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.task.NetTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.ComBizAppStatus;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.ui.OpenBasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.ActivityNotificationManage;
import com.welbera.chinaums.user.ActivityOrderManage;
import com.welbera.chinaums.user.SystemBarTintManager;
import com.welbera.chinaums.user.manager.UserInfoUpdateManager;
import com.welbera.chinaums.user.request.RequestMyQRCodeVerifySign;
import com.welbera.chinaums.user.response.ResponseMyQRCodeVerifySign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity handles the header and shortcut-button clicks itself, and acts as the
 * IBizResManagerMessageDispatcher whose dispatchMessage turns bundles from the resource service
 * into mHandler messages.
 */
public class ActivityHome extends OpenBasicActivity implements View.OnClickListener, IBizResManagerMessageDispatcher {

	// 轮播的图片每个图片的时间间隔
	private static final int AD_CHANGE_SPAN_TIME = 4500;
	/**
	 * Pull-to-refresh host whose adapter supplies the scroll view holding the banner and grids; a
	 * pull calls startBizManagerService(true), and its header is reset when message 9001 arrives
	 * or at once when offline.
	 */
	RefreshableListView mRefreshableLayout;

	ViewPager mViewPager;// 广告栏
	CityHistory cityHistoryData;// 读入的本地地区数据
	/**
	 * Snapshot of every stored notification, loaded in initData and reloaded from dbManager on
	 * each notification broadcast before looking for an unread one.
	 */
	private ArrayList<NotificationResource> notRess=new ArrayList<NotificationResource>();
	/**
	 * Opened in initData and closed in onDestroy, so it must not be used after the activity is
	 * destroyed.
	 */
	NotificationResourceStore dbManager;
	private RelativeLayout mViewPagerLayout; // viewpage 的父布局
	private LinearLayout mDotsLayout;// 底层点击控制器的布局
	/**
	 * One entry per banner page, rebuilt by loadAdverts; auto-rotation, dots and the page listener
	 * are only set up when it holds more than one page.
	 */
	private ArrayList<View> mViewList; // 广告布局列表
	private ArrayList<View> mDots;// 所有的圆点控制
	/**
	 * First twelve filtered apps plus padding; when there are twelve or fewer apps this is the
	 * same list object as mGroupCommonBizAppList, so the padding entries are also appended to that
	 * list.
	 */
	private ArrayList<PublicBizApp> mGroupMainBizAppList;// 主要业务
	private ArrayList<PublicBizApp> mGroupOtherBizAppList;// 其他业务
	private ArrayList<PublicBizApp> mGroupCommonBizAppList;// 所有业务

	// 业务数据的表格控件和其他业务的控件
	private MyGridView mGridView;
	/**
	 * Grid for apps beyond the first twelve; it is only made visible when mGroupOtherBizAppList is
	 * not empty.
	 */
	private MyGridView mGridView2;

	/**
	 * Shared instance bound to mHandler in initData; besides the app lists it holds pending status
	 * and ad bundles that onResume replays through dispatchMessage.
	 */
	private AppListControl mAppListControl;
	// 保存当前轮播的广告标识
	int currentItem = 0;
	/**
	 * Set by onStop when it shuts down the rotation executor, so onStart knows to restart
	 * rotation.
	 */
	private boolean hasStopScroll = false;
	/**
	 * Guards startScroll so only one rotation executor runs at a time; onStop clears it.
	 */
	private boolean hasStartScroll = false;
	/**
	 * True only while dealAfterAutoLoginReceiver is registered by the auto-login path in onResume,
	 * so onDestroy unregisters it only in that case.
	 */
	private boolean hasRegistered = false;
	/**
	 * 显示通知弹窗是否显示
	 */
	boolean isShowDialog = false;
	/**
	 * 扫码结果暂存，登录后继续处理.
	 */
	public static Intent captureIntent;
	/**
	 * 运行后的第一次刷新资源标识.
	 */
	public static boolean isRefreshResource = true;
	/**
	 * 是否正在下载资源标识.
	 */
	public static boolean isDownloading = false;
	/**
	 * When set, the next onResume clears it and puts the banner back on its first page if there is
	 * more than one page.
	 */
	public static boolean hasUnlocked = false;
	/**
	 * 城市名称
	 */
	public static String mChooseCity = "全国";
	/**
	 * 是否可切换城市标识.
	 */
	public static boolean canSwitchCity = false;
	/**
	 * Value 2 means an ad click was held back during auto-login; dealAfterAutoLoginReceiver
	 * replays it and then resets this to 0.
	 */
	public static int areaClickLatest = 0;
	
	/**
	 * 最新点击的资源对象.
	 * 应用: 登录后跳转业务应用.
	 */
	public static Object mObjectClickLatest = null;
	/**
	 * Set by jumpBizApp to the tapped grid code before the padding check, so it can also hold
	 * "-1".
	 */
	public static String mbizcodeFromGridView;
	/**
	 * onResume opens WelcomActivity.mBizCode only when this flag and
	 * WelcomActivity.isFromNotificationLaunchApp are both true, and then clears both.
	 */
	public static boolean isNotificationLaunchAppOK = false;
	/**
	 * 拉新标识
	 */
	public static boolean needAutoLogin = false;
	/**
	 * 是否正在自动登录中
	 */
	public static boolean isAutoLogining = false;
	/**
	 * 监听请求更新包的拉取结果标识.需要更新<true>, 不需要更新<false>.
	 */
	public static String needUpdatePack = "";
	/** 扫码得到、交给业务参数的码（fftBarCode、cipherNo&mobile、ysp_qrcode），见PayParamBuilder */
	public static String cachedQrCode = "";
	public static String cachedAccountCode = "";
	public static String cachedPayCode = "";
	/** 正在打开的业务包及其刷新得到的用户令牌（WealthActivity、ConvenienceTokenCallback、SignUpdater） */
	public static com.lanberix.chinaums.home.resourcepack.model.BizApp currentBiz;
	public static String pendingBizCode;
	/**
	 * Grows by 500 on every poll tick and is never reset, so the 30000 limit in startTimeMonitor
	 * counts ticks across every restart of the timer in this activity's life.
	 */
	int mSumTime;

	/**
	 * 轮询更新 线程
	 */
	private Timer mTimer;
	/**
	 * Each task runs once; cancelTimer cancels it together with mTimer before a new pair is built.
	 */
	private TimerTask mTimerTask;

	/**
	 * Main-thread switch for the numbered messages: 9001 newest list, 9004 stored list, 9007
	 * resource error, 9010 location result, 9015 ads, 9021 next poll tick, 9022 start the update
	 * service, 9023 auto-login notice, 9088 clears the notification-exit flag; any other code,
	 * such as the Integer.MAX_VALUE sent by the poller, cancels the loading indicator.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Bundle data = null;
			switch (msg.what) {
			case 9001:
				showNewestBizList();
				// When a pull started the reload, the header is reset only once the new list is
				// shown, so the spinner covers the whole refresh.
				if (mRefreshableLayout.isRefreshing()) {
					mRefreshableLayout.resetHeader();
				}
				break;
			case 9004:
				showHistoryBizList();
				break;
			case 9007:
				displayBizResError(msg);
				break;
			case 9010:
				data = msg.getData();
				// canSwitchCity becomes true only when a city code is already saved and differs
				// from the located areaCode; for example saved "01" and located "02" sets it,
				// while an empty saved code leaves it unchanged.
				HashMap<?, ?> map = (HashMap<?, ?>) data.getSerializable("AreaLocation");
				if (map != null) {
					String areaCodeLatest = data.getString("areaCode");
					String cityCode = cityHistoryData.readSelectedCityCode();
					if (!(android.text.TextUtils.isEmpty(cityCode) || cityCode.equals(areaCodeLatest))) {
						canSwitchCity = true;
					}
				}
				break;
			case 9011:
				break;
			case 9015:
				loadAdverts(msg);
				break;
			case 9021:
				// A TimerTask runs only once, so each tick replaces the timer with a fresh one
				// scheduled one second later; this keeps polling while needUpdatePack is still
				// empty.
				cancelTimer();
				startTimeMonitor();
				break;
			case 9022:
				startBizManagerService(false);
				break;
			case 9023:
				showToast(getResources().getString(R.string.is_auto_logining));
				break;
			case 9088:
				// Arrives 60 seconds after onStop posted it and only resets the WelcomActivity
				// flag.
				WelcomActivity.isFromNotificationAppExit = false;
				break;
			default:
				// Integer.MAX_VALUE from the poller lands here, which ends the loading indicator
				// when no update is needed or polling times out.
				Common.cancelLoading();
				break;
			}
		}

	};

	/**
	 * 换行切换任务
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * ScrollTask advances currentItem on the executor thread and posts here, because ViewPager
	 * pages must be changed on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler vpHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			mViewPager.setCurrentItem(currentItem);
		}
	};
	private MyBroadcastReciver mreceiver;
	/**
	 * On the "com.chinaums.updateuserinfo" broadcast, reloads the user info for the current
	 * UserInfo.USER_NAME; registered in registerBroad.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UserInfoUpdateManager.updateUserInfo(ActivityHome.this, UserInfo.USER_NAME);
		}
	};
	/**
	 * Runs when auto-login finishes: a pending Common.url_yueDan takes priority; otherwise an ad
	 * click held back during auto-login (areaClickLatest 2) is replayed, and the held click is
	 * cleared either way.
	 */
	private BroadcastReceiver dealAfterAutoLoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.lanberix.chinaums.home.dealAfterAutoLogin".equals(action)) {
				if (!UrlUtil.isNullString(Common.url_yueDan)) {
					openYueDan(Common.url_yueDan);
				} else {
					if (areaClickLatest == 2) {
						// The cast relies on skipToAdWebView being the only code shown that sets
						// areaClickLatest to 2, and it stores an ItemConfig at the same time.
						ItemConfig mObjectClickLatest = (ItemConfig) ActivityHome.mObjectClickLatest;
						skipToAdWebView(mObjectClickLatest);
					}
					areaClickLatest = 0;
					mObjectClickLatest = null;
				}
			}
		}
	};

	/**
	 * The order matters: initComponent finds the grids and banner views, initData creates
	 * mAppListControl, and only then can initAdapters build the grids; initHistoryData only posts
	 * 9004, so the stored list is shown after onCreate returns.
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_activity_home_layout);
		initComponent();
		checkAppUpdate();
		checkFirstShowShortcut();
		initData();
		initHistoryData();
		initAdapters();
		startTimeMonitor();
		registerBroad();
		
	}
	
	/**
	 * 检查更新.
	 */
	private void checkAppUpdate() {
		
		// The true argument is passed to UpdateManager, and the check starts on every creation of
		// the home screen.
		new UpdateManager(ActivityHome.this, true).checkConfig();
	}
	
	/**
	 * Offers the shortcut only while the stored status is empty and no launcher shortcut exists;
	 * the status is saved as "Added" before the dialog shows, so declining still stops later
	 * prompts, while an existing shortcut leaves the status empty and the check repeats next
	 * launch.
	 */
	private void checkFirstShowShortcut() {
		String isAddShortcut = PreferenceCenter.getInstance().getAddShortcutStatus(this);
		if (android.text.TextUtils.isEmpty(isAddShortcut)) {
			// 检查当前手机是否已经存在本应用的快捷方式
			boolean hasShortcutLatest = hasShortcut();
			if (!hasShortcutLatest) {
				PreferenceCenter.getInstance().saveAddShortcutStatus(this, "Added");
				Common.showHintDialog(ActivityHome.this, getResources().getString(R.string.prompt), getResources().getString(R.string.add_shortcut_prompt), new HandleDialogData() {
					
					@Override
					public void handle() {
						addShortcut();
					}
				});
			}
		}
	}
	
	/**
	 * The banner and grids live inside the main view supplied by PullHomeViewAdapter, so they are
	 * looked up in myScrollView and not in the activity layout.
	 */
	private void initComponent() {
		mRefreshableLayout = (RefreshableListView)findViewById(R.id.activityhome_refreshable_layout);
		PullHomeViewAdapter pullHomeViewAdapter = new PullHomeViewAdapter(getApplicationContext(), 0);
		mRefreshableLayout.setBaseAdapter(pullHomeViewAdapter);
		View mainView = pullHomeViewAdapter.getMainView();
		MyScrollView myScrollView = (MyScrollView)mainView;
		// 标题
		View title = findViewById(R.id.activityhome_title_layout);
		ImageView title_home = (ImageView) title.findViewById(R.id.uptl_home);
		ImageView title_setting = (ImageView) title.findViewById(R.id.tv_segmentation);
		LinearLayout homeScan = (LinearLayout) findViewById(R.id.home_scan);
		LinearLayout homePosPassport = (LinearLayout) findViewById(R.id.home_pos_passport);
		LinearLayout homeTwoDimensionCode = (LinearLayout) findViewById(R.id.home_two_dimension_code);
		homeScan.setOnClickListener(this);
		homePosPassport.setOnClickListener(this);
		homeTwoDimensionCode.setOnClickListener(this);
		title_home.setVisibility(View.GONE);
		// 强制把斜杠隐藏上 
		title_setting.setVisibility(View.GONE);
		TextView text_title = (TextView) title.findViewById(R.id.uptl_title);
		text_title.setBackgroundResource(R.drawable.zlogonew);

		//我的订单
		View mybilllayout = title.findViewById(R.id.uptl_mybills);
		mybilllayout.setVisibility(View.VISIBLE);
		mybilllayout.setOnClickListener(this);
		
		// 广告窗口
		mViewPagerLayout = (RelativeLayout) myScrollView.findViewById(R.id.activityhome_ads_viewpager_layout);
		mViewPager = (ViewPager) myScrollView.findViewById(R.id.activityhome_ads_viewpager);
		mDotsLayout = (LinearLayout) myScrollView.findViewById(R.id.activityhome_ads_dots_layout);
		
		// 业务内容窗口的gridview
		mGridView = (MyGridView) myScrollView.findViewById(R.id.activityhome_business_gridview_layout);// 4:7控件
		mGridView.setHaveScrollbar(false);
		// 业务内容窗口的内容其他业务、生活缴费部分的gridview
		mGridView2 = (MyGridView) myScrollView.findViewById(R.id.activityhome_business_gridview2_layout);
		mGridView2.setHaveScrollbar(false);
		
		// Online, a pull sets needCheckMore and starts the update service, and 9001 later resets
		// the header; offline, the header is reset here at once so it does not stay in the
		// refreshing state.
		mRefreshableLayout.setOnRefreshListener(new RefreshableListView.OnRefreshListener(){

			@Override
			public void onRefresh() {
				if (Common.isNetworkConnected(getApplicationContext())) {
					UpdateMonitorBizListThread.needCheckMore = true;
					startBizManagerService(true);
				} else {
					showToast(getResources().getString(R.string.network_error));
					if (mRefreshableLayout.isRefreshing()) {
						mRefreshableLayout.resetHeader();
					}
				}
			}
			
		});

	}
	
	private void initData() {
		cityHistoryData = new CityHistory(this);
		mAppListControl = AppListControl.getInstance(this, mHandler);
		dbManager = new NotificationResourceStore(this);
		notRess = dbManager.queryAll();
		
	}
	
	/**
	 * Sent through the handler instead of called directly, so the stored list is drawn after
	 * onCreate has finished setting up.
	 */
	private void initHistoryData() {
		mHandler.sendEmptyMessage(9004);
	}
	
	/**
	 * Registers three receivers: user-info updates, service messages on the
	 * "...ActivityHome.handlemsg" action, and notification arrivals; onDestroy unregisters all
	 * three.
	 */
	private void registerBroad() {
		IntentFilter mFilter = new IntentFilter("com.chinaums.updateuserinfo");
		registerReceiver(receiver, mFilter);
		
		msgReceiver = new BizResoucesManagerMsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lanberix.chinaums.home.ActivityHome.handlemsg");
		registerReceiver(msgReceiver, intentFilter);
		
		// 注册接收消息的广播
		mreceiver = new MyBroadcastReciver();
		IntentFilter receiverFilter = new IntentFilter("ACTION_NOTIFICATION_RECEIVED");
		registerReceiver(mreceiver, receiverFilter);
	}
	
	/**
	 * 关闭定时器.
	 */
	final void cancelTimer() {

		// The null checks let this run before startTimeMonitor has ever run; the fields keep their
		// cancelled objects until startTimeMonitor replaces them.
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}

		if (mTimer != null) {
			mTimer.cancel();
		}
	}
	
	/**
	 * 轮询任务监听.
	 */
	final void startTimeMonitor() {

		// Timer(true) runs the task on a daemon thread, so a pending tick does not keep the
		// process alive.
		mTimer = new Timer(true);
		mTimerTask = new TimerTask() {

			@Override
			public void run() {

				mSumTime = mSumTime + 500;
				// needUpdatePack is set outside this class to "true" or "false"; it is cleared to
				// "" once read, so each result is acted on only once.
				if (needUpdatePack.equals("true")) {
					// 需要更新业务包
					mHandler.sendEmptyMessage(9022);
					needUpdatePack = "";
					cancelTimer();
				} else if (needUpdatePack.equals("false")) {
					// 不需要更新.
					mHandler.sendEmptyMessage(Integer.MAX_VALUE);
					needUpdatePack = "";
					dealWithCheckAdsFail();
					cancelTimer();
				} else if (mSumTime > 30000) {
					dealWithCheckAdsFail();
					cancelTimer();
					mHandler.sendEmptyMessage(Integer.MAX_VALUE);
				} else {
					// 不停的发消息
					mHandler.sendEmptyMessage(9021);
				}

			}

		};

		// A single run one second from now; repeated polling comes from the 9021 message
		// rebuilding the timer.
		mTimer.schedule(mTimerTask, 1000);

	}
	
	/**
	 * 请求广告资源失败时，原有广告配置重置于正常功能中.
	 */
	final void dealWithCheckAdsFail() {

		// Only a stored "true" failure flag matters here: it is reset to "false" and 9022 starts
		// the update service again.
		String mCheckAdsFail = PreferenceCenter.getInstance().getIsCheckAdsFail(this);
		if (mCheckAdsFail.equals("true")) {
			// 重置用户拉取资源失败标识
			PreferenceCenter.getInstance().saveIsCheckAdsFail(this, "false");
			mHandler.sendEmptyMessage(9022);
		}

	}
	
	private void initAdapters() {
		showHomeMainBizApps();
	}
	
	/**
	 * 显示图标资源对象.
	 */
	private void showHomeMainBizApps() {
		// Filters the shared app list, copies it into mGroupCommonBizAppList, takes the first
		// twelve as main apps and the rest as other apps, pads each list to a multiple of four
		// with "-1" entries, and attaches new adapters. With 15 apps, main gets 12 with no padding
		// and other gets 3 plus 1 padding entry; with 7 apps, main gets 7 plus 1 padding and the
		// second grid is hidden.
		CityHistory cityHistoryData  = this.cityHistoryData;
		String mCurrentUserSSID = UserInfo.SSID;
		// Keeps the static mChooseCity in step with the saved city history each time the grids are
		// rebuilt.
		mChooseCity = cityHistoryData.readHistory();
		ArrayList<PublicBizApp> groups = mAppListControl.getmGroupCommonBizAppList();// 得到业务列表
		groups = BizAppUtil.filterBizApps(this, groups);
		// The existing list is cleared and reused instead of replaced, so code holding this same
		// object sees the new contents.
		if (mGroupCommonBizAppList != null) {
			mGroupCommonBizAppList.clear();
		} else {
			mGroupCommonBizAppList = new ArrayList<PublicBizApp>();
		}
		mGroupCommonBizAppList.addAll(groups);
		
		mGroupMainBizAppList = new ArrayList<PublicBizApp>();
		mGroupOtherBizAppList = new ArrayList<PublicBizApp>();
		if (mGroupCommonBizAppList.size() > 12) {
			for (int i = 0; i < mGroupCommonBizAppList.size(); i++) {
				if (i < 12) {
					mGroupMainBizAppList.add(mGroupCommonBizAppList.get(i));
				} else {
					mGroupOtherBizAppList.add(mGroupCommonBizAppList.get(i));
				}
			}
		} else {
			// With twelve or fewer apps no copy is made, so the padding added below also goes into
			// mGroupCommonBizAppList.
			mGroupMainBizAppList = mGroupCommonBizAppList;
		}

		// 四列一行不够，补空按钮
		int mStrengthNumMainBizApp = 4 - mGroupMainBizAppList.size() % 4;
		if (mStrengthNumMainBizApp != 4) {
			for (int i = 0; i < mStrengthNumMainBizApp; i++) {
				PublicBizApp publicBizApp = new PublicBizApp();
				publicBizApp.setBizCode("-1");
				mGroupMainBizAppList.add(publicBizApp);
			}
		}

		int mStrengthNumOtherBizApp = 4 - mGroupOtherBizAppList.size() % 4;
		if (mStrengthNumOtherBizApp != 4) {
			for (int i = 0; i < mStrengthNumOtherBizApp; i++) {
				PublicBizApp publicBizApp = new PublicBizApp();
				publicBizApp.setBizCode("-1");
				mGroupOtherBizAppList.add(publicBizApp);
			}
		}

		if (mGroupOtherBizAppList.size() > 0) {
			mGridView2.setVisibility(View.VISIBLE);
		} else {
			mGridView2.setVisibility(View.GONE);
		}

		// New adapters are built on every call, so each rebuild redraws the grids from the current
		// lists.
		HomeBusinessAdapter adapter = new HomeBusinessAdapter(this, mGroupMainBizAppList);
		mGridView.setAdapter(adapter);
		HomeBusinessAdapter2 adapter2 = new HomeBusinessAdapter2(this, mGroupOtherBizAppList);
		mGridView2.setAdapter(adapter2);
		
	}
	
	
	/**
	 * Takes the bundle stored under "intent_msg" and passes it to dispatchMessage; a missing or
	 * empty bundle is ignored.
	 */
	public class BizResoucesManagerMsgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle msgData = intent.getBundleExtra("intent_msg");
			if (msgData!=null && !msgData.isEmpty()) {
				dispatchMessage(msgData);
			}
		}
		
	}
	
	private BizResoucesManagerMsgReceiver msgReceiver;
	
	/**
	 * Reads the code under "what"; a missing code (Integer.MAX_VALUE) or Integer.MIN_VALUE is
	 * dropped. Known codes first clear the matching pending bundle in mAppListControl, so onResume
	 * does not replay them again, and are then posted to mHandler; unknown codes only clear the
	 * status and are not posted.
	 */
	public void dispatchMessage(Bundle data) {
		int msgFlag = data.getInt("what", Integer.MAX_VALUE);
		if(msgFlag == Integer.MAX_VALUE || msgFlag == Integer.MIN_VALUE){
			return;
		} else {
			Message msg = Message.obtain();
			msg.what = msgFlag;
			switch (msgFlag) {
			case 9001:
				mAppListControl.setmShowStauts(null);
				break;
			case 9004:
				mAppListControl.setmShowStauts(null);
				break;
			case 9007:
				// Defaults: a missing "callingtime" gives arg1 0 and a missing "showresouceeror"
				// gives arg2 1, which displayBizResError treats as falling back to the stored
				// list.
				msg.arg1 = data.getInt("callingtime",0);
				msg.arg2 = data.getInt("showresouceeror",1);
				mAppListControl.setmShowStauts(null);
				break;
			case 9015:
				// The ad list travels in the nested "ad" bundle, and loadAdverts reads
				// "SelectCityAds" from it.
				msg.setData(data.getBundle("ad"));
			    mAppListControl.setmLoadAds(null);
				break;
			default:
				mAppListControl.setmShowStauts(null);
				return;
			}
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * arg2 of 1 with a positive arg1 shows a dialog whose button exits the app; arg2 of 1 with
	 * arg1 of 0 falls back to the stored list through 9004; any other arg2 only shows a toast.
	 * Every path first clears the loading indicator and isDownloading.
	 */
	public void displayBizResError(Message msg) {
		Common.cancelLoading();
		isDownloading = false;
		if (msg.arg2 == 1) {
			if (msg.arg1>0) {
				DialogUtil.showDialog(this, null, getString(R.string.prompt), getString(R.string.network_data_error), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 关闭应用
						Common.appState = 1;
						MyApplication.getInstance(getApplicationContext()).exit(ActivityHome.this);
						return;
					}
				});
			} else {
				mHandler.sendEmptyMessage(9004);
			}
		} else {
			Toast.makeText(this, getResources().getString( R.string.resource_data_notsafe), Toast.LENGTH_SHORT).show();
			de.akquinet.android.androlog.Log.d("ActivityHome", "资源出错");
		}

	}
	
	public void updateBizAppDownloadProgress(Message msg) {
	}
	
	/**
	 * 开始自动更新业务服务
	 */	
	final void startBizManagerService(boolean isAuto) {
		// An empty code, "00" or "01" all become "01", and that code is saved with the default
		// city name; the service then gets a request built from "02" and the code, with
		// "localCityCode" added only for a pull refresh.
		CityHistory cityHistoryData  = new CityHistory(this);
		String cityCode = cityHistoryData.readSelectedCityCode();
		if (android.text.TextUtils.isEmpty(cityCode) || cityCode.equals("00") || cityCode.equals("01")) {
			cityCode = "01";
			String mCurrentUserSSID = UserInfo.SSID;
			
			cityHistoryData.saveSelectedCity("全国", "01");
			
		}
		String packBizAppList = ServerJsonUtil.buildRequest("02",cityCode,"");

		UpdateMonitorBizListThread.activity_Service = "activity";
		
		Intent i = new Intent(this, BizResManagerService.class);
		i.putExtra("action", "doUpdateBizList");
		i.putExtra("packBizAppList", packBizAppList);
		if (isAuto) {
			// 需要时附带本地城市码
			i.putExtra("localCityCode", cityCode);
		}
		i.putExtra("isSwitchCity", false);
		startService(i);
	}
	
	/**
	 * Header and shortcut button clicks; while auto-login runs, the orders, my-code and pass
	 * buttons do not open their screens.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.uptl_mybills:
			if (isAutoLogining) {
				showToast(getResources().getString(R.string.is_auto_logining));
			} else {
				startActivity(new Intent(this, ActivityOrderManage.class));
			}
			
			break;
		case R.id.home_scan:
			// Scanning is debounced with isFastDoubleClick(2) and needs the camera; request code
			// 999 is what onActivityResult expects for scan results.
			if (!Common.isFastDoubleClick(2)) {
				if (Common.isCameraCanUse()) {
					Intent intent = new Intent(this, CaptureActivity.class);
					intent.putExtra("isFromHome", true);
					startActivityForResult(intent, 999);
					Common.onEvent(mContext, "BIZ-NATIONAL-SAOYISAO_launch", null);
				} else {
					showToast(getResources().getString(R.string.camera_permission_prompt));
				}
			}
			
			break;
		case R.id.home_two_dimension_code:
			if (isAutoLogining) {
				showToast(getResources().getString(R.string.is_auto_logining));
			} else {
				// The QR screen needs a login, then the permission check for "4"; cancelling the
				// permission does nothing.
				if (Common.checkLogin(ActivityHome.this,true)) {
					ComBizAppPermission.skipToCheckPermission(ActivityHome.this, "4", new IBizAppPermissionCallback() {
						
						@Override
						public void handleSuccess() {
							Intent intent = new Intent(ActivityHome.this, AccountInfoMyQRCode.class);
							startActivity(intent);
						}
						
						@Override
						public void handleCancel() {
						}
					});
				}
			}
			
			
			break;
		case R.id.home_pos_passport:
			String bizcode = "BIZ-NATIONAL-F2FPAY";
			// Uses the fixed code "BIZ-NATIONAL-F2FPAY"; while auto-login runs, the app is stored
			// in ComBizAppManager.latestPressedBizApp and 9023 shows the notice instead of
			// launching.
			PublicBizApp latestPressedBizApp = AppListControl.getInstance().getPublicBizApp(bizcode);
			// The grid path in jumpBizApp sets 1 instead, so the value records which entry point
			// launched the app.
			MyApplication.getInstance(this).setMfrom(2);
			if(isAutoLogining){
				ComBizAppManager.latestPressedBizApp = latestPressedBizApp;//重置最新点击的业务
				//自动登录正在进行，则提示

				Message msg = Message.obtain();
				msg.what = 9023;
				mHandler.sendMessage(msg);
			}else{
				ComBizAppManager.skipToBizApp(ActivityHome.this, bizcode);
				Common.onEvent(mContext, bizcode + "_launch", null);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * LocationHelper reports back through mHandler, the same handler that processes 9010.
	 */
	@SuppressLint("HandlerLeak")
	public void getLocationData() {
		// 定位获取地区和广告
		new LocationHelper(this, mHandler).startLocation();
	}

	/**
	 * A pending auto-login is started only once: it registers the after-login receiver and marks
	 * isAutoLogining; otherwise the last chosen app is reopened. The first resume of the process
	 * locates the user when no area code is stored, then pending status and ad bundles kept in
	 * mAppListControl are replayed, and a notification-requested app is opened.
	 */
	@Override
	protected void onResume() {
		isNeedTint = false;
		super.onResume();
		
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(false);
		if (needAutoLogin) {
			needAutoLogin = false;
			isAutoLogining = true;
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.lanberix.chinaums.home.dealAfterAutoLogin");
			hasRegistered = true;
			registerReceiver(dealAfterAutoLoginReceiver, filter);
			this.autoLogin();
		} else {
			ComBizAppManager.skipToLatestApp(this);
		}
		BasicActivity.isCanBackground = true;

		if (isRefreshResource) {
			isRefreshResource = false;
			// 判断地区码是否有，否则开始定位
			if (android.text.TextUtils.isEmpty(mAppListControl.getAreaCode())) {
				getLocationData();
			}
		}

		// Bundles arrive here when the service reported while this screen was not showing;
		// dispatchMessage clears them, so each is replayed only once.
		Bundle data = mAppListControl.getmShowStauts();
		if (data != null) {
			if (!data.isEmpty()) {
				dispatchMessage(data);
			}
		}
		data = mAppListControl.getmLoadAds();
		if (data != null) {
			if (!data.isEmpty()) {
				dispatchMessage(data);
			}
		}
		if (hasUnlocked) {
			hasUnlocked = false;
			if (mViewList != null && mViewList.size() > 1) {
				currentItem = 0;
				mViewPager.setCurrentItem(currentItem);
			}
		}
		
		String mBizCode = WelcomActivity.mBizCode;
		// A "BIZ-LOCAL-ADVICE_DETAIL" code goes to startAdviceIdBiz with WelcomActivity.adviceId;
		// any other code opens that business app; mBizCode is cleared afterwards so the launch is
		// not repeated.
		if (WelcomActivity.isFromNotificationLaunchApp && isNotificationLaunchAppOK && !android.text.TextUtils.isEmpty(mBizCode)) {
			WelcomActivity.isFromNotificationLaunchApp = false;
			isNotificationLaunchAppOK = false;
			if ("BIZ-LOCAL-ADVICE_DETAIL".equals(mBizCode)) {
				String adviceId = WelcomActivity.adviceId;
				startAdviceIdBiz(adviceId);
			} else {
				ComBizAppManager.skipToBizApp(this, mBizCode);
			}

			WelcomActivity.mBizCode = "";
		}
		Common.onEvent(this, "home_pv", null);
	}
	@Override
	protected void onPause() {
		
		super.onPause();
	}
	/**
	 * 程序关闭.
	 */
	@Override
	protected void onDestroy() {

		// The after-login receiver is unregistered only when hasRegistered shows onResume
		// registered it, and dbManager is closed last.
		super.onDestroy();
		
		if (mreceiver != null) {
			unregisterReceiver(mreceiver);
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (hasRegistered) {
			hasRegistered = false;
			unregisterReceiver(dealAfterAutoLoginReceiver);
		}
		
		if (msgReceiver!=null) {
			unregisterReceiver(msgReceiver);
		}
		dbManager.close();
	}
	
	@Override
	protected void onStart() {
		// Rotation restarts only if onStop stopped it; startScroll does nothing with one page or
		// when already running.
		if (hasStopScroll) {
			startScroll();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		/**
		 * 停滚动
		 */
		if (scheduledExecutorService!=null) {
			// A shut-down executor cannot be reused, so startScroll always creates a new one.
			hasStartScroll = false;
			hasStopScroll = true;
			scheduledExecutorService.shutdown();
		}
		/**
		 * 发停止应用的通知
		 */
		mHandler.sendEmptyMessageDelayed(9088, 60*1000);
		// The 9088 message posted above fires 60 seconds later even if the screen comes back in
		// between.
		super.onStop();
	}
	/**
	 * A scan result saved in captureIntent while the user was logged out replaces the returned
	 * data, with resultCode forced to 999. HTTP results are tried in turn as payment, link and
	 * transfer codes, and otherwise offered for opening in a browser; other text is tried as a
	 * bill barcode and otherwise offered for copying. A successful login return opens any pending
	 * Common.url_yueDan.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String resultUrl = "";
		if (requestCode == 999) {
			if (captureIntent != null) {
				data = captureIntent;
				captureIntent = null;
				resultCode = 999;
			}
			switch (resultCode) {
			case 999:
				
				if (data != null) {
					resultUrl = data.getStringExtra("result");
					
					if (UrlUtil.isHttpUrl(resultUrl)) {
						if (!scanCodePay(resultUrl)) {
							if (!openYueDan(resultUrl)) {
								if (!openAccountTransfer(resultUrl)) {
									showAlertDialog(resultUrl, getResources().getString(R.string.activity_home_barcode_skip_prompt));
								}
							}
						}
					} else {
						if (!openFFT(resultUrl)) {
							showAlertDialog(resultUrl, getResources().getString(R.string.activity_home_barcode_copy_prompt));
						}
					}
				}
				break;

			default:
				break;
			}

		} else {
			if (requestCode == ActivityLogin.REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					if (!UrlUtil.isNullString(Common.url_yueDan)) {
						openYueDan(Common.url_yueDan);
					}
				}
			}
		}
	}
	/**
	 * 加载广告.
	 *
	 * @param message the message
	 */
	@SuppressWarnings("deprecation")
	public void loadAdverts(Message message) {
		// 清空原有view
		clearOldView();
		// The banner is full screen width and 0.4 of half the width high; at 1080 pixels that is
		// 1080×216, and a half-width image is 540×216. Level 1 ads are paired two to a page by a
		// running count of level 1 ads, with 1-pixel margins between them; one that is last or
		// followed by a level 2 ad spans the full width, and level 2 ads always get their own full
		// page. Levels 1,1,1,2 give three pages: a pair, a single full-width level 1, and the
		// level 2.
		Bundle b = message.getData();
		@SuppressWarnings("unchecked")
		ArrayList<ItemConfig> ads = (ArrayList<ItemConfig>) b.getSerializable("SelectCityAds");
		if (ads != null && ads.size() > 0) {

			final int num = ads.size();// 广告个数
			// 显示广告栏父布局
			mViewPagerLayout.setVisibility(View.VISIBLE);
			// 获取到屏幕的像素
			Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
			int screen_width = display.getWidth();// 获取注页面的宽度
			double rate = 0.4;
			double width = ((double)screen_width)/2;
			double height = width * rate;
			setViewPagerLayout(screen_width, (int)height);
			int freeTypeAdverCount = 0;
			// 生成需要的View
			mViewList = new ArrayList<View>();
			LinearLayout mLinearLayout = null;
			for (int i = 0; i < num; i++) {
				if (ads.get(i).getLevel() == 1) {
					freeTypeAdverCount ++;
					// 此图片不设置高宽和资源图一样大小，另明确控制其宽高
					ImageView image = new ImageView(this);
					LinearLayout.LayoutParams layoutParams;
					// An even count means this image is the second of a pair, so it always gets
					// half width and joins the row opened by the previous odd-count image.
					if (freeTypeAdverCount % 2 == 0) {
						layoutParams = new LinearLayout.LayoutParams((int) width, (int) height);
					} else {
						if (i == num - 1) {
							layoutParams = new LinearLayout.LayoutParams(screen_width, (int) height);
						} else {
							if (ads.get(i+1).getLevel() == 2) {
								layoutParams = new LinearLayout.LayoutParams(screen_width, (int) height);
							} else {
								layoutParams = new LinearLayout.LayoutParams((int) width, (int) height);
							}
						}
					}
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					showAdsImage(ads, i, image);
					// Odd-count images open a new row, which is added as a page right away; the
					// next even-count image is then appended to that same row object.
					if (freeTypeAdverCount % 2 != 0) {
						mLinearLayout = new LinearLayout(this);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
						mLinearLayout.setLayoutParams(params);
						layoutParams.setMargins(0, 0, 1, 0);
						image.setLayoutParams(layoutParams);
						mLinearLayout.addView(image);
					} else {
						if (mLinearLayout != null) {
							layoutParams.setMargins(1, 0, 0, 0);
							image.setLayoutParams(layoutParams);
							mLinearLayout.addView(image);
						}
					}
					if (freeTypeAdverCount % 2 != 0) {
						if (mLinearLayout != null) {
							mViewList.add(mLinearLayout);
						}
					}
				} else if (ads.get(i).getLevel() == 2) {
					ImageView image = new ImageView(this);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screen_width, (int) height);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					image.setLayoutParams(layoutParams);
					showAdsImage(ads, i, image);
					LinearLayout linearLayout = new LinearLayout(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout.setLayoutParams(params);
					linearLayout.addView(image);
					mViewList.add(linearLayout);
				}
			}
			// 开启viewPager线程
			mViewPager.setAdapter(new BannerPagerAdapter(mViewList));// 适配器设置
			// 显示小点
			showAdsDots();
			// 启动图片
			startScroll();
			// 开启滑动事件
			if (mViewList != null && mViewList.size() > 1) {
				mViewPager.setOnPageChangeListener(new MyPageChangeListener());
			}

		} else {
			// 隐藏广告栏父布局
			mViewPagerLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Empties the existing list object instead of replacing it, then removes the pager's child
	 * views and every dot from the dots layout.
	 */
	private void clearOldView() {
		if (mViewList != null && mViewList.size() > 0) {
			mViewList.clear();
		}
		if (mViewPager != null) {
			mViewPager.removeAllViews();
		}
		if (mDots != null && mDots.size() > 0) {
			for (int i = 0; i < mDots.size(); i++) {
				mDotsLayout.removeView(mDots.get(i));
			}
			mDots.clear();
		}
	}

	/**
	 * 设置布局大小.
	 *
	 * @param width the width
	 * @param height the height
	 */
	private void setViewPagerLayout(int width, int height) {
		// 动态设置viewPager大小
		ViewGroup.LayoutParams linearParams = mViewPagerLayout.getLayoutParams();
		linearParams.width = width;
		linearParams.height = height;
		mViewPagerLayout.setLayoutParams(linearParams);
	}

	/**
	 * 在底层添加圆点.
	 */
	private void showAdsDots() {
		// One dot per page only when there are at least two pages; the first is highlighted to
		// match page 0, which startScroll also uses, and a single page hides the dots layout.
		mDots = new ArrayList<View>();
		int size = mViewList.size();
		if(size>1){
			for (int i = 0; i < size; i++) {
				View dot = new ImageView(this);
				((ImageView)dot).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(18, 0, 18, 0);// 控制圆点的大小和距离
				dot.setLayoutParams(params);
				if (i == 0) {
					dot.setBackgroundResource(R.drawable.home_dot_bg);
				} else {
					dot.setBackgroundResource(R.drawable.player_indicator_normal);
				}
				mDots.add(dot);
				mDotsLayout.addView(dot);
			}
			mDotsLayout.setVisibility(View.VISIBLE);
		}else{
			mDotsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示广告图片.
	 *
	 * @param ads the ads
	 * @param i the i
	 * @param image the image
	 */
	private void showAdsImage(ArrayList<ItemConfig> ads, int i, ImageView image) {
		// The ad's label is turned into a file URI by FileIoTool.toFileUri and shown as the image;
		// a tap goes through skipToAdWebView with this ad.
		final ItemConfig ad = ads.get(i);
		image.setImageURI(Uri.parse(FileIoTool.toFileUri(this, ad.getLabel())));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skipToAdWebView(ad);
			}
		});
	}
	
	/**
	 * viewPager页面的切换事件监听
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Starts at 0 to match the dot showAdsDots highlights first.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Storing the selected page lets automatic rotation continue from a page the user
			// swiped to.
			currentItem = arg0;
			// 更换控制点的图片
			mDots.get(oldPosition).setBackgroundResource(R.drawable.player_indicator_normal);
			mDots.get(arg0).setBackgroundResource(R.drawable.home_dot_bg);
			oldPosition = arg0;
		}

	}

	/**
	 * 广告栏换行任务
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			// Advances with wrap-around: with 3 pages, 2 becomes 0; a list of one page or fewer
			// leaves currentItem unchanged.
			synchronized (mViewPager) {
				if (mViewList != null && mViewList.size() > 1) {
					currentItem = (currentItem + 1) % mViewList.size();
					vpHandler.obtainMessage().sendToTarget();
				}
			}
		}
	}

	/**
	 * 开始换行
	 */
	private void startScroll() {
		// Resets to page 0 and moves one page every 4500 ms, starting 4500 ms after the call, on a
		// new single-thread executor.
		if (!hasStartScroll) {
			if (mViewList != null && mViewList.size() > 1) {
				hasStartScroll = true;
				hasStopScroll = false;
				currentItem = 0;
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
				scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), AD_CHANGE_SPAN_TIME, AD_CHANGE_SPAN_TIME, TimeUnit.MILLISECONDS);
			}
		}
	}

	/**
	 * 检查扫描是否为转账的二维码
	 * @param resultUrl
	 */
	private boolean openAccountTransfer(String resultUrl) {
		// Matches a URL holding "ums_qrcode=" followed by "&ums_qrcode_sign="; for
		// "...ums_qrcode=ABC&ums_qrcode_sign=XYZ" the code is "ABC" and the signature "XYZ". A
		// match returns true even when the user is not logged in and nothing more happens, and
		// verification then runs asynchronously.
		boolean flag = false;
		boolean isMyQRCode = resultUrl.contains("ums_qrcode") && resultUrl.contains("ums_qrcode_sign");
		int codeStart = resultUrl.lastIndexOf("ums_qrcode=");
		int codeEnd = resultUrl.lastIndexOf("&ums_qrcode_sign");
		isMyQRCode = isMyQRCode && codeStart >= 0 && codeEnd >= codeStart && resultUrl.lastIndexOf("ums_qrcode_sign=") >= 0;
		if (isMyQRCode) {
			flag = true;
			String qrcodeEnc = resultUrl.substring(resultUrl.lastIndexOf("ums_qrcode="), resultUrl.lastIndexOf("&ums_qrcode_sign"));
			String qrcode = qrcodeEnc.replace("ums_qrcode=", "");

			String qrcodeSignEnc = resultUrl.substring(resultUrl.lastIndexOf("ums_qrcode_sign="), resultUrl.length());
			String qrcode_sign = qrcodeSignEnc.replace("ums_qrcode_sign=", "");
			if (Common.checkLogin(ActivityHome.this)) {
				verifyMyQRCodeSign(qrcode, qrcode_sign, resultUrl);
			}
			
		}
		return flag;
	}

	/**
	 * 检查扫描的条码是否为付费通条码
	 * @param resultUrl
	 * @return
	 */
	private boolean openFFT(String resultUrl) {
		// Returns whether the digits pass checkFFT; only a logged-in user is sent to
		// "BIZ-LOCAL-SH-FFT" with the code in JSON under "fftBarCode".
		boolean b = checkFFT(resultUrl);
		if (b) {
			if (Common.checkLogin(ActivityHome.this)) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("fftBarCode", resultUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ComBizAppManager.skipToBizApp(ActivityHome.this, "BIZ-LOCAL-SH-FFT", obj.toString());
			}
		}
		return b;
	}

	/**
	 * 根据广告（类型）进行相应的 跳转
	 * @param mObjectClickLatest
	 */
	final void skipToAdWebView(final ItemConfig mObjectClickLatest) {

		// getOrder picks the action: 0 opens the URL in WebViewCommon, 2 does the same after
		// filling user placeholders, and 1 treats the description as a business code. Orders 0 and
		// 2 do nothing unless the URL is HTTP. When isEnabled, a click during auto-login is saved
		// for replay, and a logged-out user is sent to login with WebViewCommon as the next
		// screen.
		String url = mObjectClickLatest.getDescription();
		if (mObjectClickLatest.getOrder() == 0 || mObjectClickLatest.getOrder() == 2) {
			//check the url not empty 
			if (!UrlUtil.isHttpUrl(url)) {
				return;
			}
		}
		// 需要登录
		if (mObjectClickLatest.isEnabled()) {
			// 未登录->登录跳转
			if (isAutoLogining) {
				Message msg = Message.obtain();
				msg.what = 9023;
				areaClickLatest = 2;
				ActivityHome.mObjectClickLatest = mObjectClickLatest;
				mHandler.sendMessage(msg);
				return;
			} else {
				if (!Common.checkLogin(ActivityHome.this)) {
					Intent intent = new Intent();
					intent.putExtra("http", Uri.parse(url).toString());
					ActivityLogin.sendActivitySkipData(intent, WebViewCommon.class);
					return;
				}
			}
		}

		if (mObjectClickLatest.getOrder() == 0) {
			Intent intent = new Intent();
			intent.setClass(mContext, WebViewCommon.class);
			intent.putExtra("http", Uri.parse(url).toString());
			startActivity(intent);
		} else if (mObjectClickLatest.getOrder() == 2) {// 跳转增加自动登录功能

			String mobile = UserInfo.MOBILE;
			String name = UserInfo.REALNAME;
			String token = UserInfo.SessionID;
			String userid = UserInfo.USER_NAME;
			// Each placeholder is replaced by the matching UserInfo field; for example
			// "#cpuser.mobile#" becomes UserInfo.MOBILE and "#token#" becomes UserInfo.SessionID.
			url = url.replace("#cpuser.mobile#", mobile).replace("#cpuser.name#", name).replace("#token#", token).replace("#cpuser.id#", userid);
			Intent intent = new Intent();
			intent.setClass(mContext, WebViewCommon.class);
			intent.putExtra("http", Uri.parse(url).toString());
			startActivity(intent);
		} else if (mObjectClickLatest.getOrder() == 1) {
			ComBizAppManager.skipToBizApp(this, url);
		}
		
		Common.onEvent(this, "ad_click", null);
	}

	/**
	 * 显示历史业务列表.
	 */
	public void showHistoryBizList() {
		// Code 9007 from getHistoryBizApp means the stored list cannot be used: the dialog's
		// checkbox, checked by default, wipes the base directory before the app exits. Otherwise
		// the grids are rebuilt and any ad data in the same message is shown right away.
		Message msg = mAppListControl.getHistoryBizApp(this);
		
		if (msg.what == 9007) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.close_app_sure, null);
			final CheckBox box = (CheckBox) view.findViewById(R.id.close_sure_check);
			box.setChecked(true);
			DialogUtil.showDialog(this, view,
					getString(R.string.prompt), getString( R.string.history_data_error),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								if (box.isChecked()) {
									FileIoTool.clearDirectory(FileIoTool.getBasePath(getApplicationContext()));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 关闭应用
							Common.appState = 1;
							MyApplication.getInstance(getApplicationContext()).exit(ActivityHome.this);
							return;
						}
					});
		} else {
			showHomeMainBizApps();
			// 得到广告数据迅速显示广告
			Bundle desAdSplist = msg.getData();
			if (desAdSplist != null) {
				// loadAdverts reads "SelectCityAds" from this bundle and hides the banner when
				// that list is missing or empty.
				loadAdverts(msg);
			}
		}

	}

	/**
	 * 显示最新资源包对象.
	 */
	public void showNewestBizList() {
		// 合成好所有的主页面业务并显示出来
		if (UpdateMonitorBizListThread.canRefreshHome) {
			// canRefreshHome is cleared before checking, so each permission to refresh checks the
			// pending list only once; the list is cleared only after every package passes, and on
			// failure it stays and loading is cancelled. The grids are redrawn in both cases.
			if (mAppListControl.mustUpdateBizList != null && mAppListControl.mustUpdateBizList.size()>0) {
				UpdateMonitorBizListThread.canRefreshHome = false;
				if (checkAndUnZipShareBizapp(mAppListControl.mustUpdateBizList)) {
					de.akquinet.android.androlog.Log.d("llf=====checkAndUnZipShareBizapp======>true") ; 
					mAppListControl.mustUpdateBizList.clear();
				} else {
					Common.cancelLoading(); 
				} 
			}
		}

		showHomeMainBizApps();

	}
	
	/**
	 * 检查公用业务包的校验值.
	 *
	 * @param bizApps the biz apps
	 * @return 全部校验通过<true>, 否则<false>
	 */

	private boolean checkAndUnZipShareBizapp(ArrayList<PublicBizApp> bizApps) {
		// Only the checksum of each package's "BizApp/<code>/<code>.dl" file is checked here, for
		// example "BizApp/X/X.dl" for code X. The first failure or any exception returns false,
		// and an empty list returns true.
		boolean flag = false;

		// 必须全部校验通过
		try {
			for (PublicBizApp bizApp : bizApps) {
				String bizcode = bizApp.getBizCode();
				String sourcePath = "BizApp/" + bizcode + "/" + bizcode + ".dl";// 更新zip
				boolean checkHashCode = mAppListControl.checkBizMD5(this, bizApp, sourcePath);
				if (!checkHashCode) {
					de.akquinet.android.androlog.Log.e("In Thread:check Common Biz HashCode failed,bizcode=" + bizcode);
					return false;
				}
			}
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return flag;
	}
	
	/**
	 * 1 点击其他业务内容.
	 *
	 * @param order the order
	 * @param contList the cont list
	 */
	final void jumpBizApp(int order, ArrayList<PublicBizApp> contList) {
		// Padding cells with code "-1" launch nothing, but the code and launch source are recorded
		// before that check; during auto-login the tapped app is stored and the notice shown
		// instead.
		String bizcode = contList.get(order).getBizCode();
		mbizcodeFromGridView = bizcode;
		MyApplication.getInstance(this).setMfrom(1);
		if(!contList.get(order).getBizCode().equals("-1")) {
			// 自动登录中则记录点击的业务并提示
			if (isAutoLogining) {
				ComBizAppManager.latestPressedBizApp = contList.get(order);
				Message msg = Message.obtain();
				msg.what = 9023;
				mHandler.sendMessage(msg);
				return;
			} else {
				ComBizAppManager.skipToBizApp(this, contList.get(order).getBizCode());
			}
			
		}
	}
	/**
	 * 打开悦单链接
	 * @param fftCode
	 */

	final boolean openYueDan(String fftCode) {
		// Only the first server in ServerUrls.serverUrls whose host matches counts. Logged in, the
		// URL is stored in Common.url_yueDan and "BIZ-NATIONAL-H5-YUEDAN" is opened; logged out,
		// the URL is saved in captureIntent and the login screen is asked for with a "yueDan"
		// extra. A match returns true whether or not the user is logged in.
		boolean b = false;
		if (UrlUtil.isHttpUrl(fftCode)) {
			for (int i=0;i<ServerUrls.serverUrls.length;i++) {
				if (isOnServer(fftCode, ServerUrls.serverUrls[i])) {
					b = true;
					if (Common.checkLogin(ActivityHome.this)) {
						try {
							Common.url_yueDan = fftCode;
							ComBizAppManager.skipToBizApp(ActivityHome.this, "BIZ-NATIONAL-H5-YUEDAN");
						} catch (Exception e) {
						
							e.printStackTrace();
						}
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("result", fftCode);
						intent.putExtras(bundle);
						captureIntent = intent;
						Intent sendIntent = new Intent();
						sendIntent.putExtra("yueDan", "");
						ActivityLogin.sendActivitySkipData(sendIntent, null);
					}
					break;
				}
			}
			
		}
		
		return b;
	}

	/**
	 * 扫码付款.
	 *
	 * @param oldResultUrl the result url
	 * @return boolean, if successful
	 */
	private boolean scanCodePay(String oldResultUrl){
		// Matches against ServerUrls.billsUrls. During auto-login only the notice is shown; logged
		// in with "BIZ-NATIONAL-F2FPAY" installed, QuickPayClient starts in mode "4" with the URL,
		// user name and mobile; logged out, the URL is only saved in captureIntent. Any match
		// returns true, so no later handler gets the code.
		boolean b = false;
		if(UrlUtil.isHttpUrl(oldResultUrl)){
			for(int j=0;j<ServerUrls.billsUrls.length;j++){
				if(isOnServer(oldResultUrl, ServerUrls.billsUrls[j])){
					b = true;
					if(isAutoLogining){
						showToast(getResources().getString(R.string.is_auto_logining));
					}else if(Common.checkLogin(ActivityHome.this)){
						//检测主B业务是否存在
						boolean isExist = ComBizAppStatus.checkThirdAppInstall(ActivityHome.this, "BIZ-NATIONAL-F2FPAY");
						if(isExist){
							Bundle bundle = new Bundle();
							bundle.putString("scanCodeUrl", oldResultUrl);
							bundle.putString("merchantUserId", UserInfo.USER_NAME);
							bundle.putString("mobile", UserInfo.MOBILE);
							bundle.putString("mode", "4");
							QuickPayClient pppay = new QuickPayClient(getApplicationContext(), bundle);
							pppay.launch();
						}
					}else{
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("result", oldResultUrl);
						intent.putExtras(bundle);
						captureIntent = intent;
					}
					break;
				}
			}
		}
		
		return b;
	}
	
	private static boolean isOnServer(String url, String server) {
		String host = Uri.parse(url).getHost();
		String serverHost = Uri.parse(server.contains("://") ? server : "http://" + server).getHost();
		return url.contains(server) && host != null && host.equalsIgnoreCase(serverHost);
	}
	
	final void addShortcut() {

		// Launcher broadcast with "duplicate" false, naming the app and pointing at WelcomActivity
		// as a MAIN/LAUNCHER intent with the app icon.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		// 不允许重复创建
		shortcut.putExtra("duplicate", false);

		Intent mPicIntent = new Intent(this, WelcomActivity.class);
		mPicIntent.setAction(Intent.ACTION_MAIN);
		mPicIntent.addCategory(Intent.CATEGORY_LAUNCHER);


		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,mPicIntent);
		// 快捷图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(ActivityHome.this, R.drawable.app_icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,iconRes);
		// 发送快捷方式创建广播
		sendBroadcast(shortcut);

	}
	
	/**
	 * 检查是否已经有快捷方式
	 */
	private boolean hasShortcut() {

		// Counts launcher favorites rows titled with the app name, using the older launcher
		// provider below SDK 8; a null cursor or no rows means no shortcut.
		boolean isInstallShortcut = false;
		ContentResolver cr = getContentResolver();
		String authority = Build.VERSION.SDK_INT < 8 ? "content://com.android.launcher.settings/favorites?notify=true" : "content://com.android.launcher2.settings/favorites?notify=true";

		Cursor c = cr.query(Uri.parse(authority),new String[] { "title", "iconResource" }, "title=?", new String[] { getString(R.string.app_name) }, null);

		if (c != null && c.getCount() > 0) {
			isInstallShortcut = true;
		}
		if (c != null) {
			c.close();
		}
		return isInstallShortcut;
	}
	
	// 验证二维码类型及应用ID是否被篡改
	final boolean checkIsUniqueQRCodeString(String codeEnc) {
		// Decodes the code with CryptoFacade, parses JSON with "type", "application" and
		// "content", and rejects an empty application or the values "2", "4" and "6". For type
		// "02", a present "qrcode_inUserCode" makes the result true; a non-empty value also runs
		// the "4" then "5" permission checks for a logged-in user before opening
		// ActivitySupportQuickVATransfer. Any JSON error returns false.
		boolean flag = false;
		byte[] codeBase64 = CryptoFacade.decodeString(codeEnc);
		String codeString = new String(codeBase64);
		try {
			JSONObject json = new JSONObject(codeString);
			// 获取二维码类型
			String qrcodeType = json.getString("type");
			// 获取应用ID
			String application = json.getString("application");
			// 验证应用ID是否被篡改
			if (android.text.TextUtils.isEmpty(application) || application.equals("2") || application.equals("4") || application.equals("6")){
				return flag;
			}
			JSONObject contentJson = new JSONObject(json.getString("content"));
			if (!android.text.TextUtils.isEmpty(qrcodeType) && qrcodeType.equals("02")) {
				if (contentJson.has("qrcode_inUserCode")) {
					final String qrcode_inUserCode = contentJson.getString("qrcode_inUserCode");
					if (!android.text.TextUtils.isEmpty(qrcode_inUserCode)) {
						if (Common.checkLogin(ActivityHome.this)) {
							ComBizAppPermission.skipToCheckPermission(ActivityHome.this, "4", new IBizAppPermissionCallback() {

								@Override
								public void handleSuccess() {
									ComBizAppPermission.skipToCheckPermission(ActivityHome.this, "5", new IBizAppPermissionCallback() {
										
										@Override
										public void handleSuccess() {
											Intent intent = new Intent(ActivityHome.this, ActivitySupportQuickVATransfer.class);
											intent.putExtra("qrcode_inUserCode", qrcode_inUserCode);
											startActivity(intent);
										}
										
										@Override
										public void handleCancel() {
										}
									});
								}
								
								@Override
								public void handleCancel() {
								}
							});
							
						}
					}
					flag = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	// 验证二维码正确性
	private void verifyMyQRCodeSign(final String qrcode, String qrcode_sign, final String INITIAL_TEXT) {
		// Both parts are decoded into strings and sent to the server for signature checking; an
		// error, errCode other than "0000" or verifyState other than "true" offers the original
		// scanned text for opening, and a passing signature goes on to checkIsUniqueQRCodeString.
		byte[] qrcodeBase64Byte = CryptoFacade.decodeString(qrcode);
		String sourceData = new String(qrcodeBase64Byte);

		byte[] qrcodeSignBase64Byte = CryptoFacade.decodeString(qrcode_sign);
		String signData = new String(qrcodeSignBase64Byte);

		RequestMyQRCodeVerifySign requestMyQRCodeVerifySign = new RequestMyQRCodeVerifySign();
		requestMyQRCodeVerifySign.signData = signData;
		requestMyQRCodeVerifySign.sourceData = sourceData;

		NetTask netTask = new NetTask(this, new INetCallback() {

			@Override
			public void handleError(String arg0, String arg1) {
				showAlertDialog(INITIAL_TEXT, getResources().getString(R.string.activity_home_barcode_skip_prompt));
			}

			@Override
			public void handleSuccess(String arg0) {
				ResponseMyQRCodeVerifySign responseMyQRCodeVerifySign = new ResponseMyQRCodeVerifySign();
				responseMyQRCodeVerifySign.paramJson(arg0);
				if (!responseMyQRCodeVerifySign.errCode.equals("0000") || !responseMyQRCodeVerifySign.verifyState.equals("true")) {
					showAlertDialog(INITIAL_TEXT, getResources().getString(R.string.activity_home_barcode_skip_prompt));
				} else {
					if (!checkIsUniqueQRCodeString(qrcode)) {
						showAlertDialog(INITIAL_TEXT, getResources().getString(R.string.activity_home_barcode_skip_prompt));
					}
				}
			}
		});
		netTask.execute(requestMyQRCodeVerifySign);
	}

	/**
	 * 检测条码是否为付费通条码
	 * @param codeStr 二维码结果
	 * @return boolean
	 */
	private boolean checkFFT(String codeStr){
		// Only all-digit strings are checked: lengths 24 and 25 use isVerifyShortCodeOK, 28 uses
		// the XOR rule below, and 30 and 34 use isVerifyLongCodeOK; any other length is rejected.
		boolean resultFlag = false;
		char [] codeChar;
		if(codeStr.matches("[0-9]+")){
			codeChar = codeStr.toCharArray();
			int codeLength = codeChar.length;
			if(codeLength == 24 || codeLength == 25){
				resultFlag = isVerifyShortCodeOK(codeChar, codeLength);
			}else if(codeLength == 28){
				//判断校验位
				int codeResultCheckCodeOdd =  Integer.valueOf(String.valueOf(codeChar[0]));
				// XORs every digit except the last, then keeps the remainder mod 10 and compares
				// it with the last digit; for leading digits 3, 5, 6 and zeros after, 3^5 is 6 and
				// 6^6 is 0, so the last digit must be 0.
				int checkCode = codeResultCheckCodeOdd ^  Integer.valueOf(String.valueOf(codeChar[1]));
				for(int i=2;i<codeLength -1 ; i++){
					checkCode = checkCode ^ Integer.valueOf(String.valueOf(codeChar[i]));
				}
				checkCode = checkCode % 10;
				if(String.valueOf(checkCode).equals(String.valueOf(codeChar[codeLength-1]))){
					resultFlag = true;
				}
			}else if(codeLength == 30 || codeLength == 34){
				resultFlag = isVerifyLongCodeOK(codeChar, codeStr, codeLength);
				
			}
		}
		return resultFlag;
	}
	/**
	 * 长码的校验
	 * @param codeChar
	 * @param codeStr
	 * @param codeLength
	 * @return
	 */
	private boolean isVerifyLongCodeOK(char[] codeChar,String codeStr,int codeLength){
		boolean resultFlag = false;
		// Sums the first 28 digits and compares the last two digits of that sum with the code's
		// last two characters; a sum of 7 becomes "07" and 123 becomes "23", and since the sum is
		// at most 252 no other length occurs.
		if(codeLength == 30){
			int verifyCodeSum = 0;
			String resultStr = "";
			for(int m=0 ; m < codeLength-2 ;m++){
				int tempNum = Integer.valueOf(String.valueOf(codeChar[m]));
				verifyCodeSum += tempNum;
			}
			String verifyCodeSumStr = String.valueOf(verifyCodeSum);
			int lenth = verifyCodeSumStr.length();
			if(lenth == 1){
				verifyCodeSumStr = "0" + verifyCodeSumStr;
			}else if(lenth == 3){
				lenth = verifyCodeSumStr.length();
				verifyCodeSumStr = verifyCodeSumStr.substring(lenth-2, lenth);
			}
			resultStr = codeStr.substring(codeLength -2, codeLength);
			if(verifyCodeSumStr.equals(resultStr)){
				resultFlag = true;
			}
		}else if(codeLength == 34){
			// Weights the first 32 digits with the resource array, which must have at least 32
			// entries, then takes 98 minus the sum mod 97; a sum of 200 gives 98-6 = 92, and a sum
			// of 95 gives 3, padded to "03".
			String [] verifyCodeFactorStr = getResources().getStringArray(R.array.chinaums_verify_weighting_factors);
			int verifyCodeSum = 0;
			int checkCodeMinuend = 98;
			for(int m=0;m<codeLength-2;m++){
				int code = Integer.valueOf(String.valueOf(codeChar[m]));
				int factor = Integer.valueOf(verifyCodeFactorStr[m]);
				verifyCodeSum = verifyCodeSum + code * factor;
			}
			int verifyCodeSumMod = verifyCodeSum % 97;
			int checkCodeTemp =  checkCodeMinuend - verifyCodeSumMod;
			String checkCodeStr = "";
			if(checkCodeTemp > 9){
				checkCodeStr = String.valueOf(checkCodeTemp);
			}else{
				checkCodeStr = "0" + String.valueOf(checkCodeTemp);
			}
			String resultStr = codeStr.substring(codeLength -2, codeLength);
			if(checkCodeStr.equals(resultStr)){
				resultFlag = true;
			}
		}
		return resultFlag;
	}

	
	/**
	 * 短码的校验是否正确
	 * @param codeChar 短码
	 * @param codeLength 长度
	 * @return boolean
	 */
	private boolean isVerifyShortCodeOK(char[] codeChar,int codeLength){
		boolean resultFlag = false;
		int oddSum = 0;
		int eveSum = 0;
		// Index i-1 runs over every digit but the last: odd i adds indexes 0, 2, 4… to eveSum and
		// even i adds indexes 1, 3, 5… to oddSum.
		for(int i=1;i<codeLength ;i++){
			if(i % 2 == 0){
				//偶数
				oddSum += Integer.valueOf(String.valueOf(codeChar[i-1]));
			}else{
				eveSum += Integer.valueOf(String.valueOf(codeChar[i-1]));
			}
		}
		int checkCode = 0;
		if(codeLength == 24){
			// For length 24 with eveSum 10 and oddSum 5, 5 + 30 is 35, 35 mod 10 is 5, and 10 - 5
			// gives check digit 5; a result of 10 becomes 0 below.
			checkCode = 10 - (oddSum + eveSum*3)%10;
		}else if(codeLength == 25){
			checkCode = 10 - (oddSum*3 + eveSum)%10;
		}
		checkCode = (checkCode == 10) ? 0 : checkCode;
		String checkStr = String.valueOf(checkCode);
		String resultStr = String.valueOf(codeChar[codeLength-1]);
		if(checkStr.equals(resultStr)){
			resultFlag = true;
		}
		return resultFlag;
	}
	
	/**
	 * On "ACTION_NOTIFICATION_RECEIVED", reloads all notifications and offers the first unread
	 * one, unless a notification dialog is already up. Accepting opens jumpUrl, then
	 * promotion_biz, then adviceId, and otherwise the notification screen, and marks it read;
	 * cancelling only clears isShowDialog, so the same notification is offered on the next
	 * broadcast.
	 */
	class MyBroadcastReciver extends BroadcastReceiver {

		private MyBroadcastReciver() {
		}

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if (arg1.getAction().equals("ACTION_NOTIFICATION_RECEIVED")) {
				notRess= dbManager.queryAll();
				for (final NotificationResource notRes : notRess) {
					if (notRes.getRead()==0 && !isShowDialog) {
						isShowDialog = true;
						Common.showHintDialog(ActivityHome.this, "通知", notRes.getContent(), "去看看", "取消", Gravity.CENTER, 
								new HandleDialogData() {
									
									@Override
									public void handle() {
										JSONObject json=null;
										try {
											json=new JSONObject(notRes.getExtraJson());
											String jumpUrl=JsonHelper.getHtmlText(json, "jumpUrl");// 广告栏
											if (!android.text.TextUtils.isEmpty(jumpUrl)) {
												openURL(jumpUrl);
											}else if(!android.text.TextUtils.isEmpty(JsonHelper.getHtmlText(json, "promotion_biz"))){// 广告栏业务
												String bizCode=JsonHelper.getHtmlText(json, "promotion_biz");
												ComBizAppManager.skipToBizApp(ActivityHome.this,bizCode);
											}else if(!android.text.TextUtils.isEmpty(JsonHelper.getHtmlText(json, "adviceId"))){// 推广消息
												// The advice id is also written to
												// WelcomActivity.adviceId before the detail app
												// opens.
												String adviceId = WelcomActivity.adviceId=JsonHelper.getHtmlText(json, "adviceId");
												startAdviceIdBiz(adviceId);
											}else{
												Intent intent = new Intent();
												intent.setClass(ActivityHome.this, ActivityNotificationManage.class);
												intent.putExtra("NotificationContent", notRes.getContent());
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
											}
											// Read state is saved only after the jump succeeded;
											// an exception leaves the notification unread while
											// still clearing isShowDialog.
											notRes.setRead(1);
											dbManager.update(notRes);
											isShowDialog=false;
										} catch (Exception e) {
											isShowDialog=false;
											e.printStackTrace();
										}
									}
								},new HandleDialogData() {
									@Override
									public void handle() {
										isShowDialog=false;
									}
								});
						break;
					}
				}
			}
		}				
	}
	
	/**
	 * An empty id does nothing; otherwise "BIZ-LOCAL-ADVICE_DETAIL" opens with the id in JSON
	 * under "adviceId".
	 */
	final void startAdviceIdBiz(String adviceId) {
		if (!android.text.TextUtils.isEmpty(adviceId)) {
			JSONObject js = new JSONObject();
			try {
				js.put("adviceId", adviceId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ComBizAppManager.skipToBizApp(ActivityHome.this, "BIZ-LOCAL-ADVICE_DETAIL", js.toString());
		}
	}
	
	/**
	 * The confirm action depends on which prompt string was passed as the button text: the skip
	 * prompt opens the text with ACTION_VIEW, and the copy prompt puts it on the clipboard.
	 */
	@SuppressLint("InflateParams")
	final void showAlertDialog(final String resultUrl, final String ptTest) {
		Common.showHintDialog(this, 
				getResources().getString(R.string.prompt), 
				resultUrl, 
				ptTest, 
				getResources().getString(R.string.cancel), 
				Gravity.CENTER, 
				new HandleDialogData() {
					
					@SuppressLint("NewApi")
					@Override
					public void handle() {
						if (ptTest.equals(getResources().getString(R.string.activity_home_barcode_skip_prompt))) {
							Uri uri = Uri.parse(resultUrl);  
							Intent it = new Intent(Intent.ACTION_VIEW, uri);  
							startActivity(it);
						} else if (ptTest.equals(getResources().getString(R.string.activity_home_barcode_copy_prompt))) {
							ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							cm.setText(resultUrl);
						}
					}
				},
				new HandleDialogData() {
					
					@Override
					public void handle() {
					}
				}
		);	
	}
	
	/**
	 * Opens WebViewCommon with the URL only when AppListControl.getInstance() returns an instance.
	 */
	final void openURL(String url) {
		Intent intent = new Intent();
		if (AppListControl.getInstance() != null) {
			intent.setClass(mContext, WebViewCommon.class);// 让新的Activity类加载进来
			intent.putExtra("http", url);// 传递参数
			mContext.startActivity(intent);// 开启一个新的Activity
		}
	}
	
	/**
	 * Adapter for the other-apps grid; it draws cells the same way HomeBusinessAdapter does, from
	 * the list it is given.
	 */
	class HomeBusinessAdapter2 extends BaseAdapter {

		ArrayList<PublicBizApp> mGroupCommonBizAppList;
		private ViewHolder mViewHolder;
		/**
		 * Status "01" shows the hot badge, "00" the new badge, and any other non-empty status
		 * hides the badge.
		 */
		private static final String HOT_BIZAPP = "01";
		private static final String NEW_BIZAPP = "00";
		private ActivityHome mActivityHome;
		private LayoutInflater mLayoutInflater;

		/**
		 * 其他业务的gridview适配.
		 *
		 * @param activityHome the activity home
		 * @param mGroupCommonBizAppList the m group common biz app list
		 */
		private HomeBusinessAdapter2(ActivityHome activityHome, ArrayList<PublicBizApp> mGroupCommonBizAppList) {
			mActivityHome = activityHome;
			this.mGroupCommonBizAppList = mGroupCommonBizAppList;
			mLayoutInflater = (LayoutInflater) mActivityHome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mGroupCommonBizAppList.size();
		}

		@Override
		public Object getItem(int position) {
			return mGroupCommonBizAppList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored in a recycled view's tag; padding cells hide their children
			// but keep their space, so the four-column layout stays even.
			View view = convertView;
			if (view == null) {
				view = mLayoutInflater.inflate(R.layout.chinaums_activity_home_business_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.mHotOrNewFlagImg = (ImageView) view.findViewById(R.id.home_business_item_hot_flag);
				mViewHolder.mBusinessImg = (ImageView) view.findViewById(R.id.home_business_item_img);
				mViewHolder.mBusinessName = (TextView) view.findViewById(R.id.home_business_item_name);
				mViewHolder.mBusinessPromotion = (TextView) view.findViewById(R.id.home_business_item_promotion);
				view.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) view.getTag();

			}

			if (!mGroupCommonBizAppList.get(position).getBizCode().equals("-1")) {
				mViewHolder.mBusinessImg.setVisibility(View.VISIBLE);
				mViewHolder.mBusinessName.setVisibility(View.VISIBLE);
				mViewHolder.mHotOrNewFlagImg.setVisibility(View.VISIBLE);
				mViewHolder.mBusinessPromotion.setVisibility(View.VISIBLE);
				PublicBizApp app = mGroupCommonBizAppList.get(position);
				mViewHolder.mBusinessName.setText(app.getBizName());
				String promotion = !android.text.TextUtils.isEmpty(app.getBizTip()) ? app.getBizTip() : "";
				mViewHolder.mBusinessPromotion.setText(promotion);
				if (!android.text.TextUtils.isEmpty(app.getBizStatus())) {
					mViewHolder.mHotOrNewFlagImg.setVisibility(View.VISIBLE);
					if (app.getBizStatus().equals(HOT_BIZAPP)) {
						mViewHolder.mHotOrNewFlagImg.setBackgroundResource(R.drawable.business_hot_flag);// HOT
					} else if (app.getBizStatus().equals(NEW_BIZAPP)) {
						mViewHolder.mHotOrNewFlagImg.setBackgroundResource(R.drawable.business_new_flag);// NEW
					} else {
						mViewHolder.mHotOrNewFlagImg.setVisibility(View.INVISIBLE);
					}
				} else {
					mViewHolder.mHotOrNewFlagImg.setVisibility(View.INVISIBLE);
				}
				String imgUrl = app.getBizImageUrl();
				// Local image paths are turned into file URIs unless they already are file URIs;
				// empty, null-marked and HTTP paths get the spinner drawable.
				if(!android.text.TextUtils.isEmpty(imgUrl) && !UrlUtil.isNullString(imgUrl) && !UrlUtil.isHttpUrl(imgUrl)){
				    if(!UrlUtil.isFileUrl(imgUrl)){
					  imgUrl = FileIoTool.toFileUri(mActivityHome, imgUrl);
				    }else{
				    	de.akquinet.android.androlog.Log.d("getView", "createShortcut():imgUrl="+imgUrl);
				    }
				    mViewHolder.mBusinessImg.setImageURI(Uri.parse(imgUrl));
				}else {
					mViewHolder.mBusinessImg.setImageResource(R.drawable.chinaums_spinner_black_48);
				}
				
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						jumpBizApp(position, mGroupCommonBizAppList);
					}

				});
			} else {
				mViewHolder.mBusinessImg.setVisibility(View.INVISIBLE);
				mViewHolder.mBusinessName.setVisibility(View.INVISIBLE);
				mViewHolder.mHotOrNewFlagImg.setVisibility(View.INVISIBLE);
				mViewHolder.mBusinessPromotion.setVisibility(View.INVISIBLE);
			}
			return view;
		}

		public class ViewHolder {

			ImageView mBusinessImg;
			ImageView mHotOrNewFlagImg;
			TextView mBusinessName;
			TextView mBusinessPromotion;
		}
	}
	
	/**
	 * Adapter for the main grid; clicks pass the position and its list to jumpBizApp, which
	 * ignores padding entries.
	 */
	class HomeBusinessAdapter extends BaseAdapter {

		ArrayList<PublicBizApp> mGroupCommonBizAppList;// 需要绘制的主要业务集合，点击按钮时根据点击的位置，在该集合中取得业务信息
		private ViewHolder mViewHolder;
		private static final String HOT_BIZAPP = "01";
		private static final String NEW_BIZAPP = "00";
		private ActivityHome mActivityHome;
		private LayoutInflater mLayoutInflater;

		/**
		 * 主要业务的gridview适配.
		 *
		 * @param activityHome the activity home
		 * @param mGroupCommonBizAppList the m group common biz app list
		 */
		private HomeBusinessAdapter(ActivityHome activityHome, ArrayList<PublicBizApp> mGroupCommonBizAppList) {
			mActivityHome = activityHome;
			this.mGroupCommonBizAppList = mGroupCommonBizAppList;
			mLayoutInflater = (LayoutInflater) mActivityHome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mGroupCommonBizAppList.size();
		}

		@Override
		public Object getItem(int position) {
			return mGroupCommonBizAppList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = mLayoutInflater.inflate(R.layout.chinaums_activity_home_business_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.mHotOrNewFlagImg = (ImageView) view.findViewById(R.id.home_business_item_hot_flag);
				mViewHolder.mBusinessImg = (ImageView) view.findViewById(R.id.home_business_item_img);
				mViewHolder.mBusinessName = (TextView) view.findViewById(R.id.home_business_item_name);
				mViewHolder.mBusinessPromotion = (TextView) view.findViewById(R.id.home_business_item_promotion);
				view.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) view.getTag();

			}
			// "-1" marks padding added by showHomeMainBizApps; such cells are drawn invisible and
			// get no click listener here.
			if (!mGroupCommonBizAppList.get(position).getBizCode().equals("-1")) {
				mViewHolder.mBusinessImg.setVisibility(View.VISIBLE);
				mViewHolder.mBusinessName.setVisibility(View.VISIBLE);
				mViewHolder.mHotOrNewFlagImg.setVisibility(View.VISIBLE);
				mViewHolder.mBusinessPromotion.setVisibility(View.VISIBLE);
				PublicBizApp app = mGroupCommonBizAppList.get(position);
				mViewHolder.mBusinessName.setText(app.getBizName());
				String promotion = !android.text.TextUtils.isEmpty(app.getBizTip()) ? app.getBizTip() : "";
				mViewHolder.mBusinessPromotion.setText(promotion);
				if (!android.text.TextUtils.isEmpty(app.getBizStatus())) {
					mViewHolder.mHotOrNewFlagImg.setVisibility(View.VISIBLE);
					if (app.getBizStatus().equals(HOT_BIZAPP)) {
						mViewHolder.mHotOrNewFlagImg.setBackgroundResource(R.drawable.business_hot_flag);// HOT
					} else if (app.getBizStatus().equals(NEW_BIZAPP)) {
						mViewHolder.mHotOrNewFlagImg.setBackgroundResource(R.drawable.business_new_flag);// NEW
					} else {
						mViewHolder.mHotOrNewFlagImg.setVisibility(View.INVISIBLE);
					}
				} else {
					mViewHolder.mHotOrNewFlagImg.setVisibility(View.INVISIBLE);
				}
				String imgUrl = app.getBizImageUrl();
				// The same image rule as the other grid: local paths become file URIs, and
				// anything empty or HTTP shows the spinner drawable.
				if(!android.text.TextUtils.isEmpty(imgUrl) && !UrlUtil.isNullString(imgUrl) && !UrlUtil.isHttpUrl(imgUrl)){
				    if(!UrlUtil.isFileUrl(imgUrl)){
					   imgUrl = FileIoTool.toFileUri(mActivityHome, imgUrl);
				    }else{
				    	de.akquinet.android.androlog.Log.d("getView", "createShortcut():imgUrl="+imgUrl);
				    }
					mViewHolder.mBusinessImg.setImageURI(Uri.parse(imgUrl));
				} else {
					mViewHolder.mBusinessImg.setImageResource(R.drawable.chinaums_spinner_black_48);
				}
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						jumpBizApp(position, mGroupCommonBizAppList);
					}
				});
			} else {
				mViewHolder.mBusinessImg.setVisibility(View.INVISIBLE);
				mViewHolder.mBusinessName.setVisibility(View.INVISIBLE);
				mViewHolder.mHotOrNewFlagImg.setVisibility(View.INVISIBLE);
				mViewHolder.mBusinessPromotion.setVisibility(View.INVISIBLE);
			}
			return view;
		}

		public class ViewHolder {

			ImageView mBusinessImg;
			ImageView mHotOrNewFlagImg;
			TextView mBusinessName;
			TextView mBusinessPromotion;
		}
	}
	
}
