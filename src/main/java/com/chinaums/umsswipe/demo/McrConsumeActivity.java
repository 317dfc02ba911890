/*
 * Drives a magnetic-stripe purchase demo: buttons book an order, start a swipe, confirm and reset,
 * each through a listener that calls back into this activity. Paying first makes sure a reader is
 * connected, opening the Bluetooth picker if needed, and then calls checkCard, which turns the
 * order time into the auth random number sent to the reader. The reader's callbacks arrive here
 * while this activity is the driver delegate. A swiped stripe card starts a decrypt task, and a
 * returned PIN block is packed with the stored order, device and track fields into a JSON payment
 * request sent by a background task. The fields therefore carry state between callbacks in that
 * order.
 */
package com.chinaums.umsswipe.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;
import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PrintInfoResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.demo.bluetooth.DeviceListActivity;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;
import com.chinaums.umsswipe.log.UiHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class McrConsumeActivity extends BaseActivity {
	private Button bookorder, pay, confirmTransaction, testReset;
	/**
	 * Set from orderTime in checkCard; the reader gets both its full value and its first 12
	 * characters.
	 */
	String authRandomNum = "";
	/**
	 * Amount handed to the reader in checkCard; the payment JSON writes its amount separately as
	 * the string "1".
	 */
	private int amount = 1;
	/**
	 * Copied from every check-card result, whatever its kind, and later written into the payment
	 * JSON as boxId and authData.
	 */
	private String deviceId = "", authData = "";
	private Boolean isTestReversal = false;

	/**
	 * Merchant identifiers fixed for the demo and copied into the payment JSON; like the other
	 * unmarked fields they are package-private, so classes in this package can read or set them.
	 */
	String customerId = "000060019816";
	String billsMID = "123456789111117";
	String billsTID = "00000001";
	String orderId = "622014042426655860"; // 订单号
	/**
	 * Empty until set from outside this class; checkCard does nothing while it is empty, and
	 * otherwise rewrites it from yyyy-MM-dd HH:mm:ss into a compact 16-digit form.
	 */
	String orderTime = ""; // 时间

	/**
	 * Request code that onActivityResult matches to the DeviceListActivity result.
	 */
	private final static int REQUEST_CONNECT_DEVICE = 1;

	/**
	 * Filled from an MCR check-card result and read back into the payment JSON.
	 */
	String track2Data = "";
	String boxId = "", ksn = "", authBoxData = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 布局
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_demo);

		// The log view and scroll view are static fields on UiHelper, so the activity whose
		// onCreate ran last owns them.
		UiHelper.logView = (TextView) this.findViewById(R.id.message);
		// 下单button
		bookorder = (Button) findViewById(R.id.bookorder);
		bookorder.setOnClickListener(new ConsumeBookOrderClickListener(this));
		// 刷卡button
		pay = (Button) findViewById(R.id.pay);
		pay.setOnClickListener(new ConsumePayClickListener(this));
		// 确认
		confirmTransaction = (Button) findViewById(R.id.confirm);
		confirmTransaction.setOnClickListener(
				new ConsumeConfirmClickListener(this));
		// 业务重置
		testReset = (Button) findViewById(R.id.testReset);
		testReset.setOnClickListener(new ConsumeResetClickListener(this));

		UiHelper.logScroll = (ScrollView) findViewById(R.id.scrollView);
	}

	/**
	 * 下单
	 */
	final void bookOrder() {
		ConsumeSubmitOrderTask task = new ConsumeSubmitOrderTask(this);
		task.execute();
	}

	/**
	 * 刷卡
	 */
	final void pay() {
		// The delegate is set before any reader call so that connection and card callbacks reach
		// this activity. With no device present, the Bluetooth picker opens and onDeviceConnected
		// later runs checkCard, so both branches end in the same call.
		UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication
				.getDriver();
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		if (!driver.isDevicePresent()) {
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
		} else {
			UiHelper.appendLog("蓝牙已连接~");
			UiHelper.appendLog("Device connected......");
			UiHelper.appendLog("checkCard......");
			checkCard();

		}

	}

	/**
	 * checkCard
	 */
	@SuppressLint("SimpleDateFormat")
	private void checkCard() {
		// Without an order time there is no auth random number, so nothing is sent to the reader.
		if (UiHelper.isEmptyOrNull(orderTime)) {
			UiHelper.appendLog("认证随机数为空，请先下单~");
		} else {
			try {
				// A 19-character yyyy-MM-dd HH:mm:ss time becomes yyyyMMddHHmmss followed by two
				// literal zeros, 16 digits in all. Because orderTime is overwritten, a second call
				// finds the compact form, fails to parse, logs the failure and carries on with the
				// value already stored.
				SimpleDateFormat sdf = new SimpleDateFormat();// 格式化时间
				sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
				Date date = sdf.parse(orderTime);
				sdf.applyPattern("yyyyMMddHHmmss00");
				orderTime = sdf.format(date);
				UiHelper.appendLog("转换时间成功！");
			} catch (ParseException ex) {
				ex.printStackTrace();
				UiHelper.appendLog("转换时间失败！");
			}
			authRandomNum = orderTime;
			UiHelper.appendLog("authRandomNum#" + authRandomNum);
			// The reader receives the order id, the first 12 digits of the random number (year
			// through minute after conversion), the full number, stripe-payment mode, goods type
			// and amount; substring needs at least 12 characters.
			SwipeApplication
					.getDriver()
					.checkCard(
							orderId, 
							authRandomNum.substring(0, 12), 
							authRandomNum, 
							UMSSwipeBasic.PbocOption.MSC_PAY,
							UMSSwipeBasic.TransactionType.GOODS,
							amount,
							authRandomNum, 
							"");
		}
	}
	/**
	 * 返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE:
			if (resultCode == Activity.RESULT_OK) {
				// Only a successful picker result carries extras; the connection completes
				// asynchronously in onDeviceConnected.
				String address = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				String name = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_NAME);
				SwipeApplication.getDriver().startBluetooth(name, address);
				UiHelper.appendLog("Connecting to device#" + name);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBatteryLow(BatteryStatus status) {
		UiHelper.appendLog("onBatterLow......");
	}

	@Override
	public void onDeviceConnected() {
		UiHelper.appendLog("Device connected......");
		UiHelper.appendLog("checkCard......");
		// Second way into checkCard, taken after pay had to connect over Bluetooth first.
		checkCard();
	}

	@Override
	public void onDeviceDisconnected() {
		UiHelper.appendLog("Device disconnected......");
	}

	@Override
	public void onDevicePlugged() {
		UiHelper.appendLog("Device plugged......");
	}

	@Override
	public void onDeviceUnplugged() {
		UiHelper.appendLog("Device unplugged......");
	}

	@Override
	public void onDisplayText(String message) {
		UiHelper.appendLog("Display# " + message);
	}

	@Override
	public void onError(ErrorCode errorCode, String message) {
		UiHelper.appendLog(message + "(" + errorCode + ")");
	}

	@Override
	public void onNoDeviceDetected() {
		UiHelper.appendLog("onNoDeviceDetected......");
	}

	@Override
	public void onPowerDown() {

	}

	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> decodeData) {

	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> applicationList) {
		UiHelper.appendLog("applicationList# " + applicationList.toString());

	}


	@Override
	protected void onPause() {
		// While paused, reader callbacks go to an empty adaptor instead of this activity; onResume
		// registers this activity again.
		SwipeApplication.getDriver().setUMSSwipeDelegate(
				new UMSSwipeDelegateAdaptor());
		super.onPause();
	}

	@Override
	protected void onResume() {
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		super.onResume();
	}

	@Override
	public void onReturnApduResult(boolean isSuccess, String apdu, int apduLength) {
		UiHelper.appendLog("Apdu是否成功#" + isSuccess);
		UiHelper.appendLog("Apdu#" + apdu);
	}
	@Override
	public void onReturnUpdateRIDResult(boolean isSuccess) {

	}

	@Override
	public void onReturnUpdateAIDResult(boolean isSuccess) {

	}

	@Override
	public void onReturnCheckDeviceResult(boolean isValid) {

	}

	@Override
	public void onReturnAuthenticateDeviceResult(String authResult, String authInfo) {

	}

	@Override
	public void onReturnPrintInfoResult(PrintInfoResult result) {

	}

	/**
	 * checkCard 返回
	 */
	@Override
	public void onReturnCheckCardResult(CheckCardResult result, Hashtable<String, String> decodeData) {
		UiHelper.appendLog("checkCardResult#" + result);
		UiHelper.appendTable(decodeData);
		// Saved for every result, failures included, so a later PIN result uses the last values
		// seen.
		deviceId = decodeData.get("deviceId");
		authData = decodeData.get("authData");

		if (result == CheckCardResult.OLD_DEVICE) {
			// 一代设备
			UiHelper.appendLog("一代设备，磁条卡");
			UiHelper.appendTable(decodeData);
		} else if (result == CheckCardResult.MCR) {
			// Stored in fields before the decrypt task starts, because the task is built with only
			// this activity.
			track2Data = decodeData.get("encTrack2Ex");
			boxId = decodeData.get("deviceId");
			ksn = decodeData.get("trackKsn");
			authBoxData = decodeData.get("authData");
			UiHelper.appendLog("磁道解密中.....");
			ConsumeDecryptTask task = new ConsumeDecryptTask(this);
			task.execute();
		} else if (result == CheckCardResult.ICC) {
			UiHelper.appendLog("IC卡");
		} else {
			UiHelper.appendLog("刷卡失败");
		}
	}

	/**
	 * 向界面显示密码输入结果并发送确认密码结果
	 */
	@Override
	public void onReturnPINResult(PINResult result, String pinKsn, String pinData) {
		UiHelper.appendLog("onReturnPINResult......");
		UiHelper.appendLog("PINResult#" + result);
		UiHelper.appendLog("pinKsn#" + pinKsn);
		UiHelper.appendLog("PIN#" + pinData);

		// If a put fails, the JSONException is logged and the partly filled object is still
		// serialised.
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("msgType", "21000500");
			jsonobj.put("boxId", deviceId);
			
			jsonobj.put("pAccount", "");
			jsonobj.put("amount", "1");
			jsonobj.put("authNo", "");
			jsonobj.put("orderId", orderId);
			jsonobj.put("cliVer", "1.0");
			jsonobj.put("orderSource", "ANDROID");
			jsonobj.put("billsMID", billsMID);
			jsonobj.put("billsTID", billsTID);
			jsonobj.put("customerId", customerId);
			jsonobj.put("saleType", "0");
			jsonobj.put("authData", authData);
			jsonobj.put("authRandomNum", orderTime);
			jsonobj.put("pinKsn", pinKsn);
			// Key names differ from the fields: track2DataKsn carries the encrypted track,
			// trackKsn the track KSN, and personIdDataKsn the PIN block.
			jsonobj.put("track2DataKsn", track2Data); // 密文二磁道信息
			jsonobj.put("trackKsn", ksn);
			jsonobj.put("personIdDataKsn", pinData);

		} catch (JSONException e) {
			UiHelper.appendLog("JSONException#" + e);
		}
		// The request is logged before the PIN check, so it shows in the log even when nothing is
		// submitted.
		String requestJson = jsonobj.toString();
		UiHelper.appendLog("交易结果报文#" + requestJson);
		// This is submitted only when the reader returned PIN data.
		if (UiHelper.isEmptyOrNull(pinData)) {
			UiHelper.appendLog("密码输入未完成，不提交交易");
			return;
		}
		ConsumeSubmitPaymentTask sub = new ConsumeSubmitPaymentTask(this, requestJson);
		sub.execute();

	}

	@Override
	public void onReturnTransactionResult(TransactionResult result, Hashtable<String, String> decodeData) {
	}

	
	
	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> deviceInfo) {

	}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> offlineInquiry) {
	}

	@Override
	public void onStartPboc() {
		UiHelper.appendLog("Start PBOC Process......");
	}

	@Override
	public void onWaitingForCard() {
		UiHelper.appendLog("onWaitForCard......");
	}

	@Override
	public void onReturnKsn(Hashtable<String, String> ksnData) {
		
	}

	@Override
	public void onReturnPAN(String pan) {
		// 用户银行卡号
		UiHelper.appendLog("PAN#" + pan);
	}

	@Override
	public void onReturnPowerOffIccResult(boolean isSuccess) {
		UiHelper.appendLog("下电是否成功#" + isSuccess);
	}

	@Override
	public void onReturnPowerOnIccResult(boolean isSuccess, String atr, String atrKsn, int atrLength) {
		UiHelper.appendLog("上电是否成功#" + isSuccess);
	}

}
