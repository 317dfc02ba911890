/*
 * Receives JPush broadcasts and the app's own notification, login and auto-login actions, and
 * turns them into status-bar notifications, stored notification records and opened screens. Every
 * push is normalised into a bundle keyed by JPushInterface extras, and the JSON in EXTRA_EXTRA
 * decides its pushType: biz, market and self pushes are only shown, while others are also saved
 * locally. A tap sends ACTION_QMF_NOTIFICATION_OPENED back here, which opens plain pushes at once
 * and asks to confirm and checks login for typed ones. Pending opens wait until a login-success or
 * auto-login-finished broadcast calls openMsgActivity.
 */
package com.welbera.chinaums.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import android.text.TextUtils;
import cn.jpush.android.api.JPushInterface;
import cn.welbera.notification.NotificationResource;
import cn.welbera.notification.NotificationResourceStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.open.ui.OpenMessageDetailActivity;
import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDynamicBizHistoryManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UmsLog;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.WelcomActivity;
import com.lanberix.chinaums.home.ActivityHome;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.user.ActivityNotificationManage;

import java.util.UUID;

/**
 * 极光推送广播信息接收器
 */
public class PushMsgReceiver extends BroadcastReceiver {

	private static final String TAG = "PushMsgReceiver";
	/**
	 * Action sent by PushBizTransferActivity after login; onReceive answers it by opening the
	 * bundle's target.
	 */
	public static final String ACTION_LOGIN_SUCCESS = "com.chinaums.qmf.LOGIN_RESULT";
	/**
	 * Action carried by each notification's PendingIntent, so a tap comes back to onReceive rather
	 * than opening a screen directly.
	 */
	public static final String ACTION_QMF_NOTIFICATION_OPENED = "com.chinaums.qmf.NOTIFICATION_OPENED";
	/**
	 * Title used when a push carries no EXTRA_TITLE.
	 */
	public static final String DEFAULT_NOTIFICATION_TITLE = "全民付";

	/**
	 * Key and values read from the JSON in EXTRA_EXTRA; any pushType other than the three below
	 * counts as a plain notification.
	 */
	private static final String PUSH_TYPE = "pushType";
	private static final String PUSH_EXTRA_BIZ_CODE = "bizCode";
	private static final String PUSH_EXTRA_MSG_ID = "msgId";
	private static final String PUSH_TYPE_MARKET = "market";
	private static final String PUSH_TYPE_BIZ = "biz";
	private static final String PUSH_TYPE_SELF = "self";

	// 为打开后自动登录做标识
	public static boolean isWaitingAutoLogin = false;

	/**
	 * Bundle parked by checkLogin while auto-login runs; static so the later auto-login broadcast
	 * can still reach it.
	 */
	private static Bundle mBundle;

	/**
	 * Set at the start of every onReceive; all helpers below read it, so they work only during or
	 * after a receive.
	 */
	Context context;
	private NotificationResourceStore dbManager;
	/**
	 * Used only to delay the notification-received broadcast.
	 */
	private Handler handler = new Handler();

	/**
	 * 自定义消息
	 * 
	 * @param intent
	 */
	private void handleCustomMsg(Intent intent) {
		Bundle bundle = intent.getExtras();
		// A null extras bundle is ignored; a biz, market or self push is only shown, and any other
		// push is shown and also saved and announced by processQMFNotiReceived.
		if (bundle != null) {
			// 所有的服务通知都显示在通知栏里面，不管是否需要处理
			if (msgNeedHandle(bundle)) {
				showNotification(bundle);
			} else if (!isOpenMsg(bundle)) {
				showNotification(bundle);
				processQMFNotiReceived(context, bundle);
			}
		}
	}

