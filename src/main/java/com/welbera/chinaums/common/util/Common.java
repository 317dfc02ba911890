package com.welbera.chinaums.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.ActivityVAActivePurse;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.user.ActivityLogin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Shared static helpers: validation, money and date formats, masks, dialogs and the loading
 * indicator, login and wallet state, device and risk information, and the app-wide state fields.
 */
public class Common {

	/** Box (card-reader) id of the connected device. */
	public static String mDeviceId = "";
	/** The cards bound to the box. */
	public static List<BankDetail> mBankDetails;
	/** Number of bound cards; negative until the list was loaded. */
	public static int mItemCount = -1;
	/** SMS countdown length after a code was sent. */
	public static int second = 60;
	/** Countdown length when sending failed: the button is enabled again at once. */
	public static int secondzero = 0;
	/** 0 starting, 1 exiting, 2 running. */
	public static int appState = 0;
	public static String url_yueDan = "";
	public static String cardFlag = "";
	public static String biz_time = "";
	public static String bizAppEventIdPrefix = "";
	public static String sourceLocation = "";
	public static String udid = "";
	public static String riskInfo = "";
	public static String phoneMacAddress = "";
	/** Guards against a second session-timeout dialog over the first. */
	public static AtomicBoolean isAlertDialogShowing = new AtomicBoolean(false);
	/** Removes a Chinese character typed into a password field. */
	public static TextWatcher forbiddenChinese = new ChineseCharStrippingWatcher();

	private static Dialog loadingDialog;
	private static long lastClickTime;

	// ------------------------------------------------------------------ strings and validation

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isPhoneNum(String phone) {
		return phone != null && Pattern.matches("^1\\d{10}$", phone);
	}

	/** 6 to 20 characters of letters, digits and ASCII symbols. */
	public static boolean validatePassword(String pwd) {
		return pwd != null && Pattern.matches("^[\\x21-\\x7e]{6,20}$", pwd);
	}

