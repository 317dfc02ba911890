/*
 * Runs a card balance inquiry through the swipe driver and a remote server, logging each step to
 * the on-screen log. bookOrder starts BalanceOrderTask. pay registers this activity as the driver
 * delegate and either starts a card check at once or, with no device present, opens
 * DeviceListActivity. The device picked there is connected over Bluetooth, and onDeviceConnected
 * then starts the card check. The driver reports back through callbacks: a card result saves
 * deviceId and authData, an online request is turned into JSON by getJson and sent by
 * BalanceOnlinePayTask, and a transaction result that carries script, reversal or TC data is sent
 * by BalanceNotifyTask. onResume and onPause switch the driver's delegate between this activity
 * and an empty adaptor.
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
import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;
import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PrintInfoResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionType;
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
 * IC卡电子现金余额交易
 *
 */
public class ICBalanceQueryActivity extends BaseActivity {
	// Intent request codes
	private static final int REQUEST_CONNECT_DEVICE = 1;

	/**
	 * Set in checkCard from the reformatted orderTime. It is also sent as authRandomNum in every
	 * getJson request, so it stays empty until a card check has been started.
	 */
	String authRandomNum = "";
	/**
	 * Amount for the transaction. getJson sends it as the string "1" only for ONLINE_PAY, while
	 * the notify JSON in onReturnTransactionResult sends it as a number.
	 */
	private int amount = 1;
	/**
	 * deviceId and authData stay empty until onReturnCheckCardResult copies them from the decoded
	 * card data; that copy can be null when the driver omits the key.
	 */
	private String deviceId = "";
	private String authData = "";
	Boolean isTestReversal = false;
	// send to server
	String customerId = "000060019816"; //客户唯一识别码
	String billsMID = "123456789111117";
	String billsTID = "00000001";
	String orderId = "622014042426655860";
	/**
	 * checkCard requires this to be non-empty and parses it with the pattern yyyy-MM-dd HH:mm:ss,
	 * then overwrites it with the compact form.
	 */
	String orderTime = ""; //订单时间....
	// UI Elements
	private Button bookorder;
	private Button pay;
	private Button confirmTransaction;
	private Button testReset;

	public ICBalanceQueryActivity() {
	}

	/**
	 * Without an order time, only a log line is written and the device is not asked to look for a
	 * card.
	 */
	@SuppressLint("SimpleDateFormat")
	private void checkCard() {
		//转换时间成为时间戳
		if(UiHelper.isEmptyOrNull(orderTime)){
			UiHelper.appendLog("\u8ba4\u8bc1\u968f\u673a\u6570\u4e3a\u7a7a\uff0c\u8bf7\u5148\u4e0b\u5355~");
		}else{
			// Example: "2014-04-24 15:30:45" is parsed and reformatted as "2014042415303000",
			// because the digits 00 in the pattern are copied as literal text. The result is 16
			// characters long.
			try {
				SimpleDateFormat sdf = new SimpleDateFormat();
				sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
				Date date = sdf.parse(orderTime); //转换为Date类型
				sdf.applyPattern("yyyyMMddHHmmss00");
				orderTime = sdf.format(date);     //重新转换为String类型的时间戳
				UiHelper.appendLog("\u8f6c\u6362\u65f6\u95f4\u6210\u529f\uff01");
			} catch (ParseException e) {
				e.printStackTrace();
				UiHelper.appendLog("\u8f6c\u6362\u65f6\u95f4\u5931\u8d25\uff01");
			}  
			
			// The random number is the order time itself, so two checks started for the same order
			// send the same value.
			authRandomNum = orderTime;
			
			// The checkCard call below passes the first 12 characters as its second argument,
			// "201404241530" in the example above. A value shorter than 12 characters throws
			// StringIndexOutOfBoundsException.
			UiHelper.appendLog("authRandomNum#" + authRandomNum);
			
			// 检测IC卡插上，进行寻卡
			SwipeApplication.getDriver().checkCard(
					orderId,
					authRandomNum.substring(0, 12),
					authRandomNum,
					PbocOption.ONLINE_INQUIRY, TransactionType.GOODS
					, 0, authRandomNum, "");
		}
	}