	/**
	 * 点击通知处理
	 * 
	 * @param intent
	 */
	@SuppressLint("InlinedApi")
	private void handleNotificationOpen(Intent intent) {
		Bundle bundle = intent.getExtras();

		// Plain pushes go straight to their page; typed pushes either relaunch the app with the
		// bundle when the application reports itself destroyed, or bring the top activity's task
		// forward and ask the user before jumping.
		if (!isOpenMsg(bundle)) {
			startMyMessageActivity(bundle);
		} else if (MyApplication.getInstance(context).isAppDestory()) {
			runAppWithBundle(bundle);
		} else {
			// 显示到位于前面
			ActivityManager manager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			manager.moveTaskToFront(MyApplication.getInstance(context)
					.getTopActivity().getTaskId(),
					ActivityManager.MOVE_TASK_WITH_HOME);
			DialogUtil.showConfirmDialog(MyApplication.getInstance(context)
					.getTopActivity(),
					context.getString(R.string.notification_title),
					bundle.getString(JPushInterface.EXTRA_MESSAGE),
					context.getString(R.string.notification_skip_prompt),
					context.getString(R.string.cancel), new HandleDialogData() {
						@Override
						public void handle() {
							// 跳转到对应的页面
							if (checkLogin(
									MyApplication.getInstance(context)
											.getTopActivity(), bundle)) {
								// Opens the target now only when checkLogin returns true;
								// otherwise the login relay or the auto-login broadcast opens it
								// later with the same bundle.
								openMsgActivity(bundle);
							}
						}
					}, new HandleDialogData() {
						@Override
						public void handle() {
							// do nothing
						}
					});
		}
	}

	/**
	 * 通知代理
	 * 
	 * @param intent
	 */
	private void handleNotifycationProxy(Intent intent) {
		// Rebuilds from the raw proxy JSON the bundle shape a JPush notification carries:
		// m_content.n_content becomes both EXTRA_ALERT and EXTRA_MESSAGE, n_title becomes
		// EXTRA_TITLE, n_extras is stored back as a JSON string, and then the same routing as
		// handleCustomMsg applies.
		Bundle bundle = intent.getExtras();

		// m_content为真实参数内容
		String msg_id = bundle.getString("msg_id");
		JSONObject jsonObject = JSON.parseObject(bundle
				.getString("message"));

		JSONObject contentObject = jsonObject
				.getJSONObject("m_content");
		String message = contentObject.getString("n_content"); // 通知里的内容
		String title = contentObject.getString("n_title"); // 通知里标题
		JSONObject extrasObject = contentObject
				.getJSONObject("n_extras"); // extra参数

		Bundle extras = new Bundle();
		// A missing n_extras is stored as an empty string rather than null.
		extras.putString(JPushInterface.EXTRA_EXTRA, extrasObject == null ? ""
				: extrasObject.toJSONString());
		extras.putString(JPushInterface.EXTRA_TITLE, title);
		extras.putString(JPushInterface.EXTRA_ALERT, message);
		extras.putString(JPushInterface.EXTRA_MESSAGE, message);
		extras.putString(JPushInterface.EXTRA_MSG_ID, msg_id);
		// 用于标记通知的ID
		extras.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, UUID
				.randomUUID().hashCode());