	public static boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION;
	}

	/** Two or more Chinese characters, a middle dot allowed between parts of a minority name. */
	public static boolean isChineseName(String name) {
		return name != null && Pattern.matches("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$", name)
				&& name.length() >= 2;
	}

	public static boolean isEmail(String email) {
		return email != null
				&& Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/** A positive amount in yuan with at most two decimals. */
	public static boolean isMoney(String money) {
		if (money == null || !Pattern.matches("^(0|[1-9]\\d*)(\\.\\d{1,2})?$", money)) {
			return false;
		}
		return new BigDecimal(money).signum() > 0;
	}

	/** JPush alias and tag rule: letters, digits, _ and Chinese, at most 40 bytes. */
	public static boolean isValidTagAndAlias(String s) {
		if (isNullOrEmpty(s)) {
			return false;
		}
		return Pattern.matches("^[\\u4E00-\\u9FA50-9a-zA-Z_@!#$&*+=.|]+$", s)
				&& s.getBytes(StandardCharsets.UTF_8).length <= 40;
	}

	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/** Returns why the ID card number is wrong, or "" when it is valid (18 digits, or 17 and X). */
	public static String veryfyCerID(String id) {
		if (isNullOrEmpty(id)) {
			return "身份证号码不能为空";
		}
		id = id.trim();
		if (id.length() != 18) {
			return "身份证号码应为18位";
		}
		if (!Pattern.matches("^\\d{17}[\\dXx]$", id)) {
			return "身份证号码格式错误";
		}
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
			f.setLenient(false);
			Date born = f.parse(id.substring(6, 14));
			if (born.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
				return "身份证号码出生日期无效";
			}
		} catch (Exception e) {
			return "身份证号码出生日期无效";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		if (Character.toUpperCase(id.charAt(17)) != ID_CHECK[sum % 11]) {
			return "身份证号码校验位错误";
		}
		return "";
	}

	// ------------------------------------------------------------------ money and dates

	/**
	 * mode 0: yuan to whole fen ("12.5" gives "1250"); mode 1: fen to yuan with two decimals
	 * ("1250" gives "12.50"); mode 2: yuan with two decimals; mode 11: a limit in fen, in yuan with its
	 * unit, in 万元 from ten thousand yuan up ("5000000" gives "5万元", "300000" gives "3000元").
	 * An empty or unreadable amount gives "".
	 */
	public static String moneyTran(String money, int mode) {
		if (isNullOrEmpty(money)) {
			return "";
		}
		BigDecimal value;
		try {
			value = new BigDecimal(money.trim().replace(",", ""));
		} catch (NumberFormatException e) {
			return "";
		}
		switch (mode) {
		case 0:
			return value.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
		case 1:
		case 2:
			return value.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
		case 11:
			value = value.movePointLeft(2);
			if (value.compareTo(BigDecimal.valueOf(10000)) >= 0) {
				return plain(value.movePointLeft(4)) + "万元";
			}
			return plain(value) + "元";
		default:
			return money;
		}
	}

	private static String plain(BigDecimal v) {
		v = v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
		return v.scale() < 0 ? v.setScale(0).toPlainString() : v.toPlainString();
	}

	/** The number rounded to the given decimals ("1250.0", 0 gives "1250"). */
	public static String numberFormat(String number, int decimals) {
		if (isNullOrEmpty(number)) {
			return "";
		}
		try {
			return new BigDecimal(number.trim()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return number;
		}
	}

	/** "20150301" or "2015-03-01 ..." gives "2015-03-01". */
	public static String formatTTFDate(String date) {
		if (isNullOrEmpty(date)) {
			return "";
		}
		String digits = date.replaceAll("[^0-9]", "");
		if (digits.length() < 8) {
			return date;
		}
		return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
	}

	/** Profit per ten thousand shares, four decimals. */
	public static String formatTTFProfitPrice(String price) {
		return numberFormat(price, 4);
	}

	/** Seven-day annual rate with three decimals and "%". */
	public static String formatTTFProfitRate(String rate) {
		String r = numberFormat(rate, 3);
		return r.length() == 0 ? r : r + "%";
	}

	public static String getDate(String pattern) {
		return dateToString(new Date(), pattern);
	}

	public static String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static Date addDays(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/** A millisecond (or 10-digit second) timestamp as "yyyyMMddHHmmss". */
	public static String gettimeStampToDate(long timeStamp) {
		if (timeStamp < 10000000000L) {
			timeStamp *= 1000;
		}
		return dateToString(new Date(timeStamp), "yyyyMMddHHmmss") + "00";
	}

	public static String gettimeStampToDate(String timeStamp) {
		if (isNullOrEmpty(timeStamp)) {
			return "";
		}
		try {
			return gettimeStampToDate(Long.parseLong(timeStamp.trim()));
		} catch (NumberFormatException e) {
			return timeStamp;
		}
	}

	// ------------------------------------------------------------------ masks

	public static String getCardTail4Nums(String cardNo) {
		if (cardNo == null) {
			return "";
		}
		cardNo = cardNo.trim();
		return cardNo.length() <= 4 ? cardNo : cardNo.substring(cardNo.length() - 4);
	}

	/** Keeps the first six and last four digits: "6222021234567890123" gives "622202*********0123". */
	public static String getCardMac(String cardNo) {
		if (cardNo == null || cardNo.length() <= 10) {
			return cardNo == null ? "" : cardNo;
		}
		return cardNo.substring(0, 6) + stars(cardNo.length() - 10) + cardNo.substring(cardNo.length() - 4);
	}

	/** "13812345678" gives "138****5678". */
	public static String changePhoneNumber(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone == null ? "" : phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** All but the last character hidden: "张三丰" gives "**丰". */
	public static String changeName(String name) {
		if (isNullOrEmpty(name)) {
			return "";
		}
		return stars(name.length() - 1) + name.substring(name.length() - 1);
	}

	/** Keeps the first and last four characters of an ID number. */
	public static String changeCertID(String certId) {
		if (certId == null || certId.length() <= 8) {
			return certId == null ? "" : certId;
		}
		return certId.substring(0, 4) + stars(certId.length() - 8) + certId.substring(certId.length() - 4);
	}

	/** The first n characters of the bank name. */
	public static String getPreBankName(String bankName, int n) {
		if (bankName == null) {
			return "";
		}
		return bankName.length() <= n ? bankName : bankName.substring(0, n);
	}

	/** Groups of four digits separated by spaces. */
	public static String formatBankCardNumber(String cardNo) {
		if (cardNo == null) {
			return "";
		}
		String digits = cardNo.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	private static String stars(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append('*');
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ dialogs and loading

	public static void showHintDialog(Context context, String title, String msg) {
		showSingleBtnDialog(context, title, msg, null, Gravity.CENTER, true, null);
	}

	public static void showHintDialog(Context context, String title, String msg, HandleDialogData handler) {
		showSingleBtnDialog(context, title, msg, null, Gravity.CENTER, true, handler);
	}

	/** Two buttons with the layout's confirm and cancel texts. */
	public static void showHintDialog(Context context, String title, String msg, HandleDialogData okHandler,
			HandleDialogData cancelHandler) {
		showTwoButtonDialog(context, title, msg, null, null, Gravity.CENTER, true, okHandler, cancelHandler);
	}

	public static void showHintDialog(Context context, String title, String msg, String okText,
			String cancelText, int gravity, HandleDialogData okHandler, HandleDialogData cancelHandler) {
		showTwoButtonDialog(context, title, msg, okText, cancelText, gravity, true, okHandler, cancelHandler);
	}

	public static void showSingleBtnDialog(Context context, String title, String msg, String btnText,
			int gravity, boolean cancelable, HandleDialogData handler) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.common_dialog_single_button);
		dialog.setCancelable(cancelable);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		if (isNullOrEmpty(title)) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		TextView content = (TextView) dialog.findViewById(R.id.content);
		content.setText(msg);
		content.setGravity(gravity);
		Button ok = (Button) dialog.findViewById(R.id.btn_ok);
		if (!isNullOrEmpty(btnText)) {
			ok.setText(btnText);
		}
		ok.setOnClickListener(handler == null ? new DialogCloseListener(dialog)
				: new DialogOkListener(dialog, handler));
		dialog.show();
	}

	public static void showNoTitleSingleBtnDialog(Context context, String msg, String btnText, int gravity,
			boolean cancelable, HandleDialogData handler) {
		showSingleBtnDialog(context, null, msg, btnText, gravity, cancelable, handler);
	}

	public static void showWithoutTitleDialog(Context context, String msg, String okText, String cancelText,
			int gravity, boolean cancelable, HandleDialogData okHandler, HandleDialogData cancelHandler) {
		showTwoButtonDialog(context, null, msg, okText, cancelText, gravity, cancelable, okHandler, cancelHandler);
	}

	private static void showTwoButtonDialog(Context context, String title, String msg, String okText,
			String cancelText, int gravity, boolean cancelable, HandleDialogData okHandler,
			HandleDialogData cancelHandler) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.common_dialog);
		dialog.setCancelable(cancelable);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		if (isNullOrEmpty(title)) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		TextView content = (TextView) dialog.findViewById(R.id.content);
		content.setText(msg);
		content.setGravity(gravity);
		Button ok = (Button) dialog.findViewById(R.id.btn_ok);
		if (!isNullOrEmpty(okText)) {
			ok.setText(okText);
		}
		ok.setOnClickListener(okHandler == null ? new DialogCloseListener(dialog)
				: new DialogConfirmListener(dialog, okHandler));
		Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		if (!isNullOrEmpty(cancelText)) {
			cancel.setText(cancelText);
		}
		cancel.setOnClickListener(cancelHandler == null ? new DialogCloseListener(dialog)
				: new DialogCancelListener(context, dialog, cancelHandler));
		dialog.show();
	}

	public static void showLoading(Context context) {
		showLoading(context, context.getString(R.string.loading));
	}

	public static void showLoading(Context context, String msg) {
		showLoadingDialog(context, msg, false, null);
	}

	public static void showLoadingCancelable(Context context, DialogInterface.OnCancelListener listener) {
		showLoadingCancelable(context, context.getString(R.string.loading), listener);
	}

	public static void showLoadingCancelable(Context context, String msg, DialogInterface.OnCancelListener listener) {
		showLoadingDialog(context, msg, true, listener);
	}

	private static void showLoadingDialog(Context context, String msg, boolean cancelable,
			DialogInterface.OnCancelListener listener) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			TextView tv = (TextView) loadingDialog.findViewById(R.id.loading_message);
			if (tv != null) {
				tv.setText(msg);
			}
			return;
		}
		Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.chinaums_loading_progress_dialog);
		TextView tv = (TextView) dialog.findViewById(R.id.loading_message);
		if (tv != null) {
			tv.setText(msg);
		}
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		if (listener != null) {
			dialog.setOnCancelListener(listener);
		}
		dialog.setOnDismissListener(new LoadingDismissListener());
		loadingDialog = dialog;
		dialog.show();
	}

	public static void cancelLoading() {
		if (loadingDialog != null) {
			try {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			} catch (Exception e) {
				// the activity that owned it is gone
			}
			loadingDialog = null;
		}
	}

	/** A dialog without frame or title that fills the screen width, for the password pads. */
	public static Dialog getDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.full_height_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	/**
	 * Fills and shows a pay-password dialog whose layout the caller set: title, sub-title, the
	 * amount label and amount, a close button that runs the handler; gravity places the window.
	 * The password field and its secure keyboard (keyType) are set up by the caller.
	 */
	public static void showSecondPayDialog(Context context, final Dialog dialog, EditText pwdEdit, int keyType,
			String title, String subTitle, String label, String amount, int gravity, HandleDialogData handler) {
		setDialogText(dialog, R.id.title, title);
		setDialogText(dialog, R.id.paydialog_title, title);
		setDialogText(dialog, R.id.hint_text, subTitle);
		setDialogText(dialog, R.id.tv_prompt, label);
		setDialogText(dialog, R.id.tv_money, amount);
		View close = dialog.findViewById(R.id.btn_close);
		if (close != null) {
			close.setOnClickListener(handler == null ? new DialogCloseListener(dialog)
					: new DialogOkListener(dialog, handler));
		}
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(gravity);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(lp);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/** As above, for a field without a keyboard type. */
	public static void showSecondPayDialog(Context context, Dialog dialog, EditText pwdEdit, String title,
			String subTitle, String label, String amount, int gravity, HandleDialogData handler) {
		showSecondPayDialog(context, dialog, pwdEdit, 0, title, subTitle, label, amount, gravity, handler);
	}

	private static void setDialogText(Dialog dialog, int id, String text) {
		View v = dialog.findViewById(id);
		if (v instanceof TextView) {
			if (isNullOrEmpty(text)) {
				v.setVisibility(View.GONE);
			} else {
				((TextView) v).setText(text);
				v.setVisibility(View.VISIBLE);
			}
		}
	}

	/** Tells the user the wallet is not active and offers to activate it. */
	public static void showAccountActivateDialog(Activity activity) {
		showHintDialog(activity, activity.getString(R.string.prompt),
				activity.getString(R.string.dialog_account_activate_prompt), activity.getString(R.string.confirm),
				activity.getString(R.string.cancel), Gravity.CENTER, new OpenActivePurseAction(activity), null);
	}

	/** Tells the user real-name verification is missing and offers to bind a card for it. */
	public static void showRealNamePromptDialog(Activity activity) {
		showHintDialog(activity, activity.getString(R.string.prompt),
				activity.getString(R.string.dialog_account_realname_prompt), activity.getString(R.string.confirm),
				activity.getString(R.string.cancel), Gravity.CENTER, new OpenAddCardAction(activity), null);
	}

	public static void showLogonOutDialog(Activity activity) {
		showHintDialog(activity, activity.getString(R.string.prompt),
				activity.getString(R.string.activity_logonout_prompt), activity.getString(R.string.confirm),
				activity.getString(R.string.cancel), Gravity.CENTER, new LogoutAction(activity), null);
	}

	// ------------------------------------------------------------------ login and wallet state

	/** True when logged in; otherwise opens the login screen. */
	public static boolean checkLogin(Activity activity) {
		return checkLogin(activity, true);
	}

	/** True when logged in; otherwise opens the login screen when gotoLogin is set. */
	public static boolean checkLogin(Activity activity, boolean gotoLogin) {
		if (UserInfo.getLoginStatus()) {
			return true;
		}
		if (gotoLogin && activity != null) {
			gotoLogin(activity);
		}
		return false;
	}

	/** As checkLogin(Activity), for callers that hold only a Context. */
	public static boolean checkLogin(Context context) {
		if (UserInfo.getLoginStatus()) {
			return true;
		}
		if (context != null) {
			gotoLogin(context);
		}
		return false;
	}

	public static void gotoLogin(Context context) {
		Intent intent = new Intent(context, ActivityLogin.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** The wallet account is opened (state "2") or already active (state "0"). */
	public static boolean checkVARegister() {
		return !isNullOrEmpty(UserInfo.ACCOUNTSTAT);
	}

	public static boolean checkVAActive() {
		return "0".equals(UserInfo.ACCOUNTSTAT);
	}

	public static boolean checkVARealNameAuth() {
		return "03".equals(UserInfo.IDENTITYVALIDSTAT);
	}

	public static boolean checkVAIsQuesExist() {
		return "1".equals(UserInfo.ISQUESEXIST);
	}

	/** The ID-card audit has passed. */
	public static boolean checkIDRealNameAuth() {
		return "1".equals(UserInfo.IDCARDSTAT);
	}

	/** The user's identity is verified, by real-name check or by ID-card audit. */
	public static boolean checkIdCertification() {
		return checkVARealNameAuth() || checkIDRealNameAuth();
	}

	/** For the JS bridge: 1 logged in, 0 not. */
	public static int checkLoginEx() {
		return UserInfo.getLoginStatus() ? 1 : 0;
	}

	/**
	 * For the JS bridge: 0 not logged in, 1 no security question, 2 wallet not opened, 3 not
	 * active, 4 not real-name verified, 5 all done (the needAccountState steps).
	 */
	public static int checkCert(Activity activity) {
		if (!UserInfo.getLoginStatus()) {
			return 0;
		}
		if (!checkVAIsQuesExist()) {
			return 1;
		}
		if (!checkVARegister()) {
			return 2;
		}
		if (!checkVAActive()) {
			return 3;
		}
		if (!checkVARealNameAuth()) {
			return 4;
		}
		return 5;
	}

	/** The account the user signs in with: login name, else mobile. */
	public static String getUserAccount(Activity activity) {
		if (!isNullOrEmpty(UserInfo.LOGINNAME)) {
			return UserInfo.LOGINNAME;
		}
		return UserInfo.MOBILE == null ? "" : UserInfo.MOBILE;
	}

	// ------------------------------------------------------------------ device and risk info

	private static Context app() {
		return MyApplication.getAppContext();
	}

	public static String getIMEI() {
		try {
			TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMSI() {
		try {
			TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		return getIMEI();
	}

	public static String getIMSI(Context context) {
		return getIMSI();
	}

	/** The first IPv4 address that is not loopback. */
	public static String getIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no network
		}
		return "";
	}

	public static String getIp(Context context) {
		return getIp();
	}

	public static String getWifiMacAddress(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getWifiSsid(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			return info == null || info.getSSID() == null ? "" : info.getSSID();
		} catch (Exception e) {
			return "";
		}
	}

	/** "WIFI", "MOBILE" or "" without a connection. */
	public static String getNetworkType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			return ni == null ? "" : ni.getTypeName();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getNetOperatorName(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String name = tm.getNetworkOperatorName();
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/** The line number of the SIM, "" when unknown. */
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String n = tm.getLine1Number();
			return n == null ? "" : n;
		} catch (Exception e) {
			return "";
		}
	}

	/** The carrier a mainland mobile number belongs to, by its prefix; "" when unknown. */
	public static String getMobileCarrier(String phone) {
		if (phone == null) {
			return "";
		}
		phone = phone.replaceAll("\\D", "");
		if (phone.startsWith("86") && phone.length() == 13) {
			phone = phone.substring(2);
		}
		if (!isPhoneNum(phone)) {
			return "";
		}
		String p = phone.substring(0, 3);
		if (Pattern.matches("13[4-9]|147|15[012789]|178|18[2-478]|198", p)) {
			return "中国移动";
		}
		if (Pattern.matches("13[0-2]|145|15[56]|166|17[56]|18[56]", p)) {
			return "中国联通";
		}
		if (Pattern.matches("133|149|153|17[37]|18[019]|199", p)) {
			return "中国电信";
		}
		return "";
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/** The screen size as "{width,height}". */
	private static String getResolution(Context context) {
		android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return "{" + dm.widthPixels + "," + dm.heightPixels + "}";
	}

	/** The ids the device is known by, generated once and kept in the "UUID" preferences. */
	public static JSONObject getUUID() {
		JSONObject obj = new JSONObject();
		Context ctx = app();
		SharedPreferences sp = getSp("UUID");
		String clientId = sp.getString("riskClientId", "");
		String androidId = sp.getString("riskAndroidId", "");
		if (isNullOrEmpty(clientId)) {
			clientId = new Installation().id(ctx);
			androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			sp.edit().putString("riskClientId", clientId).putString("riskAndroidId", androidId).commit();
		}
		try {
			obj.put("riskClientId", clientId);
			obj.put("riskAndroidId", androidId == null ? "" : androidId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/** Adds the risk* device keys and sourceLocation to a request body. */
	public static void addRiskJson(JSONObject json) {
		Context ctx = app();
		try {
			JSONObject ids = getUUID();
			json.put("riskClientId", ids.getString("riskClientId"));
			json.put("riskAndroidId", ids.getString("riskAndroidId"));
			json.put("riskImei", getIMEI());
			json.put("riskImsi", getIMSI());
			json.put("riskWifiMac", getWifiMacAddress(ctx));
			json.put("riskWifiSsid", getWifiSsid(ctx));
			json.put("riskResolution", getResolution(ctx));
			json.put("riskDevVerdor", Build.MANUFACTURER);
			json.put("riskDevModel", Build.MODEL);
			json.put("riskNetOperator", getNetOperatorName(ctx));
			json.put("riskNetStatus", getNetworkType());
			json.put("riskLocalIp", getIp());
			json.put("sourceLocation", getSourceLocation());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** The located position as "lng,lat,alt,coordinate", or zeros when never located. */
	private static String getSourceLocation() {
		if (!isNullOrEmpty(sourceLocation)) {
			return sourceLocation;
		}
		SharedPreferences sp = getSp("sourceLocation");
		if (isNullOrEmpty(sp.getString("Longitude", ""))) {
			return "0.000000,0.000000,0.000000,bd09ll";
		}
		return sp.getString("Longitude", "") + "," + sp.getString("Latitude", "") + ","
				+ sp.getString("Altitude", "") + "," + sp.getString("Coordinate", "");
	}

	/** Device facts sent with an SMS-code request, with the card, name and bank it is for. */
	public static String getSecurityInfo(String cardNo, String name, String bankName) {
		JSONObject json = new JSONObject();
		try {
			json.put("cardNo", cardNo == null ? "" : cardNo);
			json.put("name", name == null ? "" : name);
			json.put("bankName", bankName == null ? "" : bankName);
			addRiskJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static String getSecurityInfo(Context context, String cardNo, String name, String bankName) {
		return getSecurityInfo(cardNo, name, bankName);
	}

	/** A string of the given number of random digits. */
	public static String getRandomNumber(int digits) {
		Random r = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			sb.append(r.nextInt(10));
		}
		return sb.toString();
	}

	/** A random int from min (inclusive) to max (exclusive). */
	public static int getRandom(int min, int max) {
		return min + new Random().nextInt(max - min);
	}

	public static String getSystemVersion() {
		return "Android " + Build.VERSION.RELEASE + ";" + Build.MODEL;
	}

	public static String createClientidIfNotExist(Context context) {
		return new Installation().id(context);
	}

	/** Fills udid, riskInfo and the MAC address that requests send in their headers. */
	public static void setDeviceParams() {
		Context ctx = app();
		phoneMacAddress = getWifiMacAddress(ctx);
		String imei = getIMEI();
		udid = isNullOrEmpty(imei) ? createClientidIfNotExist(ctx) : imei;
		riskInfo = getUUID().optString("riskClientId");
	}

	/** Reads the device ids that the key exchange uses into UserInfo. */
	public static void initcfg(Activity activity) {
		UserInfo.getImeiStr(activity);
		UserInfo.getImsiStr(activity);
		if (isNullOrEmpty(UserInfo.SSID)) {
			UserInfo.SSID = com.welbera.chinaums.common.manager.PreferenceCenter.getInstance().loadSSID(activity);
		}
	}

	/** Picks the card-reader driver saved by the user, else the default one. */
	public static void initBoxDriver(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences("UMSBoxSDK", Context.MODE_PRIVATE);
		MyApplication.getInstance(activity).setSwipeDriver(sp.getInt("BoxDriverId", 1));
	}

	/** MD5 of ssid, imei, imsi and the random number: the 3DES key of the downloaded certificate. */
	public static byte[] getKeyDesedeCert(String ssid, String imei, String imsi, String randomNum) {
		String s = String.valueOf(ssid) + imei + imsi + randomNum;
		try {
			return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			return null;
		}
	}

	// ------------------------------------------------------------------ analytics

	public static void onEvent(Context context, String eventId, HashMap map) {
		if (context == null || isNullOrEmpty(eventId)) {
			return;
		}
		EventReporter.onEvent(context, eventId);
	}

	/** Reports the biz app event prefix + suffix ("-PAY_SUCCESS", ...). */
	public static void sendDataStatistics(Context context, String prefix, String suffix) {
		if (isNullOrEmpty(prefix)) {
			return;
		}
		onEvent(context, prefix + suffix, null);
	}

	// ------------------------------------------------------------------ location

	public static SharedPreferences getSp(String name) {
		return app().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String packLocationJsonString(HashMap<String, String> location) {
		if (location == null) {
			return "";
		}
		return new JSONObject(location).toString();
	}

	/** The stored location JSON with the locate type and area code added, "" when none is stored. */
	public static String getSendLocationInfo(Activity activity, String type, String locationJson, String areaCode) {
		if (isNullOrEmpty(locationJson)) {
			return "";
		}
		try {
			JSONObject json = new JSONObject(locationJson);
			json.put("locateType", type);
			if (!isNullOrEmpty(areaCode)) {
				json.put("areaCode", areaCode);
			}
			return json.toString();
		} catch (JSONException e) {
			return "";
		}
	}

	public static boolean isOPenGps(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	public static void openGPS(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	// ------------------------------------------------------------------ banks and orders

	private static final String[][] BANK_NAMES = {
			{"工商", "gongshang"}, {"农业", "nongye"}, {"中国银行", "zhongguo"}, {"建设", "jianshe"},
			{"交通", "jiaotong"}, {"招商", "zhaoshang"}, {"邮", "youchu"}, {"民生", "minsheng"},
			{"光大", "guangda"}, {"广发", "guangfa"}, {"广东发展", "guangfa"}, {"华夏", "huaxia"},
			{"平安", "pingan"}, {"浦发", "shanghaipufa"}, {"浦东发展", "shanghaipufa"}, {"兴业", "xingye"},
			{"中信", "zhongxin"}, {"北京", "beijing"}, {"上海", "shanghai"}, {"深圳发展", "shenfa"},
			{"深发", "shenfa"}, {"恒丰", "hengfeng"}, {"东亚", "dongya"}, {"花旗", "huaqi"},
			{"渣打", "zhada"}};

	/** The bank's logo drawable by a part of its name, else the default logo. */
	public static int getBankImg(String bankName) {
		if (bankName != null) {
			for (String[] b : BANK_NAMES) {
				if (bankName.contains(b[0])) {
					return bankDrawable(b[1]);
				}
			}
		}
		return R.drawable.bankimg_default;
	}

	private static int bankDrawable(String key) {
		switch (key) {
		case "gongshang": return R.drawable.bankimg_gongshang;
		case "nongye": return R.drawable.bankimg_nongye;
		case "zhongguo": return R.drawable.bankimg_zhongguo;
		case "jianshe": return R.drawable.bankimg_jianshe;
		case "jiaotong": return R.drawable.bankimg_jiaotong;
		case "zhaoshang": return R.drawable.bankimg_zhaoshang;
		case "youchu": return R.drawable.bankimg_youchu;
		case "minsheng": return R.drawable.bankimg_minsheng;
		case "guangda": return R.drawable.bankimg_guangda;
		case "guangfa": return R.drawable.bankimg_guangfa;
		case "huaxia": return R.drawable.bankimg_huaxia;
		case "pingan": return R.drawable.bankimg_pingan;
		case "shanghaipufa": return R.drawable.bankimg_shanghaipufa;
		case "xingye": return R.drawable.bankimg_xingye;
		case "zhongxin": return R.drawable.bankimg_zhongxin;
		case "beijing": return R.drawable.bankimg_beijing;
		case "shanghai": return R.drawable.bankimg_shanghai;
		case "shenfa": return R.drawable.bankimg_shenfa;
		case "hengfeng": return R.drawable.bankimg_hengfeng;
		case "dongya": return R.drawable.bankimg_dongya;
		case "huaqi": return R.drawable.bankimg_huaqi;
		case "zhada": return R.drawable.bankimg_zhada;
		default: return R.drawable.bankimg_default;
		}
	}

	/** The order type names of the bill filter (ActivityOrderManage). */
	public static String getTranType(int operType) {
		switch (operType) {
		case 1: return "刷卡还款";
		case 2: return "本地生活";
		case 3: return "手机充值";
		case 5: return "帐单号支付";
		case 11:
		case 12: return "卡卡转账";
		case 30: return "帐户转账";
		case 31:
		case 37: return "帐户充值";
		case 32: return "帐户提现";
		case 36:
		case 39: return "消费";
		case 42: return "在线还款";
		default: return "其他";
		}
	}

	/** The type name, then "-" and the last four characters of the bill number when there is one. */
	public static String setTitle(int operType, String billNo) {
		if (isNullOrEmpty(billNo)) {
			return getTranType(operType);
		}
		return getTranType(operType) + "-" + getCardTail4Nums(billNo);
	}

	public static int getDrawable(int operType) {
		switch (operType) {
		case 11:
		case 12:
		case 30: return R.drawable.icon_transaction;
		case 31:
		case 37: return R.drawable.icon_recharge;
		case 32: return R.drawable.icon_cash_out;
		case 1:
		case 42: return R.drawable.icon_my_bank_cards;
		default: return R.drawable.icon_my_balance;
		}
	}

	/** Order state: "0" paid, "1" failed, "2" processing, anything else unpaid. */
	public static String getOrderState(String state) {
		if ("0".equals(state)) {
			return "交易成功";
		} else if ("1".equals(state)) {
			return "交易失败";
		} else if ("2".equals(state)) {
			return "处理中";
		}
		return "未支付";
	}

	public static int getPaymentStateColor(Context context, String state) {
		int color;
		if ("0".equals(state)) {
			color = R.color.darkgreen;
		} else if ("1".equals(state)) {
			color = R.color.chinaums_payment_fail;
		} else {
			color = R.color.public_color_money_orange;
		}
		return context.getResources().getColor(color);
	}

	/** The JSON a pay centre caller gets back: {"resultCode":..,"resultMsg":..}. */
	public static String getPayCenterCallbackInfo(String code, String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("resultCode", code);
			json.put("resultMsg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	// ------------------------------------------------------------------ misc

	/** Reads an asset file as UTF-8 text, "" when it cannot be read. */
	public static String getText(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					// closed
				}
			}
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/** True when called again within the given number of seconds. */
	public static synchronized boolean isFastDoubleClick(int seconds) {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < seconds * 1000L) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/** Opens and releases the camera to learn whether it may be used. */
	public static boolean isCameraCanUse() {
		Camera camera = null;
		try {
			camera = Camera.open();
			camera.setParameters(camera.getParameters());
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (camera != null) {
				camera.release();
			}
		}
	}

	/** Turns the bitmap by the rotation the photo file records. */
	public static Bitmap rotaingImageView(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (o == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (o == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (o == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (Exception e) {
			return bitmap;
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		Matrix m = new Matrix();
		m.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
	}

	public static Bitmap getPic(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** The image behind the uri, scaled down so that its longer side is at most maxSize. */
	public static Bitmap getThumbnail(Context context, Uri uri, int maxSize) throws java.io.FileNotFoundException, java.io.IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, o);
		in.close();
		int longer = Math.max(o.outWidth, o.outHeight);
		int sample = 1;
		while (longer / sample > maxSize) {
			sample *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = sample;
		in = context.getContentResolver().openInputStream(uri);
		Bitmap bmp = BitmapFactory.decodeStream(in, null, o2);
		in.close();
		return bmp;
	}

	/** Whether the web view can go back to a page other than a blank one. */
	public static boolean customCanGoBack(WebView webView) {
		if (webView == null || !webView.canGoBack()) {
			return false;
		}
		WebBackForwardList list = webView.copyBackForwardList();
		int index = list.getCurrentIndex() - 1;
		while (index >= 0) {
			String url = list.getItemAtIndex(index).getUrl();
			if (url != null && !url.equals("about:blank")) {
				return true;
			}
			index--;
		}
		return false;
	}

	/** Opens the dialler with a tel: url. */
	public static void dial(String url, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
	}

	public static boolean checkApkInstalled(Context context, String packageName) {
		if (isNullOrEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** A server error text for the user: a code-only text becomes a general failure message. */
	public static String getReadableErrorMessage(String err) {
		if (isNullOrEmpty(err)) {
			return "网络通讯异常，请稍后再试";
		}
		if (Pattern.matches("^[0-9A-Za-z_]+$", err.trim())) {
			return "操作失败（" + err.trim() + "）";
		}
		return err;
	}

	public static boolean isMobileScreenOff(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm != null && !pm.isScreenOn();
	}

	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
		if (procs == null) {
			return false;
		}
		String pkg = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo p : procs) {
			if (p.processName.equals(pkg)
					&& p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/** 1 when a headset (the audio-jack card reader) is plugged in, else 0. */
	public static int getAudioManagerState() {
		AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		return am != null && am.isWiredHeadsetOn() ? 1 : 0;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** A black-on-white QR code of the text, size pixels square; null when it cannot be encoded. */
	public static Bitmap createQrCode(String text, int size) {
		try {
			java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new HashMap<com.google.zxing.EncodeHintType, Object>();
			hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
			com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text,
					com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			bmp.setPixels(pixels, 0, size, 0, 0, size, size);
			return bmp;
		} catch (Exception e) {
			return null;
		}
	}
}
