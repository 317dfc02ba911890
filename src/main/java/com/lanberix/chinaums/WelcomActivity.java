/*
 * Acts as the launch screen: it reads the starting intent into static routing fields (bill number,
 * biz code, advice id, push URL), starts resource and analytics setup, and then waits for result
 * messages from AppListControl. checkInit either preloads the monitored biz list, when an earlier
 * preload is recorded and its stored signature checks out, or falls back to reinit, which starts a
 * fresh preload. Results arrive on WelcomHandler, which opens a biz app directly, shows a dialog,
 * or posts WelComRunnable to move on to the guide or the main tab screen. The routing fields are
 * public static, so they outlive this activity and are reset at each onCreate.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.DialogUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HistoryStore;
import cn.welbera.util.ServerUrls;
import cn.welbera.util.UrlUtil;

import com.analytics.agent.EventReporter;
import com.chinaums.crashinforeport.CrashReportHandler;
import com.chinaums.guide.GuideActivity;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.control.BizResManagerService;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.manager.ConfigManager;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ConfigXmlParser;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.SystemBarTintManager;
import com.welbera.chinaums.user.request.RequestRiskInfo;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.mysends.application.Constans;

import de.akquinet.android.androlog.Log;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomActivity extends Activity {

	/**
	 * Read from HistoryStore in onCreate before checkInit runs; checkInit treats only the exact
	 * string "true" as a finished earlier preload.
	 */
	private String hasPreLoad = null;
	private static final String HAS_PRELOAD = "hasPreLoad";
	public static String httpUrl = "";
	boolean showGuide = false;

	/**
	 * Used both as the post delay and as the sleep inside WelComRunnable, so the welcome screen
	 * stays about 500 + 500 = 1000 ms before moving on.
	 */
	private static final int DELAYTIMESPAN = 500;// Delay timespan
	private AppListControl mAppListControl;
	private HistoryStore historyData;
	private Intent intent;
	private WelcomHandler mHandler;
	public static String mBizCode;
    public static String adviceId;
	public static boolean isFromNotificationLaunchApp = false;
	public static boolean isFromNotificationAppExit = false;
	public static boolean hasGuesturePage = false;
	public static String mBillNo = "";

	/**
	 * The result of the risk-info request is ignored, so sendRiskInfo is fire and forget.
	 */
	ICallBack callBackRisk = new ICallBack() {
		@Override
		public void handleData(byte[] result) {
		}
	};

	private void sendRiskInfo() {

		new InfoTask(WelcomActivity.this, false, callBackRisk, false)
				.execute(new RequestRiskInfo(WelcomActivity.this));

	}

	/**
	 * Receives messages from AppListControl, which was given this handler in checkInit; codes not
	 * listed, and 9013 and 9019, continue to the empty-bizCode check after the switch.
	 */
	class WelcomHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 9019:
					finish();
					break;
				case 9013:
					Log.d("Const.PRELOAD============>");
					historyData.putValue(HAS_PRELOAD, "true");
					// A scanned bill link has already set mBizCode to the bill-pay code in
					// onCreate, so it opens that biz app straight away.
					if (intent.getDataString() != null && intent.getDataString().contains("#")) {// 扫码进入付账单
						startBiz(mBizCode);
					} else if (!Common.isNullOrEmpty(mBizCode)) {
						// When the tab host already exists the biz app is opened at once;
						// otherwise the flag is set and WelComRunnable later passes mBizCode to
						// ContentTab.
						if (ContentTab.tabHost != null) {
							startBiz(mBizCode);
						} else {
							isFromNotificationLaunchApp = true;// start from
							// notification
                            new Handler().postDelayed(new WelComRunnable(), DELAYTIMESPAN);
						}
					}
					break;

				case 9007:
				case 9014:
					if (Common.isNullOrEmpty(mBizCode)) {
						Common.showHintDialog(WelcomActivity.this, getString(R.string.prompt),
								getString(R.string.history_data_error));
					} else {
						DialogUtil.showDialog(WelcomActivity.this, null, getString(R.string.prompt),
								getString(R.string.update_bizapp), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										Handler mHandler = new Handler();
										mHandler.postDelayed(new WelComRunnable(),
												DELAYTIMESPAN);
									}
								});
					}

					// Returning skips the check below, so on these codes the runnable is posted
					// only after the update dialog is confirmed, and never after the hint dialog.
					return;
			}

			// With no bizCode nothing above has navigated, so this is the path to the guide or tab
			// screen.
			if (Common.isNullOrEmpty(mBizCode)) {
				Handler mHandler = new Handler();
				mHandler.postDelayed(new WelComRunnable(),
						DELAYTIMESPAN);
			}
			super.handleMessage(msg);
		}
	}

	private void checkInit() {

		// The singleton gets this activity's handler, which is how preload results come back as
		// messages.
		mAppListControl = AppListControl.getInstance(this, mHandler);
		// The preload path needs the flag, a non-empty base dir, free space, a stored signature
		// and version, and a passing signature check; every failure except low space falls back to
		// reinit.
		if (hasPreLoad.equals("true") && FileIoTool.isBaseDirNonEmpty(WelcomActivity.this)) {
			if (!FileIoTool.hasEnoughSpace(this)) {
				Common.showHintDialog(this, getString(R.string.prompt),
						getString(R.string.not_enough_disk_space));
				// No load is started here, so no message will arrive and the screen stays on the
				// dialog.
				return;
			}
			String mMonitorSignature = historyData.getString("MonitorSignature");
			String mMonitorVersion = historyData.getString("MonitorVersion");
			if (TextUtils.isEmpty(mMonitorSignature) || TextUtils.isEmpty(mMonitorVersion)) {
				reinit();
				return;
			}
			if (mAppListControl.checkMonitorBizSign(mMonitorSignature)) {
				mAppListControl.preLoadMonitorBizList(this, mHandler, mMonitorVersion);
			} else {
				reinit();
			}
		} else {
			reinit();
		}
	}

	private void reinit() {
        String basePath = FileIoTool.getBasePath(getApplicationContext());
        FileIoTool.makeDirs(basePath);
		//检查机器容量是否够用
		long sizeLong = FileIoTool.getAvailableStorage(WelcomActivity.this);
		// The threshold is 5 * 1024 * 1024 = 5,242,880 bytes; below it nothing is loaded and JPush
		// is not initialised.
		if(sizeLong < 5 * 1024 * 1024){
			Common.showHintDialog(this, getString(R.string.prompt),
					getString(R.string.not_enough_disk_space));
			return;
		}
		mAppListControl.preLoadBizAppsThread(this);
		JPushInterface.setDebugMode(false);
		JPushInterface.init(getApplicationContext());
	}

	/**
	 * 欢迎界面的切换动画 执行后，跳转到相应的主界面。
	 */
	class WelComRunnable implements Runnable{
		/**
		 * Runs on the main thread through a Handler, so the sleep blocks the UI for its duration;
		 * navigation sits in finally so it happens even if the sleep is interrupted.
		 */
		@Override
		public void run(){

			try {
				SharedPreferences sharedPreferences = getSharedPreferences("QMFGuide", MODE_PRIVATE);
				String clientVersion = ConfigInfo.getClientInfo().getClientVersion();
				// The guide shows whenever the stored guideVersion differs from the current client
				// version; the empty default means a first launch always shows it.
				showGuide = !sharedPreferences.getString("guideVersion", "").equals(clientVersion);
				// 欢迎界面时间
				Thread.sleep(DELAYTIMESPAN);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				// This local intent shadows the field; the launching intent's extras are copied
				// onto it so ContentTab sees them.
				Intent intent;
				if(showGuide){// 需要展示引导页
					intent = new Intent();
					intent.setClass(WelcomActivity.this, GuideActivity.class);
				} else {
					intent = new Intent();
					if(getIntent().getExtras() != null){
						intent.putExtras(getIntent().getExtras());
					}
					// setAdviceId may call finish when the biz app is not found; the code below
					// still builds and starts ContentTab.
					if(!TextUtils.isEmpty(mBizCode)
							&& !TextUtils.isEmpty(adviceId)) {
						setAdviceId(mBizCode);
					}
					intent.setClass(WelcomActivity.this, ContentTab.class);
					// Only one routing extra is sent: a push URL wins over a biz code.
					if(!android.text.TextUtils.isEmpty(httpUrl)){
						intent.putExtra("http", httpUrl);
					} else if (!android.text.TextUtils.isEmpty(mBizCode)){
						intent.putExtra("mBizCode", mBizCode);
					}
				}
				startActivity(intent);
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
				Log.d("In 00");
				finish();
			}
		}
	}

    /**
     * Looks up the biz app and attaches its advice id as JSON, e.g. adviceId "A1" becomes
     * {"adviceId":"A1"} in the app's extra params.
     */
    private PublicBizApp setAdviceId(String mBizCode) {
        PublicBizApp app =  mAppListControl.getPublicBizApp(mBizCode);
        if (app == null) {
            Toast.makeText(WelcomActivity.this,getString(R.string.bizapp_not_exist), Toast.LENGTH_SHORT).show();
            finish();
            return null;
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("adviceId", adviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            app.setBizExtraParams(obj.toString());
        }
        return app;
    }

	private void startBiz(String bizCode) {
        // The current activity is closed right after the hand-off so back navigation skips the
        // welcome screen.
        ComBizAppManager.skipToBizApp(this, bizCode);
        finish();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Only messages and callbacks posted to mHandler are removed; the WelComRunnable posts use
        // separate Handler instances and are not cancelled here.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for the login request, followed by a confirmed login, restarts
		// checkInit; other OK results and cancels close the screen.
		switch (resultCode) {
			case Activity.RESULT_OK:
				if(requestCode == ActivityLogin.REQUEST_CODE) {
					if (Common.checkLogin(this)) {
						checkInit();
					}
					break;
				}
				finish();
				break;
			case Activity.RESULT_CANCELED:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		checkCustomVersion();
		Log.init(getApplicationContext());
		super.onCreate(savedInstanceState);
		// 统计应用启动数据
		MobclickAgent.setDebugMode(false);
		MobclickAgent.updateOnlineConfig(WelcomActivity.this);


		// 将状态栏隐藏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WelcomActivity.this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // API level 19 and above get translucent system bars with the tint switched off.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            setContentView(R.layout.welcome);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(false);
        } else {
            setContentView(R.layout.welcome);
        }

		// 适配各种屏幕
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored in static fields so other code can read screen size without a context.
		ServerUrls.screenWidth = dm.widthPixels; // 保存屏幕的像素宽度
		ServerUrls.screenHeight = dm.heightPixels; // 保存屏幕的像素高度
		// Each launch resets the stored background time to 0 and turns the tab gesture switch on.
		PreferenceCenter.getInstance().saveInBackgroundTime(getApplicationContext(), 0l);
		PreferenceCenter.getInstance().saveContentTabGestureSwitchStatus(getApplicationContext(), "true");
		//解析推广参数
		ConfigXmlParser.parseConfig(Common.getText(this, ConfigManager.getInstance().getConfigFile()));
		//上传渠道参数为推广参数
		EventReporter.init();
		EventReporter.setBaseUrl(ConfigInfo.cobub_razor_url);
		EventReporter.setClientId(this, Common.createClientidIfNotExist(this));
		EventReporter.startSession(this);
		EventReporter.sendLaunchEvent(this);
		// The handler and history store must exist before hasPreLoad is read and before checkInit
		// uses them.
		mHandler = new WelcomHandler();
		historyData = new HistoryStore(this);
		hasPreLoad = historyData.getString(HAS_PRELOAD);

		FileIoTool.destroy();
		// 手动调用初始化
		FileIoTool.getInstance(getApplicationContext());

		intent = getIntent();
		intent.getScheme();
		if (!UrlUtil.isNullString(this.getIntent().getDataString())) {
			Uri uri = this.getIntent().getData();
			String scheme = uri.getScheme();
			String host = uri.getHost();
			String url = uri.getQueryParameter("url");
			String source = uri.getQueryParameter("source");
			if (!UrlUtil.isNullString(scheme) && !UrlUtil.isNullString(host)
					&& !UrlUtil.isNullString(url) && !UrlUtil.isNullString(source)) {
				// 由或跳转应用并做功能跳转的处理界面
				if (scheme.equals("qmf") && host.equals("fastPay")
						&& source.equals("gag")) {
					Common.url_yueDan = url;
				}
			}
		}
		// The static routing fields still hold the previous launch's values, so they are cleared
		// before being set again.
		mBizCode = "";
		adviceId = "";
		httpUrl = "";
		// Branches are checked in order: '#' link, bizCode, http, adviceId. For a link such as
		// "...?pay#123", splitting on '#' leaves "123" as the last piece, which becomes the bill
		// number.
		if ((intent.getDataString()) != null
				&& intent.getDataString().contains("#")) {// 扫码进入付账单,格式：?pay#账单号
			// 扫码付款
			String[] dataStr = intent.getDataString().split("#");
			mBillNo = dataStr[dataStr.length - 1];
			mBizCode = "BIZ-NATION-BILL-PAY";
		} else if (intent.getExtras() != null
				&& null != intent.getExtras().getString("bizCode")) {
			// 在通知里的点击操作,跳转至相应的bizCode
			mBizCode = intent.getExtras().getString("bizCode");
		} else if (intent.getExtras() != null
				&& null != intent.getExtras().getString("http")) {
			// 消息推送和跳转联动，跳转至相应的http
			httpUrl = intent.getExtras().getString("http");
		} else if (intent.getExtras() != null
                && null != intent.getExtras().getString("adviceId")) {
            // 消息推送和跳转联动，跳转至相应的消息详情
            adviceId = intent.getExtras().getString("adviceId");
            mBizCode = "BIZ-LOCAL-ADVICE_DETAIL";
        } else {
			mBizCode = "";
			mBillNo = "";
			adviceId = "";
		}
		// The service runs independently of checkInit, which starts the local preload right after.
		startGetAllBizListJsonService();
		checkInit();
		copyMposApk();
		Common.setDeviceParams();// 用于设置设备参数信息
		Common.initBoxDriver(this); // 打开共享数据库
		Common.initcfg(this); // 设置重要参数

		Common.appState = 2;// 设置 appState的
		sendRiskInfo();
		// Installed for the whole process, so crashes on any thread reach CrashReportHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(
				WelcomActivity.this));
		//是否打开debug开关
		Constans.isDebug = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume so shared code sees the app as in the foreground.
		BasicActivity.isRunBackground = false;
		MobclickAgent.onResume(this);
	}

	/**
	 * copy mpos客户端到sd卡
	 */
	void copyMposApk() {
		// Existence is checked at the external dir path, while the copy targets the BizAppUtil biz
		// dir; the copy runs on its own thread so onCreate is not blocked by asset I/O.
		try {
			// 每次进入应用先判断是否已经有移动POS包存在，如果存在则不再拷贝
			String sdApkFile = FileIoTool.getExternalDir() + "BIZ-NATIONAL-F2FPAY.apk";
			File sdApk = new File(sdApkFile);
			if (FileIoTool.existsInAssets(this,"BIZ-NATIONAL-F2FPAY.apk") && !sdApk.exists()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (FileIoTool.copyAssetIfAbsent(WelcomActivity.this, "BIZ-NATIONAL-F2FPAY.apk", BizAppUtil.getBizDirPath("BIZ-NATIONAL-F2FPAY") + "BIZ-NATIONAL-F2FPAY.apk")) {
							Log.d("copyBizApkFromAsserts:OK");
						}
					}
				}).start();
			}
		} catch (IOException e) {
			Log.e("IOException:" + e.getMessage());
		}
	}

	/**
	 * 获取所有BIZ资源的JSON形式，并保存在本地，验证是否需要更新资源
	 */
	private void startGetAllBizListJsonService() {
		// The action extra tells BizResManagerService which job to run; starting it does not block
		// this screen.
		Intent intent = new Intent(this, BizResManagerService.class);
		intent.putExtra("action", "getAllBizListJson");
		this.startService(intent);
	}

	private void checkCustomVersion(){
	}

}
