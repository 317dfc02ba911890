/*
 * Drives a card-reader payment screen: the buttons are wired to listener classes, while the
 * activity acts as the driver's callback delegate and logs reader events through UiHelper. The
 * flow starts with bookOrder, which hands off to CancelOrderTask. Then pay either opens
 * DeviceListActivity to pick a Bluetooth reader or, when a reader is present, calls checkCard with
 * an auth value derived from orderTime. Check-card and online-process callbacks store deviceId and
 * authData and turn card data into a JSON message sent through CancelOnlinePayTask, while
 * magnetic-stripe results go to CancelAuthRequestTask. Transaction results carrying script,
 * reversal or TC data are reported through CancelNotifyTask.
 */
package com.chinaums.umsswipe.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chinaums.umsswipe.IdResources;
import com.chinaums.umsswipe.LayoutResources;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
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

/**
 * 测试控制类
 */
public class ICCancelActivity extends BaseActivity {
	/**
	 * Request code for DeviceListActivity; onActivityResult only connects when the returned code
	 * matches it and the result is RESULT_OK.
	 */
	private static final int REQUEST_CONNECT_DEVICE = 1;

	private Button bookorder;
	private Button pay;
	private Button cancel;
	private Button confirmTransaction;
	private Button testReset;

	/**
	 * Holds the reformatted order time once checkCard runs; it is passed to the driver and later
	 * copied into the online message.
	 */
	String authRandomNum = "";
	UMSSwipeBasic.PbocOption pbocOption;
	/**
	 * Fixed amount of 1, sent as a string in the pay message and as a number in the
	 * transaction-result message.
	 */
	int amount = 1;
	/**
	 * deviceId and authData stay empty until onReturnCheckCardResult copies them from the reader's
	 * decoded data; getJson and the result message read them.
	 */
	private String deviceId = "";
	private String authData = "";
	Boolean isTestReversal = false;

	/**
	 * customerId goes into every outgoing message, billsMID and billsTID into pay, cancel and
	 * result messages, and orderId to the driver and the online message.
	 */
	String customerId = "000060019816";
	String billsMID = "123456789111117";
	String billsTID = "00000001";
	String orderId = "622014042426655860";
	/**
	 * Nothing in this class fills it before checkCard, which refuses to run while it is empty and
	 * then overwrites it with the reformatted value.
	 */
	String orderTime = "";

	/**
	 * 预订单。
	 */
	final void bookOrder() {
		// Hands the order request to CancelOrderTask with this activity as its reference; no order
		// field is set here.
		new CancelOrderTask(this).execute();
	}

	/**
	 * 检测是否为IC卡，然后决定联机还是脱机交易
	 */
	@SuppressLint("SimpleDateFormat")
	private void checkCard(int swipeTime) {
		// Without an order time there is nothing to derive the auth value from, so only a log line
		// is written and no card read starts.
		if (UiHelper.isEmptyOrNull(orderTime)) {
			UiHelper.appendLog("认证随机数为空，请先下单~");
		} else {
			try {
				// Parses the stored time and re-emits it as digits with two trailing zeros, e.g.
				// 2014-04-24 12:34:56 becomes 2014042412345600; on a parse failure orderTime is
				// left as it was.
				SimpleDateFormat format = new SimpleDateFormat();
				format.applyPattern("yyyy-MM-dd HH:mm:ss");
				Date date = format.parse(orderTime);
				format.applyPattern("yyyyMMddHHmmss00");
				orderTime = format.format(date);
				UiHelper.appendLog("转换时间成功！");
			} catch (ParseException e) {
				e.printStackTrace();
				UiHelper.appendLog("转换时间失败！");
			}

			// The derived string is passed as the third and seventh driver arguments, and its
			// first twelve characters as the second; in the example above that prefix is
			// 201404241234.
			authRandomNum = orderTime;
			UiHelper.appendLog("authRandomNum#" + authRandomNum);
			SwipeApplication.getDriver().checkCard(orderId, authRandomNum.substring(0, 12), authRandomNum, pbocOption, UMSSwipeBasic.TransactionType.GOODS, swipeTime, authRandomNum, "");
		}
	}

