/*
 * Static helpers used by the app's screens: they colour part of a text, format the current time,
 * check dates and phone numbers, map order status codes to a label and text colour, pick an image
 * URL from a provider name, and show centred toasts. The three colour fields are the only state;
 * status reads DarkGreen and ORANGE, while reLogin and telPattern build on showToast and LogUtils.
 */
package com.unionpay.mysends.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.welbera.chinaums.user.ActivityLogin;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class BasicTools {

	/**
	 * 将待处理数据字符串转化成指定颜色的spannableStringBuilder对象
	 * 
	 * @param source
	 *            原字符串
	 * @param changeContent
	 *            待改变样式的字符串
	 */
	public static SpannableStringBuilder setColor(int color, String source, String changeContent) {
		// Only the first occurrence is coloured: for source "总计12元" and changeContent "12", start
		// is 2 and end is 4. SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted at end take the
		// colour, but not text inserted at start.
		int start = source.indexOf(changeContent);
		int end = start + changeContent.length();
		SpannableStringBuilder style = new SpannableStringBuilder(source);
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		style.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}

	public static String getCurrentTime() {
		// A fresh formatter is made on every call, so no SimpleDateFormat instance is shared
		// between threads. java.sql.Date still carries the full millisecond time, so hours,
		// minutes and seconds appear.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sf.format(new java.sql.Date(System.currentTimeMillis()));
	}

	public static String getImageUrl(String providerName) {
		// Checks run in order on substrings of providerName, so a name containing more than one
		// keyword gets the first match. A name matching none gets the last image.
		if (providerName.contains("圆通")) {
			return "http://images.example:4444/files/" + "YTO.png";
		} else if (providerName.contains("申通")) {
			return "http://images.example:4444/files/" + "STO.png";
		} else if (providerName.contains("如风达")) {
			return "http://images.example:4444/files/" + "RFD.png";
		} else {
			return "http://images.example:4444/files/" + "YESRUNNER.png";
		}
	}

	public static String getSystemDate() {
		// Minute precision with no separators gives 12 characters.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmm");
		String format = sf.format(new java.sql.Date(System.currentTimeMillis()));
		return format;
	}

	public static String getDate() {
		// Same as getSystemDate but with seconds, which gives 14 characters.
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		String format = sf.format(new java.sql.Date(System.currentTimeMillis()));
		return format;
	}

	public static String getUUID() {
		UUID randomUUID = UUID.randomUUID();
		String string = randomUUID.toString();
		// Removing the four hyphens leaves the 32 hex digits of the random UUID.
		string = string.replace("-", "");
		return string;
	}

	@SuppressLint("SimpleDateFormat")
	public static boolean isDate(String data, String mode) {
		// Null or empty input counts as not a date.
		if (isNull(data)) {
			return false;
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mode);
		// Strict parsing rejects out-of-range fields: with mode "MM-dd", "02-30" throws instead of
		// rolling into March, so false is returned.
		simpleDateFormat.setLenient(false);
		try {
			java.util.Date ParseDate = simpleDateFormat.parse(data);
			simpleDateFormat.format(ParseDate);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isNull(String str) {
		boolean result = false;
		// A string of only whitespace counts as not null.
		if ((str == null) || (str.equals("")))
			result = true;
		return result;
	}

	/**
	 * Public colour values; status uses ORANGE and the private DarkGreen.
	 */
	public static int ORANGE = Color.rgb(255, 119, 18);
	public static int GRAY = Color.rgb(200, 200, 200);
	private static int DarkGreen = Color.rgb(0, 100, 0);

	public static void showToast(Context mContext, String str) {
		Toast t = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
		// Centred on screen instead of the default position.
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	/** 登录信息失效：提示后回到登录界面，关闭当前界面 */
	public static void reLogin(Activity activity) {
		// The toast shows first, then the login screen starts, then this activity finishes, so
		// going back from login does not return here.
		showToast(activity, "登录信息失效，请重新登录");
		activity.startActivity(new Intent(activity, ActivityLogin.class));
		activity.finish();
	}

	/**
	 * Sets the colour and returns the label for an order status code. Failure codes turn red,
	 * progress codes dark green, and "20" and "21" orange; for example, "20" gives orange text and
	 * "已取消". Codes in neither list, such as "10", keep the TextView's current colour and return
	 * "". status must not be null.
	 */
	public static String status(TextView textView, String status) {
		// 已下单 11
		// 下单失败 12
		// 已接单 13
		// 不接单 14
		// 已揽件 15
		// 揽件失败 16
		// 已签收 18
		// 签收失败 19
		// 已支付 22
		if (status.equals("12") || status.equals("14") || status.equals("16") || status.equals("19")) {
			textView.setTextColor(Color.RED);
		} else if (status.equals("11") || status.equals("13") || status.equals("15") || status.equals("17")
				|| status.equals("18") || status.equals("22")) {
			textView.setTextColor(DarkGreen);
		} else if (status.equals("20") || status.equals("21")) {
			textView.setTextColor(ORANGE);
		}

		if (status.equals("11"))
			return "已下单";
		else if (status.equals("12"))
			return "下单失败";
		else if (status.equals("13"))
			return "已接单";
		else if (status.equals("14"))
			return "不接单";
		else if (status.equals("15"))
			return "已揽件";
		else if (status.equals("16"))
			return "揽件失败";
		else if (status.equals("17"))
			return "派件中";
		else if (status.equals("18"))
			return "已签收";
		else if (status.equals("19"))
			return "签收失败";
		else if (status.equals("20"))
			return "已取消";
		else if (status.equals("21"))
			return "人工处理";
		else if (status.equals("22"))
			return "已支付";
		else
			return "";
	}

	/***
	 * 判断是否为电话或者手机号码
	 */
	public static boolean telPattern(String input) {
		LogUtils.info("BasicTools", "input == " + input);
		// matches() needs the whole input to be 8 to 13 digits: an 11-digit string passes,
		// "010-12345678" fails on the hyphen, and 7 digits are too few.
		String telPattern_regex = "(\\d{8,13})";// 电话或手机号
		Pattern p = Pattern.compile(telPattern_regex);
		Matcher matcher = p.matcher(input);
		boolean status = matcher.matches();
		LogUtils.info("BasicTools", "结果 == " + status);
		return status;
	}
}
