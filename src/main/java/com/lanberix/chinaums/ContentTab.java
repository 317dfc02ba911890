/*
 * Hosts the four-tab main screen, where each tab shows its own activity started from an Intent,
 * and routes the back key, lock-pattern checks, push extras and link extras around it. onCreate
 * first checks the shared Common.appState. It then sets up the window, parses configuration,
 * builds the tabs in setTab, registers push tags and passes the starting Intent to toNextPage and
 * processOpenPush. The static tabHost is read by dispatchKeyEvent, onNewIntent and
 * onActivityResult, so setTab must have run before those are reached. appState 2 marks a normal
 * session; any other value finishes this screen, and onDestroy then kills the process.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.util.BizAppUtil;

import com.chinaums.open.push.PushTagManager;
import com.chinaums.open.ui.IntegratedDynamicBizActivity;
import com.chinaums.opensdk.util.StringUtils;
import com.lanberix.chinaums.home.ActivityHome;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.ConfigManager;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ConfigXmlParser;
import com.welbera.chinaums.user.ActivityLogin;
import com.welbera.chinaums.user.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import de.akquinet.android.androlog.Log;

import java.util.Set;

public class ContentTab extends TabActivity implements TagAliasCallback {

	/**
	 * Tab tags identify each tab in newTabSpec and in onTabChanged; the TAB_NAME values below are
	 * the visible titles.
	 */
	static final String TAG_APP = "app";
	static final String TAG_QMH = "qmh";
	static final String TAG_WEALTH = "wealth";
	static final String TAG_MINE = "mine";
	static final String TAB_NAME_QMF = "首页";
	static final String TAB_NAME_QMH = "全民惠";
	static final String TAB_NAME_MINE = "我的";
	static final String TAB_NAME_WEALTH = "天天富";
	/**
	 * Static and reassigned by every setTab call, so it always refers to the host of the most
	 * recently built ContentTab.
	 */
	public static TabHost tabHost;
	public static final String TAB_ID_CURRENT="currentTabId";
	/**
	 * These indexes depend on the order in which setTab adds the tabs; reordering the addTab calls
	 * means changing these values too.
	 */
	public static final int TAB_ID_QMF = 0;
	public static final int TAB_ID_QMH = 1;
	public static final int TAB_ID_WEALTH = 2;
	public static final int TAB_ID_MINE = 3;

	/**
	 * Rebuilds every tab from scratch: clearAllTabs drops earlier ones, then each tab gets a
	 * freshly inflated tab_indicator view and a content Intent. Tabs are added in index order 0 to
	 * 3. Only the first title starts in the selected blue, matching tab 0 being current.
	 */
	public void setTab() {
		tabHost = getTabHost();
		tabHost.setCurrentTab(TAB_ID_QMF);
		tabHost.clearAllTabs();

		FrameLayout tab1 = (FrameLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, null, false);
		// Titles are final locals so the tab-change listener below can recolour them later.
		final TextView tab1_title = (TextView) tab1.findViewById(R.id.title);
		tab1_title.setText(TAB_NAME_QMF);
		tab1_title.setTextColor(getResources().getColor(R.color.tab_blue_color));
		((ImageView) tab1.findViewById(R.id.icon))
				.setImageResource(R.drawable.contenttab_tab1);
		tabHost.addTab(tabHost.newTabSpec(TAG_APP).setIndicator(tab1)
				.setContent(new Intent(this, ActivityHome.class)));

		FrameLayout tab2 = (FrameLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, null, false);
		final TextView tab2_title = (TextView) tab2.findViewById(R.id.title);
		tab2_title.setText(TAB_NAME_QMH);
		((ImageView) tab2.findViewById(R.id.icon))
				.setImageResource(R.drawable.contenttab_tab2_account_manager);

		// The web tab's activity receives two boolean extras telling it that it is showing as the
		// TAG_QMH tab.
		Intent qmhIntent = new Intent(this, WebViewCommon.class);
		qmhIntent.putExtra("isFromContentTab", true);
		qmhIntent.putExtra(TAG_QMH, true);
		tabHost.addTab(tabHost.newTabSpec(TAG_QMH).setIndicator(tab2)
				.setContent(qmhIntent));

		
		// This tab shows a business module chosen by its bizCode extra rather than a fixed screen.
		Intent wealthIntent = new Intent(this,IntegratedDynamicBizActivity.class);
		wealthIntent.putExtra("bizCode", "BIZ-NATIONAL-H5-TTF");
		wealthIntent.putExtra("isFromTab", true);
		FrameLayout tab3 = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, null, false);
		final TextView tab3_title = (TextView) tab3.findViewById(R.id.title);
		tab3_title.setText(TAB_NAME_WEALTH);
		((ImageView) tab3.findViewById(R.id.icon)).setImageResource(R.drawable.contenttab_tab3);
		tabHost.addTab(tabHost.newTabSpec(TAG_WEALTH).
				setIndicator(tab3).setContent(wealthIntent));
		
		FrameLayout tab4 = (FrameLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, null, false);
		final TextView tab4_title = (TextView) tab4.findViewById(R.id.title);
		tab4_title.setText(TAB_NAME_MINE);
		((ImageView) tab4.findViewById(R.id.icon))
				.setImageResource(R.drawable.contenttab_tab4);
		tabHost.addTab(tabHost.newTabSpec(TAG_MINE).setIndicator(tab4)
				.setContent(new Intent(this, ActivityMyAccount.class)));

		// On every switch exactly one title is blue and the other three are gray, and an analytics
		// event is logged per tab; for example, choosing TAG_WEALTH logs the TIANTIANFU event and
		// colours only tab3_title blue.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {

				if (tabId.equals(TAG_APP)) {
					Common.onEvent(getApplicationContext(),
							"BIZ-NATIONAL-HOME_launch", null);
					tab1_title.setTextColor(getResources().getColor(
							R.color.tab_blue_color));
					tab2_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
					tab3_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
					tab4_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
				} else if (tabId.equals(TAG_QMH)) {
					Common.onEvent(getApplicationContext(),
							"BIZ-NATIONAL-YXLM_launch", null);
					tab1_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
					tab2_title.setTextColor(getResources().getColor(
							R.color.tab_blue_color));
					tab3_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
					tab4_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
				} else if (tabId.equals(TAG_WEALTH)) {
					Common.onEvent(getApplicationContext(),
							"BIZ-NATIONAL-TIANTIANFU_launch", null);
					tab1_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
					tab2_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
					tab3_title.setTextColor(getResources().getColor(
							R.color.tab_blue_color));
					tab4_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
					
				} else if (tabId.equals(TAG_MINE)) {
					Common.onEvent(getApplicationContext(),
							"BIZ-NATIONAL-WODE_launch", null);
					tab1_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
					tab2_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
					tab3_title.setTextColor(getResources().getColor(
							R.color.tab_gray_color));
					tab4_title.setTextColor(getResources().getColor(
							R.color.tab_blue_color));

				}
			}
		});

		// 全民惠tab点击事件处理
		final View qmhTab = tabHost.getTabWidget().getChildAt(1);
		// Replaces the default click on tab index 1: while ActivityHome.isAutoLogining is true the
		// tab is not switched and a toast is shown instead.
		qmhTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActivityHome.isAutoLogining) {
					showToast(getResources().getString(R.string.is_auto_loginingtip));
				} else {
				tabHost.setCurrentTab(TAB_ID_QMH);
				}
			}
		});
		
		//我的tab点击事件处理
		final View mineTab = tabHost.getTabWidget().getChildAt(3);
		// Same guard for tab index 3; a successful switch also sets the application's mfrom value
		// to 4.
		mineTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActivityHome.isAutoLogining) {
					showToast(getResources().getString(R.string.is_auto_loginingtip));
				} else {
					tabHost.setCurrentTab(TAB_ID_MINE);
					MyApplication.getInstance(ContentTab.this).setMfrom(4);
				}
			}
		});
		
	}

	float downX, downY;

	TabHost.TabSpec tsTagID;

	/**
	 * Dialog ids handled by onCreateDialog.
	 */
	private static final int EXIT_DIALOG = 1;

	private static final int LOGIN_DIALOG = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance(getApplicationContext()).addActivity(this);
		// Runs before any window setup. When appState is not 2 it calls finish(), which only
		// schedules closing, so the rest of onCreate still runs.
		checkAppStateWithoutPropmt();
		// 取消标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置透明状态栏
		if(Build.VERSION.SDK_INT >= 19){  
            //透明状态栏  
            getWindow().addFlags(  
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
            //透明导航栏  
            getWindow().addFlags(  
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);  
        }
		// The requestWindowFeature call above must come before setContentView, or the platform
		// rejects it.
		setContentView(R.layout.contenttab);
		// create SystemBarTintManager
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		 // enable status bar tint
		tintManager.setStatusBarTintEnabled(true);
		// The tint manager colours the translucent status bar that was enabled above for API 19
		// and later.
		tintManager.setStatusBarTintColor((getResources().getColor(R.color.top_title_blue_theme)));
		initcfg();
		setTab();
		
		PushTagManager.setTags(getApplicationContext());

		// Handles link or business-code extras carried by the launching Intent; later Intents
		// arrive through onNewIntent.
		toNextPage(getIntent());

		// 处理由JPush推送通知启动时携带的消息

		processOpenPush();
	}

	/**
	 * 启动Intent带有JPush附加信息时，转发通知打开广播。
	 */

	private void processOpenPush() {

		Bundle bundle = getIntent().getExtras();

		String actionKey = JPushInterface.EXTRA_EXTRA;

		// Forwards the whole extras bundle as a NOTIFICATION_OPENED broadcast only when the JPush
		// extra string is present and non-empty.
		if (bundle != null && !StringUtils.isEmpty(bundle.getString(actionKey))) {
			// 发送通知打开广播
			Intent intent = new Intent("com.chinaums.qmf.NOTIFICATION_OPENED");
			intent.putExtras(bundle);
			sendBroadcast(intent);
		}
	}

	private void initcfg() {
		// Called only for its side effect of creating the NetManager instance. The config file
		// text is parsed before initInfo runs.
		NetManager.getInstance();
		ConfigXmlParser.parseConfig(Common.getText(this, ConfigManager
				.getInstance().getConfigFile()));
		ConfigManager.getInstance().initInfo();
	}

	/**
	 * Builds the dialogs requested by id; any id other than EXIT_DIALOG or LOGIN_DIALOG returns
	 * null.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		AlertDialog dialog = null;
		switch (id) {
		case EXIT_DIALOG:
			dialog = new AlertDialog.Builder(this)
					.setTitle("提示框")
					.setMessage("是否退出应用程序？")
					.setPositiveButton(getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									BasicActivity.isExitApp = true;
									BizAppUtil.putTempValue(ContentTab.this, "isLogin", "false");
									dismissDialog(EXIT_DIALOG);
									// Setting appState to 1 makes onDestroy's check fail after
									// finish(), so the process is killed once this screen is
									// destroyed.
									Common.appState = 1;
									// 重置城市代码
									UserInfo.setLocationCityCode("01");
									Log.d("Before finish(): 4");
									finish();
								}
							})
					.setNegativeButton(getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dismissDialog(EXIT_DIALOG);
								}
							}).create();
			break;
		case LOGIN_DIALOG:
			dialog = new AlertDialog.Builder(this)
					.setTitle("提示框")
					.setMessage("是否进行登录？")
					.setPositiveButton(getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dismissDialog(LOGIN_DIALOG);
									// Confirming the login prompt just switches to the QMH tab.
									getTabHost().setCurrentTab(TAB_ID_QMH);
								}
							})
					.setNegativeButton(getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dismissDialog(LOGIN_DIALOG);
								}
							}).create();

			break;

		}
		return dialog;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Any state other than 2 ends the whole process after reporting to MobclickAgent; state 2
		// lets the app keep running.
		if (Common.appState != 2) {
			MobclickAgent.onKillProcess(this);
			Process.killProcess(Process.myPid());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The skip flag is valid only until this screen next pauses, so it can spare the lock
		// screen on at most one resume.
		WelcomActivity.isFromNotificationAppExit = false;
	}

	void restartWelcome() {
	}

	/**
	 * Shows a long toast; the tab click guards use it for the auto-login notice.
	 */
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	@Override
	public void gotResult(int arg0, String arg1, Set<String> arg2) {
	}

	/**
	 * State 0 shows a dialog that cannot be cancelled, and confirming it sets state 1 and
	 * finishes. State 1 finishes at once. State 2 or any other value does nothing.
	 */
	protected void checkAppState() {
		if (Common.appState == 0) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("程序内部异常，即将退出。").setCancelable(false)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Common.appState = 1;
							Log.d("Before finish(): 2");
							finish();
						}
					}).show();
		} else if (Common.appState == 1) {
			restartWelcome();
			Log.d("Before finish(): 3");
			finish();
		}
	}

	protected void checkAppStateWithoutPropmt() {
		Log.d("checkAppStateWithoutPropmt():appState=" + Common.appState);
		// 防止未经登陆直接杀死应用的情况
		if (Common.appState != 2) {
			restartWelcome();
			Log.d("Before finish(): 1");
			finish();
		}
	}

	/**
	 * 判断手势密码是否开启
	 */
	protected boolean checkLockPattern() {
		// The lock is on only when a stored record is found, first by the saved SSID and otherwise
		// by the saved email, and its switch value (held in email) equals "on" with a non-empty
		// password. For example, a switch of "on" with an empty password returns false, as does no
		// matching record.
		String email = "";
		String pass = "";
		boolean result = false; 
		String email_one = PreferenceCenter.getInstance().loadUserEmail(this);
		String ssid = PreferenceCenter.getInstance().loadSSID(this);
		boolean iscontainssid = DatabaseUtil.hasSsid(getApplicationContext(), ssid);// 判断传过来的ssid是否存在
		if (iscontainssid) {
			email = DatabaseUtil.queryGuestureSwitchBySsid(getApplicationContext(), ssid);// 根据ssid查询手势开关
			pass = DatabaseUtil.queryPassBySsid(getApplicationContext(), ssid);// 根据ssid查询手势密码
		} else {
			boolean iscontainemail = DatabaseUtil.hasEmail(getApplicationContext(), email_one);// 判断传过来的email是否存在
			if (iscontainemail) {
				email = DatabaseUtil.queryGuestureSwitchByEmail(getApplicationContext(), email_one);// 根据email查询手势开关
				pass = DatabaseUtil.queryPassByEmail(getApplicationContext(), email_one);
			}
		}
		if (!TextUtils.isEmpty(email)) {
			if (email.equals("on")) {
				if(!TextUtils.isEmpty(pass)){
					result = true;
				}
			} else {
				result = false;
			}

		} else {
			result = false;
		}
		return result;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks the shared app state on every resume, not only at creation.
		checkAppState();

		String contentTabGestureSwitchFlag = PreferenceCenter.getInstance().getContentTabGestureSwitchStatus(getApplicationContext());
		if (contentTabGestureSwitchFlag.equals("true") ) {
			// One-shot flag: it is reset to "false" before acting, so each time it is set "true"
			// it triggers at most one check.
			PreferenceCenter.getInstance().saveContentTabGestureSwitchStatus(getApplicationContext(), "false");			
			
			if(WelcomActivity.isFromNotificationAppExit) {
				WelcomActivity.isFromNotificationAppExit = false;
			} else {
				// Opens ActivityLogin in lock-check mode ("enter"); the outcome returns through
				// onActivityResult under ActivityLogin.REQUEST_CODE.
				if (checkLockPattern()) {
					Intent intent = new Intent(ContentTab.this, ActivityLogin.class);
					intent.putExtra("checkLock", "enter");
					startActivityForResult(intent, ActivityLogin.REQUEST_CODE);
				}
			}	
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK with a back_home_flag of "backHome" selects the home tab. Result 3001 opens
		// ActivityLogin again without the checkLock extra, still for a result. Other results and
		// request codes are ignored.
		switch (requestCode) {
		case ActivityLogin.REQUEST_CODE:
			switch (resultCode) {
			case Activity.RESULT_OK:
				Log.d("LockPattern Control","ContentTab onActivityResult RESULT_OK");
			
				if(data != null) {
					String  back_home = data.getStringExtra("LockPatternActivity.back_home_flag");
					Log.d("LockPattern Control","ContentTab onActivityResult get LockPatternActivity.EXTRA_INTENT_BACK_HOME_FLAG,value:" + back_home);
					if(!TextUtils.isEmpty(back_home)) {
						if(back_home.equals("backHome")) {
							if(tabHost != null) {
							tabHost.setCurrentTab(ContentTab.TAB_ID_QMF);
							}
						}
					}
				}
				
				
				break;
			case 3001:
				Log.d("LockPattern Control","ContentTab onActivityResult LockPatternActivity.RESULT_FAILED_MORE_MAXTIME");
				Intent resintent = new Intent(ContentTab.this, ActivityLogin.class);
				startActivityForResult(resintent, ActivityLogin.REQUEST_CODE);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only a back key-down is intercepted. On the QMH tab it returns false without calling
		// super, so this activity does not act on it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if (TAB_ID_QMH == tabHost.getCurrentTab()) {
				return false;
			} else if (tabHost.getCurrentTab() != TAB_ID_QMF) {
				// From tabs 2 or 3, restarts ContentTab with CLEAR_TOP; when this instance is
				// reused, onNewIntent selects the home tab.
				final Intent intent = new Intent(this, ContentTab.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				// Two presses within 2000 ms exit. For example, with a stored time t, a press at
				// t+1500 exits, while a press at t+2500 shows the toast again and stores the new
				// time.
				if (System.currentTimeMillis()
						- MyApplication.getInstance(getApplicationContext())
								.getExitTime() > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					MyApplication
							.getInstance(getApplicationContext())
							.setExitTime(System.currentTimeMillis());
				} else {
					MobclickAgent.onKillProcess(ContentTab.this);
					MyApplication.getInstance(getApplicationContext()).exit(
							this);
				}
			}

			// Every back key-down reaching this line is reported as handled.
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		// setIntent makes later getIntent calls return this Intent instead of the one that first
		// launched the activity.
		setIntent(intent);
		tabHost.setCurrentTab(ContentTab.TAB_ID_QMF);
		toNextPage(intent);
		super.onNewIntent(intent);
	}

	/**
	 * A non-empty "http" extra takes priority over "mBizCode". The business code opens
	 * ComBizAppManager only while WelcomActivity.hasGuesturePage is false. With no extras, or both
	 * values empty, nothing starts.
	 */
	private void toNextPage(Intent intent) {

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String http = bundle.getString("http");
			String mBizCode = bundle.getString("mBizCode");
			if (!TextUtils.isEmpty(http)) {
				toWebViewComm(http);
			} else if (!TextUtils.isEmpty(mBizCode)
					&& !WelcomActivity.hasGuesturePage) {
				Intent bizIntent = new Intent();
				bizIntent.setClass(this, ComBizAppManager.class);
				bizIntent.putExtra("BizCode", mBizCode);
				startActivity(bizIntent);
			}
		}
	}

	/**
	 * Opens the URL in WebViewCommon, passing it under the same "http" key that toNextPage reads.
	 */
	private void toWebViewComm(String url) {

		Intent toWeb = new Intent(ContentTab.this, WebViewCommon.class);
		toWeb.putExtra("http", url);
		startActivity(toWeb);

	}

}