	/**
	 * 生成联机交易报文。
	 */
	private JSONObject getJson(Hashtable<String, String> data, UMSSwipeBasic.PbocOption pbocOption) {
		// Builds the online message in three stages: common fields first, then fields chosen by
		// the PBOC option, then card, KSN and device values from the check-card data and the
		// stored deviceId and authData.
		JSONObject json = new JSONObject();
		// Any exception, including a null option at the equals checks, is caught below and logged,
		// and the partly filled object is still returned.
		try {
			// 公共字段设置
			json.put("customerId", customerId);
			json.put("saleType", "10");
			json.put("orderId", orderId);
			// pbocOption不同，则联机报文的类型及消费类型不同。
			if (pbocOption.equals(UMSSwipeBasic.PbocOption.ONLINE_PAY)) {
				json.put("billsMID", billsMID);
				json.put("billsTID", billsTID);
				json.put("msgType", "21000500");
				json.put("amount", amount + "");
			} else if (pbocOption.equals(UMSSwipeBasic.PbocOption.ONLINE_INQUIRY)) {
				// The inquiry message carries no merchant ids or amount; an option matching none
				// of the three branches adds no msgType at all.
				json.put("msgType", "21000507");
			} else if (pbocOption.equals(UMSSwipeBasic.PbocOption.ONLINE_CANCEL)) {
				json.put("billsMID", billsMID);
				json.put("billsTID", billsTID);
				json.put("msgType", "29902500");
			}
			// checkCard得到的交易数据
			json.put("personIdData", data.get("encPIN"));
			// These come from the latest onReturnCheckCardResult, so they are empty if no
			// check-card result has arrived yet.
			json.put("boxId", deviceId);
			json.put("authRandomNum", authRandomNum);
			json.put("authData", authData);
			// IC卡数据
			json.put("icCardSn", data.get("cardSeqNum"));
			json.put("icCardData", data.get("icData"));

			// checkCard得到的ksn数据
			json.put("pinKsn", data.get("pinKsn"));
			json.put("trackKsn", data.get("trackKsn"));
			json.put("icCardDataKsn", data.get("pbocKsn"));
			json.put("track2DataKsn", data.get("encTrack2Ex"));
			json.put("personIdDataKsn", data.get("encPIN"));
		} catch (Exception e) {
			UiHelper.appendLog("JSONException#" + e);
		}
		return json;
	}

	/**
	 * 支付流程。<br/>
	 * 先判断pos是否连接上，如果连接上了直接checkCard，否则进入蓝牙设备界面，对蓝牙进行连接。
	 */
	final void pay(int swipeTime) {
		// The cast requires the configured driver to implement UMSSwipeICC. The delegate is set
		// before the branch so callbacks from either path reach this activity.
		UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);