	/**
	 * 构造json对象，上送的数据格式为json数据。其中有部分数据为设备连接成功后获得， 包括deviceId、authData数据。
	 * 
	 * @param cardInfo
	 *            刷卡之后监听的解码数据。
	 * @param option
	 *            交易类型
	 * @return json对象
	 */
	private JSONObject getJson(Hashtable<String, String> cardInfo,
			PbocOption option) {
		JSONObject json = new JSONObject();
		// Any exception while building is logged, and the partly filled object is still returned
		// and sent.
		try {
			json.put("customerId", customerId); // 客户唯一识别码
			json.put("saleType", "10");
			json.put("orderId", orderId);
			// Each option adds different fields. ONLINE_PAY adds merchant, terminal, msgType and
			// amount. ONLINE_INQUIRY adds only its msgType. ONLINE_CANCEL adds merchant, terminal
			// and msgType. Any other option gets no msgType at all. A null option throws
			// NullPointerException, which the catch below logs.
			if (option.equals(PbocOption.ONLINE_PAY)) {
				json.put("billsMID", billsMID);
				json.put("billsTID", billsTID);
				json.put("msgType", "21000500");
				json.put("amount", "" + amount + ""); // 消费金额
			} else if (option.equals(PbocOption.ONLINE_INQUIRY)) {
				json.put("msgType", "21000507");
			} else if (option.equals(PbocOption.ONLINE_CANCEL)) {
				json.put("billsMID", billsMID);
				json.put("billsTID", billsTID);
				json.put("msgType", "29902500");
			}
			// With org.json, put with a null value removes the key, so any card field missing from
			// cardInfo is left out of the JSON rather than sent as null.
			json.put("personIdData", cardInfo.get("encPIN")); // 持卡人数据

			// 以下为终端数据
			json.put("boxId", deviceId); // 终端设备唯一标识（设备ID）
			json.put("authRandomNum", authRandomNum); // 认证随机数
			json.put("authData", authData);
			json.put("icCardSn", cardInfo.get("cardSeqNum")); // IC卡序列号
			json.put("icCardData", cardInfo.get("icData")); // IC卡数据
			json.put("pinKsn", cardInfo.get("pinKsn"));
			json.put("trackKsn", cardInfo.get("trackKsn"));
			json.put("icCardDataKsn", cardInfo.get("pbocKsn"));
			json.put("track2DataKsn", cardInfo.get("encTrack2Ex"));
			json.put("personIdDataKsn", cardInfo.get("encPIN"));

		} catch (Exception e) {
			UiHelper.appendLog("JSONException#" + e);
		}
		return json;
	}

	/**
	 * 检测是否已经有设备插上，若是没有，则先扫描连接设备，从扫描设备监听开启。
	 */
	final void pay() {
		// The cast assumes the driver is a UMSSwipeICC; any other driver type throws
		// ClassCastException before the delegate is set.
		UMSSwipeICC driver = (UMSSwipeICC) (SwipeApplication.getDriver());
		//设置代理
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		if (!driver.isDevicePresent()) {
			// 未检测到设备，扫描设备
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			// The result arrives in onActivityResult; the card check only starts once the driver
			// later calls onDeviceConnected.
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
		} else {
			//发起支付，检测到已连接设备
			UiHelper.appendLog("\u84dd\u7259\u5df2\u8fde\u63a5~");
			// 检测IC卡插上，进行寻卡
			UiHelper.appendLog("Device connected......");
			UiHelper.appendLog("checkCard......");

			checkCard();
		}
	}