		if (msgNeedHandle(extras)) {
			showNotification(extras);
		} else if (!isOpenMsg(extras)) {
			showNotification(extras);
			processQMFNotiReceived(context, extras);
		}
	}

	/**
	 * 判断是否有推送过来的官方资源包对应的功能
	 * 
	 * @param bizCode
	 */
	@Deprecated
	private boolean isBizAvailable(String bizCode) {
		// True only when bizCode is non-empty and appears in the string of last displayed biz
		// codes; this is a substring check, and any exception from the history lookup yields
		// false.
		boolean result = false;
		try {
			String lastCodes = OpenDynamicBizHistoryManager
					.getInstance().getResourceListHistory()
					.getLastDisplayBizCodes();
			if (!StringUtils.isEmpty(bizCode) && lastCodes.contains(bizCode)) {
				// 如果当前已经有这个官方资源包的入口，那么显示这个通知
				result = true;
			}
		} catch (Exception e) {
			UmsLog.e("", e);
		}

		return result;
	}

	private boolean isOpenMsg(Bundle bundle) {
		// Parses EXTRA_EXTRA on every call; true only for pushType biz, market or self, so a
		// missing pushType gives false.
		JSONObject bizDesc = JSON.parseObject(bundle
				.getString(JPushInterface.EXTRA_EXTRA));
		if (bizDesc != null
				&& (PUSH_TYPE_BIZ.equals(bizDesc.getString(PUSH_TYPE))
						|| PUSH_TYPE_MARKET.equals(bizDesc.getString(PUSH_TYPE)) || PUSH_TYPE_SELF
						.equals(bizDesc.getString(PUSH_TYPE)))) {
			return true;
		}
		return false;
	}

	private boolean msgNeedHandle(Bundle bundle) {
		// Returns the same answer as isOpenMsg for every pushType: true for biz, market or self.
		boolean result = false;

		JSONObject bizDesc = JSON.parseObject(bundle
				.getString(JPushInterface.EXTRA_EXTRA));
		if (bizDesc != null) {
			if (PUSH_TYPE_BIZ.equals(bizDesc.getString(PUSH_TYPE))) {
				result = true;
			} else if (PUSH_TYPE_MARKET.equals(bizDesc.getString(PUSH_TYPE))
					|| PUSH_TYPE_SELF.equals(bizDesc.getString(PUSH_TYPE))) {
				result = true;
			}
		}
		return result;
	}

	final void openMsgActivity(Bundle bundle) {
		// Routes by pushType: biz opens the resource pack named by bizCode, self opens the message
		// detail for msgId, and market or any other type only shows an unsupported-type toast; a
		// null extras JSON does nothing.
		JSONObject bizDesc = JSON.parseObject(bundle
				.getString(JPushInterface.EXTRA_EXTRA));
		if (bizDesc != null) {
			if (PUSH_TYPE_BIZ.equals(bizDesc.getString(PUSH_TYPE))) {
				String bizCode = bizDesc.getString(PUSH_EXTRA_BIZ_CODE);
				openOfficialAccountPack(bizCode);
			} else if (PUSH_TYPE_SELF.equals(bizDesc.getString(PUSH_TYPE))) {
				String msgId = bizDesc.getString(PUSH_EXTRA_MSG_ID);
				openMsgDetailActivity(msgId);
			} else {
				DialogUtil.showToast(context, "不支持的消息类型");
			}
		}
	}

	/**
	 * 打开消息详情
	 * 
	 * @param msgId
	 */
	private void openMsgDetailActivity(String msgId) {
		// Starts the detail screen from the application's current top activity, passing msgId
		// under the same key name.
		Intent intent = new Intent(MyApplication.getInstance(context)
				.getTopActivity(), OpenMessageDetailActivity.class);
		intent.putExtra(PUSH_EXTRA_MSG_ID, msgId);
		MyApplication.getInstance(context).getTopActivity()
				.startActivity(intent);
	}

	/**
	 * 打开对应的资源包
	 * 
	 * @param bizCode
	 */
	private void openOfficialAccountPack(String bizCode) {
		try {
			// Looks up the pack by code and hands it to BizCommonFun on the top activity to
			// prepare and open; any failure is logged and toasted with the code appended.
			BizPack bizPack = DynamicResourceManager.getInstance().getBiz(
					bizCode);

			new BizCommonFun(MyApplication.getInstance(context).getTopActivity(), bizPack,
					null, new BizCommonFun.BizCommonCallback() {
						@Override
						public void onFinish() {
						}
					}).prepareNOpenPack();
		} catch (Exception e) {
			showError("打开资源包失败" + bizCode, e);
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Returns null for no extras; the notification id is read with getInt because it is stored
		// as an int, every other key with getString.
		if (bundle == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 保存通知到本地并广播通知已接收
	private void processQMFNotiReceived(Context context, Bundle bundle) {
		String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		String title = bundle.getString(JPushInterface.EXTRA_ALERT);
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Log.d(TAG, "接收到推送下来的extra json: " + JPushInterface.EXTRA_EXTRA
				+ " = " + extra);

		// Text falls back from EXTRA_MESSAGE to EXTRA_ALERT, and a record is stored only when that
		// text is not blank.
		String msg = "";

		if (!TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_MESSAGE))) {
			msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		}

		if (TextUtils.isEmpty(msg)) {
			msg = title;
		}

		if (!TextUtils.isEmpty(msg.trim())) {
			// A new store is opened for each record and closed right after the insert.
			dbManager = new NotificationResourceStore(context);
			NotificationResource noteResoure = new NotificationResource();
			noteResoure.setNotificationId(msgId);
			// 0：未读，1：已读
			noteResoure.setRead(0);
			noteResoure.setContent(msg);
			try {
				// Reads jumpUrl, adviceId and promotion_biz from the extras JSON, the last kept as
				// the record's remark; if parsing fails these stay unset and the record is still
				// saved.
				String jumpUrl = JsonUtils.getString(JSON.parseObject(extra),
						"jumpUrl");
				String adviceId = JsonUtils.getString(JSON.parseObject(extra),
						"adviceId");
				String promotion_biz = JsonUtils.getString(JSON.parseObject(extra),
						"promotion_biz");
				noteResoure.setJumpUrl(jumpUrl);
				noteResoure.setAdviceId(adviceId);
				noteResoure.setRemark(promotion_biz);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Time is kept as a display string of month, day, hour and minute, without the year.
			noteResoure.setTime(Common.getDate("MM月dd日  HH:mm"));
			noteResoure.setExtraJson(extra);
			dbManager.insert(noteResoure);
			dbManager.close();
		}
		// The received broadcast is posted 500 ms later through the handler and is sent even when
		// no record was stored.
		handler.postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent("ACTION_NOTIFICATION_RECEIVED");
				context.sendBroadcast(intent);
			}
		}, 500);
	}

	/**
	 * Three outcomes: during auto-login it shows a loading dialog, raises isWaitingAutoLogin,
	 * parks the bundle and returns false; when logged in with a certificate stored for SSID and
	 * IMSI it returns true; otherwise it starts PushBizTransferActivity with the bundle and
	 * returns false, leaving the open to the later ACTION_LOGIN_SUCCESS broadcast.
	 */
	public boolean checkLogin(final Activity activity, Bundle mBundle) {
		boolean loginSuccess = false;

		if (ActivityHome.isAutoLogining) {
			Common.showLoading(activity, "自动登录中...");
			isWaitingAutoLogin = true;
			// The parameter shadows the static field, so the class name is needed to store into
			// it.
			PushMsgReceiver.mBundle = mBundle;
			return false;
		}

		if (UserInfo.getLoginStatus()
				&& StringUtils.isNotEmpty(DatabaseUtil.queryCerBySsid(activity,
						UserInfo.SSID, UserInfo.getImsiStr(activity)))) {
			loginSuccess = true;
		} else {
			Intent intent = new Intent(activity, PushBizTransferActivity.class);
			intent.putExtras(mBundle);
			activity.startActivity(intent);
		}
		return loginSuccess;
	}

	private void runAppWithBundle(Bundle bundle) {
		try {
			// Starts the launch intent of the package named by OpenDelegateManager in a new task
			// with the push extras; any failure, including a missing launch intent, is logged and
			// toasted.
			Intent startIntent = context.getPackageManager()
					.getLaunchIntentForPackage(OpenDelegateManager.getPackeageName());
			startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startIntent.putExtras(bundle);
			context.startActivity(startIntent);
		} catch (Exception e) {
			showError("应用打开失败！", e);
		}
	}

	private void showError(String msg, Exception e) {
		UmsLog.e(msg, e);
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	// 在通知栏显示通知
	private void showNotification(Bundle bundle) {
		// One random id serves as both notification id and PendingIntent request code, so each
		// notification keeps its own PendingIntent and FLAG_UPDATE_CURRENT does not replace
		// another notification's extras.
		int noteId = UUID.randomUUID().hashCode();

		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		if (StringUtils.isEmpty(title)) {
			title = DEFAULT_NOTIFICATION_TITLE;
		}
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		// Nothing is posted when the message is null or empty, while a missing title only falls
		// back to the default.
		if (message == null || message.equals("")) {
			return;
		}

		final NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.app_icon)
				.setContentTitle(title)
				.setContentText(message)
				.setTicker(title + ":" + message)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true);

		final Intent openNotifyIntent = new Intent(
				ACTION_QMF_NOTIFICATION_OPENED);
		// The whole bundle rides on the tap intent, so handleNotificationOpen sees the same
		// extras.
		openNotifyIntent.putExtras(bundle);
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				noteId, openNotifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(pendingIntent);
		notificationManager.notify(noteId, notificationBuilder.getNotification());

	}

	/**
	 * 打开通知对应的页面，并将本地通知记录标为已读
	 * 
	 * @param bundle
	 */
	private void startMyMessageActivity(Bundle bundle) {
		String adviceId = null;
		Log.d(TAG, "用户点击打开了通知");
		String content = bundle.getString(JPushInterface.EXTRA_ALERT);
		String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
		try {
			Intent intent = new Intent();
			if (!TextUtils.isEmpty(extra)) {
				JSONObject extraObject = JSON.parseObject(extra);
				Log.d(TAG, "用户点击打开了通知,notification_key:" + extra);
				String promotionBiz;
				if (!TextUtils.isEmpty(JsonUtils.getString(extraObject, "promotion_biz"))) {
					promotionBiz = JsonUtils.getString(extraObject, "promotion_biz");
				} else if (!TextUtils.isEmpty(JsonUtils.getString(extraObject, "adviceId"))) {
					adviceId = JsonUtils.getString(extraObject, "adviceId");
					promotionBiz = null;
				} else {
					promotionBiz = null;
				}
				String jumpUrl = JsonUtils.getString(extraObject, "jumpUrl");
				if (!TextUtils.isEmpty(jumpUrl)) {
					intent.putExtra("http", jumpUrl);
					intent.setClass(context, WelcomActivity.class);
				} else if (!TextUtils.isEmpty(promotionBiz)) {
					intent.putExtra(PUSH_EXTRA_BIZ_CODE, promotionBiz);
					intent.setData(Uri.parse("ums://qmf"));
					intent.setClass(context, WelcomActivity.class);
				} else if (!TextUtils.isEmpty(adviceId)) {
					intent.putExtra("adviceId", adviceId);
					intent.setData(Uri.parse("ums://qmf"));
					intent.setClass(context, WelcomActivity.class);
				} else {
					intent.setClass(context, ActivityNotificationManage.class);
				}
			} else {
				intent.setClass(context, ActivityNotificationManage.class);
			}
			// The stored record for msgId is marked read and the local JPush notification removed
			// before navigation; any exception here, such as no stored record or a non-numeric
			// msgId, is printed and the screen is not started.
			dbManager = new NotificationResourceStore(context);
			new NotificationResource();
			NotificationResource noteResoure = dbManager
					.findByNotificationId(String.valueOf(msgId));
			noteResoure.setRead(1);
			dbManager.update(noteResoure);
			JPushInterface.removeLocalNotification(MyApplication.getAppContext(), Long.parseLong(msgId));
			intent.putExtra("NotificationContent", content);
			// The receiver's context is not an activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Stored first because every handler below reads the field.
		this.context = context;
		Bundle bundle = intent.getExtras();
		Log.d(TAG,
				"onReceive - " + intent.getAction() + ", extras: "
						+ printBundle(bundle));

		// Registration and rich-push callbacks are only logged.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG,
					"接收Registration Id : "
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			handleCustomMsg(intent);
			Log.d(TAG,
					"接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED_PROXY
				.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的通知代理");
			handleNotifycationProxy(intent);
		} else if (ACTION_QMF_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");
			handleNotificationOpen(intent);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG,
					"用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
			// Sent by PushBizTransferActivity after login, carrying the original push extras.
			openMsgActivity(intent.getExtras());
		} else if ("com.lanberix.chinaums.home.dealAfterAutoLogin"
				.equals(intent.getAction())) {
			// 自动登录结束，处理后续操作

			if (PushMsgReceiver.isWaitingAutoLogin) {
				PushMsgReceiver.isWaitingAutoLogin = false;
				Common.cancelLoading();
				openMsgActivity(PushMsgReceiver.mBundle);
			}

		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

}