		if (!driver.isDevicePresent()) {
			// With no reader present, the device list picks one and the connection is made in
			// onActivityResult; checkCard is not called on this path.
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
		} else {
			UiHelper.appendLog("蓝牙已连接~");
			UiHelper.appendLog("Device connected......");
			UiHelper.appendLog("checkCard......");
			checkCard(swipeTime);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == Activity.RESULT_OK) {
			// Name and address come from the chosen list entry. onDeviceConnected only logs, so
			// nothing in this class starts checkCard after this connection.
			String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
			String name = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
			//连接设备
			SwipeApplication.getDriver().startBluetooth(name, address);
			UiHelper.appendLog("Connecting to device#" + name);
		}
	}

	@Override
	public void onBatteryLow(UMSSwipeBasic.BatteryStatus status) {
		UiHelper.appendLog("onBatterLow......");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_ic_cancel);

		// Both log views are stored in static UiHelper fields, which this screen overwrites each
		// time it is created.
		UiHelper.logView = (TextView) findViewById(IdResources.txtOutput);

		bookorder = (Button) findViewById(IdResources.bookorder);
		bookorder.setOnClickListener(new CancelBookOrderClickListener(this));

		pay = (Button) findViewById(IdResources.pay);
		pay.setOnClickListener(new CancelPayClickListener(this));

		cancel = (Button) findViewById(IdResources.cancel);
		cancel.setOnClickListener(new CancelReversalClickListener(this));

		confirmTransaction = (Button) findViewById(IdResources.confirmTransaction);
		confirmTransaction.setOnClickListener(new CancelConfirmClickListener(this));

		testReset = (Button) findViewById(IdResources.testReset);
		testReset.setOnClickListener(new CancelResetClickListener(this));

		//这个是把日志输出的view设置进去
		UiHelper.logScroll = (ScrollView) findViewById(IdResources.scrollView);
	}

	@Override
	public void onDeviceConnected() {
		UiHelper.appendLog("Device connected......");
		UiHelper.appendLog("checkCard......");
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
	public void onError(UMSSwipeBasic.ErrorCode errorCode, String errorMessage) {
		UiHelper.appendLog(errorMessage + "(" + errorCode + ")");
	}

	@Override
	public void onNoDeviceDetected() {
		UiHelper.appendLog("onNoDeviceDetected......");

	}

	@Override
	protected void onPause() {
		// Replaces this activity with a fresh adaptor as the driver's delegate while paused;
		// onResume reinstalls the activity.
		SwipeApplication.getDriver().setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
		super.onPause();
	}

	@Override
	public void onPowerDown() {
	}

	/**
	 * 联机交易。<br/>
	 * 1.先用checkCard得到的数据构建报文；<br/>
	 * 2.通过CancelOnlinePayTask进行联机支付。
	 */
	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> data) {
		UiHelper.appendLog("Request online process......");
		UiHelper.appendTable(data);
		// Uses the same pbocOption field that checkCard passed to the driver, which picks the
		// message type and fields in getJson.
		String json = getJson(data, pbocOption).toString();
		UiHelper.appendLog("联机交易报文#" + json);
		new CancelOnlinePayTask(this, json).execute();
	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> applicationList) {
		UiHelper.appendLog("applicationList# " + applicationList.toString());

	}

	@Override
	protected void onResume() {
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		super.onResume();
	}

	@Override
	public void onReturnApduResult(boolean arg0, String arg1, int arg2) {
		UiHelper.appendLog("Apdu是否成功#" + arg0);
		UiHelper.appendLog("Apdu#" + arg1);

	}

	@Override
	public void onReturnAuthenticateDeviceResult(String s1, String s2) {

	}

	/**
	 * 对checkCard的结果进行判断，磁条卡则对磁道进行解密。
	 */
	@Override
	public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult checkCardResult, Hashtable<String, String> decodeData) {

		UiHelper.appendLog("checkCardResult#" + checkCardResult);
		UiHelper.appendTable(decodeData);

		// Stored before the branch so getJson and the result message have these values whatever
		// kind of card was read.
		deviceId = decodeData.get("deviceId");
		authData = decodeData.get("authData");

		if (checkCardResult == UMSSwipeBasic.CheckCardResult.OLD_DEVICE) {
			UiHelper.appendLog("一代设备，磁条卡");
			UiHelper.appendTable(decodeData);
		} else if (checkCardResult == UMSSwipeBasic.CheckCardResult.MCR) {
			// For a magnetic stripe, track 2 data, its KSN and the device values go to
			// CancelAuthRequestTask for decryption; these locals shadow the fields with the same
			// values.
			String track2 = decodeData.get("encTrack2Ex");
			String deviceId = decodeData.get("deviceId");
			String trackKsn = decodeData.get("trackKsn");
			String authData = decodeData.get("authData");
			UiHelper.appendLog("磁道解密中.....");
			new CancelAuthRequestTask(this, track2, deviceId, trackKsn, authData).execute();
		} else if (checkCardResult == UMSSwipeBasic.CheckCardResult.ICC) {
			UiHelper.appendLog("IC卡");
		} else {
			UiHelper.appendLog("刷卡失败");
		}
	}

	@Override
	public void onReturnCheckDeviceResult(boolean isMasterPhone) {

	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> arg0) {

	}

	@Override
	public void onReturnKsn(Hashtable<String, String> data) {

	}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> arg0) {

	}

	@Override
	public void onReturnPAN(String arg0) {
		UiHelper.appendLog("PAN#" + arg0);

	}

	@Override
	public void onReturnPINResult(UMSSwipeBasic.PINResult arg0, String arg1, String arg2) {
		UiHelper.appendLog("onReturnPINResult......");
		UiHelper.appendLog("PINResult#" + arg0);
		UiHelper.appendLog("pinKsn#" + arg1);
		UiHelper.appendLog("PIN#" + arg2);

	}

	@Override
	public void onReturnPowerOffIccResult(boolean arg0) {
		UiHelper.appendLog("下电是否成功#" + arg0);

	}

	@Override
	public void onReturnPowerOnIccResult(boolean arg0, String arg1, String arg2, int arg3) {
		UiHelper.appendLog("上电是否成功#" + arg0);

	}

	@Override
	public void onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult result) {

	}

	/**
	 * 处理交易结果，需要时上送脚本、冲正、TC数据。
	 */
	@Override
	public void onReturnTransactionResult(UMSSwipeBasic.TransactionResult transactionResult, Hashtable<String, String> decodeData) {
		UiHelper.appendLog("TransactionResult#" + transactionResult);
		UiHelper.appendTable(decodeData);
		// 脚本、冲正、TC数据都为空则无需上送
		if (UiHelper.isEmptyOrNull(decodeData.get("scriptData")) && UiHelper.isEmptyOrNull(decodeData.get("reversalData")) && UiHelper.isEmptyOrNull(decodeData.get("tcData"))) {
			UiHelper.appendLog("不需要脚本、冲正、TC上送......");
		} else {
			// The report message holds a fixed message type, the device id and amount, and the
			// three IC data blocks with their KSN and the order id from the reader's data. It also
			// carries the same merchant identifiers as the pay message, with empty strings in
			// fields that have no value.
			JSONObject json = new JSONObject();
			try {
				json.put("msgType", "49904331");
				json.put("boxId", deviceId);
				json.put("pAccount", "");
				json.put("amount", amount);
				json.put("authNo", "");
				json.put("icCardSn", "");
				json.put("issueScrRstFlg", "");
				json.put("icCardDataKsn", decodeData.get("pbocKsn"));
				json.put("scrRstIcData", decodeData.get("scriptData"));
				json.put("reversalIcData", decodeData.get("reversalData"));
				json.put("tcIcData", decodeData.get("tcData"));
				json.put("orderId", decodeData.get("orderId"));
				json.put("cliVer", "1.0");
				json.put("orderSource", "ANDROID");
				json.put("billsMID", billsMID);
				json.put("billsTID", billsTID);
				json.put("customerId", customerId);
				json.put("saleType", "10");
			} catch (JSONException e) {
				UiHelper.appendLog("JSONException#" + e);
			}
			// If a put failed, the body still holds the fields added before the exception.
			String body = json.toString();
			UiHelper.appendLog("交易结果报文#" + body);
			new CancelNotifyTask(this, body).execute();
		}
	}

	@Override
	public void onReturnUpdateAIDResult(boolean arg0) {

	}

	@Override
	public void onReturnUpdateRIDResult(boolean arg0) {

	}

	@Override
	public void onStartPboc() {
		UiHelper.appendLog("Start PBOC Process......");

	}

	@Override
	public void onWaitingForCard() {
		UiHelper.appendLog("onWaitForCard......");
	}

}