	/**
	 * 下单
	 */
	final void bookOrder() {
		// Runs asynchronously; orderTime must be filled before pay leads to checkCard, or
		// checkCard only logs that nothing was booked.
		new BalanceOrderTask(this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only REQUEST_CONNECT_DEVICE is handled, and only with RESULT_OK. A cancelled device
		// picker leaves the driver unconnected and logs nothing.
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE:
			// 当DeviceListActivity返回连接设备时
			if (resultCode == Activity.RESULT_OK) {
				// 获取设备mac地址。
				String address = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				String name = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_NAME);
				// 启动蓝牙连接
				SwipeApplication.getDriver().startBluetooth(name, address);
				// Connecting is asynchronous; success is reported later through onDeviceConnected,
				// which starts the card check.
				UiHelper.appendLog("Connecting to device#" + name);
			}
			break;
		}
	}

	/**
	 * 设备请求联机处理时回调此函数。
	 */
	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> hashtable) {
		// 联机请求
		UiHelper.appendLog("Request online process......");

		// The online request is always built as ONLINE_INQUIRY: msgType 21000507, without
		// merchant, terminal or amount.
		UiHelper.appendTable(hashtable);

		// The JSON is shown in the log in full before it is sent.
		JSONObject json = getJson(hashtable, PbocOption.ONLINE_INQUIRY);
		UiHelper.appendLog("\u8054\u673a\u4ea4\u6613\u62a5\u6587" + "#" + json.toString());

		// The body is passed as a string; the task sends it without waiting on this thread.
		new BalanceOnlinePayTask(this, json.toString()).execute();
	}

	@Override
	public void onBatteryLow(BatteryStatus status) {
		UiHelper.appendLog("onBatterLow......");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.activity_ic_balance_query);
		// logView is a static field shared through UiHelper, so the log goes to whichever activity
		// set it last.
		UiHelper.logView = (TextView) findViewById(IdResources.txtOutput);
		bookorder = (Button) findViewById(IdResources.bookorder);
		bookorder.setOnClickListener(new BalanceBookOrderClickListener(this));

		pay = (Button) findViewById(IdResources.pay);
		pay.setOnClickListener(new BalancePayClickListener(this));

		confirmTransaction = (Button) findViewById(IdResources.confirmTransaction);
		confirmTransaction.setOnClickListener(new BalanceConfirmClickListener(
				this));

		testReset = (Button) findViewById(IdResources.testReset);
		testReset.setOnClickListener(new BalanceResetClickListener(this));

		// logScroll is static too and is replaced the same way as logView.
		UiHelper.logScroll = (ScrollView) findViewById(IdResources.scrollView);
	}

	@Override
	public void onDeviceConnected() {
		// 连接上设备
		UiHelper.appendLog("Device connected......");
		// 检测IC卡插上，进行寻卡
		UiHelper.appendLog("checkCard......");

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
		// 显示执行结果信息
		UiHelper.appendLog("Display# " + message);

	}

	@Override
	public void onError(ErrorCode errorCode, String method) {
		UiHelper.appendLog(method + "(" + errorCode + ")");

	}

	@Override
	public void onNoDeviceDetected() {
		UiHelper.appendLog("onNoDeviceDetected......");

	}

	@Override
	protected void onPause() {
		// Swapping in an empty adaptor before the activity pauses keeps driver callbacks from
		// reaching this screen while it is in the background.
		SwipeApplication.getDriver().setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());

		super.onPause();
	}

	@Override
	public void onPowerDown() {

	}

	@Override
	protected void onResume() {
		// Re-registers on every resume, so callbacks reach this activity again after it returns
		// from DeviceListActivity or another screen.
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		super.onResume();
	}

	@Override
	public void onReturnCheckCardResult(CheckCardResult result,
			Hashtable<String, String> decodeData) {
		// 检测到设备返回寻卡结果
		UiHelper.appendLog("checkCardResult#" + result);
		UiHelper.appendTable(decodeData);

		// Both fields are overwritten for every result, including failures, so a later online
		// request uses whatever this last card check returned.
		deviceId = decodeData.get("deviceId");
		authData = decodeData.get("authData");
		if (result == CheckCardResult.OLD_DEVICE) {
			UiHelper.appendLog("\u4e00\u4ee3\u8bbe\u5907\uff0c\u78c1\u6761\u5361");

			// 回显
			UiHelper.appendTable(decodeData);
		} else if (result == CheckCardResult.MCR) {
			// These locals shadow the fields of the same name but read the same keys, so they hold
			// the same values as the fields just set.
			String track2Ex = decodeData.get("encTrack2Ex");
			String deviceId = decodeData.get("deviceId");
			String trackKsn = decodeData.get("trackKsn");
			String authData = decodeData.get("authData");

			UiHelper.appendLog("\u78c1\u9053\u89e3\u5bc6\u4e2d.....");
			// Only the magnetic-stripe path starts a server request here; the track data is sent
			// for decryption.
			new BalanceAuthRequestTask(this, track2Ex, deviceId, trackKsn,
					authData).execute();
		} else if (result == CheckCardResult.ICC) {
			// An IC card result only logs here.
			UiHelper.appendLog("IC\u5361");
		} else {
			UiHelper.appendLog("\u5237\u5361\u5931\u8d25");

		}
	}

	@Override
	public void onReturnPINResult(PINResult result, String ksn, String pinBlock) {
		UiHelper.appendLog("onReturnPINResult......");

		UiHelper.appendLog("PINResult#" + result);
		UiHelper.appendLog("pinKsn#" + ksn);
		UiHelper.appendLog("PIN#" + pinBlock);
	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> applications) {
		UiHelper.appendLog("applicationList# " + applications.toString());

	}

	@Override
	public void onReturnPowerOnIccResult(boolean result, String ksn, String ATR,
			int atrLen) {
		UiHelper.appendLog("\u4e0a\u7535\u662f\u5426\u6210\u529f#" + result);
	}

	// ===下面是断电的接口。
	@Override
	public void onReturnPowerOffIccResult(boolean result) {
		UiHelper.appendLog("\u4e0b\u7535\u662f\u5426\u6210\u529f#" + result);

	}

	@Override
	public void onReturnApduResult(boolean result, String apduResponse, int len) {
		UiHelper.appendLog("Apdu\u662f\u5426\u6210\u529f#" + result);
		UiHelper.appendLog("Apdu#" + apduResponse);

	}

	@Override
	public void onReturnTransactionResult(TransactionResult result,
			Hashtable<String, String> transInfo) {
		// 离线返回 or 联机返回
		UiHelper.appendLog("TransactionResult#" + result);

		UiHelper.appendTable(transInfo);
		// transInfo must not be null. A notification is sent if any one of the script, reversal or
		// TC values is non-empty; all three are placed in the JSON either way.
		if (!UiHelper.isEmptyOrNull(transInfo.get("scriptData"))
				|| !UiHelper.isEmptyOrNull(transInfo.get("reversalData"))
				|| !UiHelper.isEmptyOrNull(transInfo.get("tcData"))) {
			// 需要执行上送、脚本、冲正操作
			JSONObject json = new JSONObject();
			try {
				json.put("msgType", "49904331");
				json.put("boxId", deviceId); // 终端设备唯一标识（设备ID）
				json.put("pAccount", "");
				// Sent as a number here, unlike getJson, which sends a string.
				json.put("amount", amount);
				json.put("authNo", "");
				json.put("icCardSn", "");
				json.put("issueScrRstFlg", "");
				json.put("icCardDataKsn", (transInfo.get("pbocKsn"))); // IC卡数据KSN信息
				json.put("scrRstIcData", transInfo.get("scriptData")); // IC卡发卡行脚本结果集
				json.put("reversalIcData", transInfo.get("reversalData")); // IC卡冲正数据集
				json.put("tcIcData", transInfo.get("tcData")); // TC数据
				// orderId is taken from the transaction data, not from the orderId field, and is
				// left out if the driver does not supply it.
				json.put("orderId", transInfo.get("orderId")); 
				json.put("cliVer", "1.0"); // 客户端版本号
				json.put("orderSource", "ANDROID"); // 订单源
				json.put("billsMID", billsMID);
				json.put("billsTID", billsTID);
				json.put("customerId", customerId);// 客户唯一识别码
				json.put("saleType", "10");
			} catch (JSONException e) {
				UiHelper.appendLog("JSONException#" + e);
			}
			UiHelper.appendLog("\u4ea4\u6613\u7ed3\u679c\u62a5\u6587" + "#" + json.toString());

			// The result of the notification is handled by BalanceNotifyTask, not by this
			// callback.
			new BalanceNotifyTask(this, json.toString()).execute();

		} else {
			UiHelper.appendLog("\u4e0d\u9700\u8981\u811a\u672c\u3001\u51b2\u6b63\u3001TC\u4e0a\u9001......");

			// 不需要执行上送、脚本、冲正操作
		}

	}

	@Override
	public void onReturnCheckDeviceResult(boolean result) {

	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> data) {

	}

	@Override
	public void onReturnKsn(Hashtable<String, String> transInfo) {

	}

	@Override
	public void onReturnAuthenticateDeviceResult(String devCsn, String encrypedData) {

	}

	@Override
	public void onReturnPAN(String pan) {
		// The PAN is shown in plain text in the on-screen log.
		UiHelper.appendLog("PAN#" + pan);
	}

	@Override
	public void onReturnPrintInfoResult(PrintInfoResult result) {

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
	public void onReturnOfflineInquiry(
			Hashtable<String, Object> transactionRecords) {

	}

	@Override
	public void onReturnUpdateAIDResult(boolean result) {

	}

	@Override
	public void onReturnUpdateRIDResult(boolean result) {

	}
}
