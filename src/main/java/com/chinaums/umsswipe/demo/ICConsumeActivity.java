/*
 * Runs an online card purchase on a Bluetooth card reader and logs every step to an on-screen text
 * view. pay either opens DeviceListActivity to pick a reader, whose connection ends in
 * onDeviceConnected, or goes straight to checkCard when a reader is present; checkCard starts the
 * card read with a value derived from orderTime. The driver then calls back here as delegate:
 * onReturnCheckCardResult stores deviceId and authData, onRequestOnlineProcess builds the payment
 * message for OnlinePayResultTask, and onReturnTransactionResult may send a follow-up through
 * TransactionNotifyTask. Callbacks arrive only between onResume and onPause.
 */
package com.chinaums.umsswipe.demo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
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
 * 终端消费流程
 */
public class ICConsumeActivity extends BaseActivity {
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private Button bookorder, pay, testReset,confirmTransaction;
	/**
	 * Set by checkCard to the reformatted order time; getJson sends it as authRandomNum.
	 */
	String authRandomNum = "";

	//消费金额
	private int amount = 1;
	/**
	 * Filled from each check-card result table, null included when a key is absent; getJson sends
	 * both, and the transaction notification reuses deviceId as boxId.
	 */
	private String deviceId = "", authData = "";
	
	Boolean isTestReversal = false;
	
	/**
	 * Merchant identifiers copied into both the payment message and the transaction notification.
	 */
	String customerId = "YOUR_CUSTOMER_ID";
	String billsMID = "YOUR_MERCHANT_ID";
	String billsTID = "YOUR_TERMINAL_ID";
	String orderId = "622014042426655860";
	/**
	 * checkCard will not start until this is non-empty, then overwrites it with its compact form.
	 */
	String orderTime= "";
	
	

	/**
	 * 下单
	 */
	final void bookOrder() {
		new ConsumeOrderTask(this).execute();
	}

	/**
	 * 检测卡片，以下单时间作为认证随机数
	 */
	@SuppressLint("SimpleDateFormat") 
	private void checkCard() {
		// Without an order time there is no auth random number to derive, so the card read is not
		// started at all.
		if (UiHelper.isEmptyOrNull(orderTime)) {
			UiHelper.appendLog("认证随机数为空，请先下单~");
		} else {
			try {
				// Parses the dash-and-colon form and rewrites it as 14 digits of year through
				// second plus two literal zeros, 16 characters in all.
				SimpleDateFormat sdf = new SimpleDateFormat();
				sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
				Date gettime = sdf.parse(orderTime);
				sdf.applyPattern("yyyyMMddHHmmss00");
				orderTime = sdf.format(gettime);
				UiHelper.appendLog("转换时间成功！");
			} catch (ParseException e) {
				e.printStackTrace();
				UiHelper.appendLog("转换时间失败！");
			}
			authRandomNum = orderTime;
			UiHelper.appendLog("authRandomNum#" + authRandomNum);
			// Requests ONLINE_PAY of amount as a GOODS transaction; the 16-character value fills
			// three argument slots and its first 12 characters (year through minute) another.
			SwipeApplication.getDriver().checkCard(orderId, authRandomNum.substring(0, 12), authRandomNum, PbocOption.ONLINE_PAY, TransactionType.GOODS, amount, authRandomNum, "0100006001981600");
		}
	}

	/**
	 * Builds the online message from the driver's card data table plus this activity's fields;
	 * msgType and merchant fields depend on option, and any other option gets only the shared
	 * fields. Android's org.json removes a key when put gets null, so entries missing from values
	 * are left out. Any exception is logged and the partly filled object is returned.
	 */
	private JSONObject getJson(Hashtable<String, String> values, PbocOption option) {
		JSONObject json = new JSONObject();
		try {
			json.put("customerId", customerId);
			json.put("saleType", "10");
			json.put("orderId", orderId);
			if (option.equals(PbocOption.ONLINE_PAY)) {
				json.put("billsMID", billsMID);
				json.put("billsTID", billsTID);
				json.put("msgType", "21000500");
				// Sent as a decimal string, e.g. 1 becomes "1", whereas the transaction
				// notification puts amount as a number.
				json.put("amount", "" + amount);
			} else if (option.equals(PbocOption.ONLINE_INQUIRY)) {
				json.put("msgType", "21000507");
			} else if (option.equals(PbocOption.ONLINE_CANCEL)) {
				json.put("billsMID", billsMID);
				json.put("billsTID", billsTID);
				json.put("msgType", "29902500");
			}						
			json.put("personIdData", values.get("encPIN"));
			json.put("boxId", deviceId);
			json.put("authRandomNum", authRandomNum);
			json.put("authData", authData);
			json.put("icCardSn", values.get("cardSeqNum"));
			json.put("icCardData", values.get("icData"));
			json.put("pinKsn", values.get("pinKsn"));
			json.put("trackKsn", values.get("trackKsn"));
			json.put("icCardDataKsn", values.get("pbocKsn"));
			json.put("track2DataKsn", values.get("encTrack2Ex"));
			json.put("personIdDataKsn", values.get("encPIN"));
		} catch (Exception e) {
			UiHelper.appendLog("JSONException#" + e);
		}
		return json;
	}

	// 消费
	final void pay() {
		// The cast throws if the driver is not a UMSSwipeICC; the delegate is set first so
		// connection and card callbacks reach this activity.
		UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		if (!driver.isDevicePresent()) {
			// Launch the DeviceListActivity to see devices and do scan
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			// The chosen reader is connected in onActivityResult; onDeviceConnected then starts
			// the card check.
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
		} else {
			UiHelper.appendLog("蓝牙已连接~");
			UiHelper.appendLog("Device connected......");
			UiHelper.appendLog("checkCard......");
			checkCard();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled picker, leaves the reader
		// unconnected and logs nothing.
		if (requestCode == REQUEST_CONNECT_DEVICE) {
			if (resultCode == RESULT_OK) {
				String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				String deviceName = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
				SwipeApplication.getDriver().startBluetooth(deviceName, address);
				UiHelper.appendLog("Connecting to device#" + deviceName);
			}
		}
	}

	@Override
	public void onBatteryLow(BatteryStatus batteryStatus) {
		UiHelper.appendLog("onBatterLow......");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ic_consume);
		// UiHelper.logView and logScroll are static, so whichever activity sets them last owns the
		// log output.
		UiHelper.logView = (TextView) findViewById(R.id.log);
		bookorder = (Button) findViewById(R.id.bookorder);
		bookorder.setOnClickListener(new ConsumeBookOrderListener(this));
		pay = (Button) findViewById(R.id.pay);
		pay.setOnClickListener(new ConsumePayListener(this));
		confirmTransaction = (Button) findViewById(R.id.confirmTransaction);
		confirmTransaction.setOnClickListener(new ConsumeConfirmListener(this));
		testReset = (Button) findViewById(R.id.testReset);
		testReset.setOnClickListener(new ConsumeResetListener(this));
		UiHelper.logScroll = (ScrollView) findViewById(R.id.scrollView1);
	}

	@Override
	public void onDeviceConnected() {
		UiHelper.appendLog("Device connected......");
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
	public void onDisplayText(String text) {
		UiHelper.appendLog("Display# " + text);
	}

	@Override
	public void onError(ErrorCode errorCode, String errorMessage) {
		UiHelper.appendLog(errorMessage + "(" + errorCode + ")");
	}

	@Override
	public void onNoDeviceDetected() {
		UiHelper.appendLog("onNoDeviceDetected......");
	}

	@Override
	protected void onPause() {
		// Swapping in a UMSSwipeDelegateAdaptor keeps driver callbacks away from a paused
		// activity; onResume restores this one.
		SwipeApplication.getDriver().setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
		super.onPause();
	}

	@Override
	public void onPowerDown() {

	}

	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> tlv) {
		UiHelper.appendLog("Request online process......");
		UiHelper.appendTable(tlv);
		// The tag table becomes the ONLINE_PAY message, which is logged in full, card fields
		// included, and handed to OnlinePayResultTask.
		JSONObject json = getJson(tlv, PbocOption.ONLINE_PAY);
		String flowString = json.toString();
		UiHelper.appendLog("联机交易报文#" + flowString);
		new OnlinePayResultTask(this, flowString).execute();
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
	public void onReturnApduResult(boolean success, String apduResponse, int apduResponseLength) {
		UiHelper.appendLog("Apdu是否成功#" + success);
		UiHelper.appendLog("Apdu#" + apduResponse);
	}

	@Override
	public void onReturnAuthenticateDeviceResult(String serialNum, String sigInfo) {
		
	}

	@Override
	public void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> decodeData) {
		UiHelper.appendLog("checkCardResult#" + checkCardResult);
		UiHelper.appendTable(decodeData);
		// Stored before branching, so every result type, failures included, overwrites them.
		deviceId = decodeData.get("deviceId");
		authData = decodeData.get("authData");
		if (checkCardResult == CheckCardResult.OLD_DEVICE) {
			UiHelper.appendLog("一代设备，磁条卡");
			UiHelper.appendTable(decodeData);
		} else if (checkCardResult == CheckCardResult.MCR) {
			// 检测到磁条卡
			String orderId = decodeData.get("encTrack2Ex");
			String cardHint = decodeData.get("deviceId");
			String salt = decodeData.get("trackKsn");
			String value = decodeData.get("authData");
			UiHelper.appendLog("磁道解密中.....");
			new TrackDecryptTask(this, orderId, cardHint, salt, value).execute();
		} else if (checkCardResult == CheckCardResult.ICC) {
			// 检测到IC卡
			UiHelper.appendLog("IC卡");
		} else {
			UiHelper.appendLog("刷卡失败");
		}
	}

	@Override
	public void onReturnCheckDeviceResult(boolean pass) {
		
	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> deviceInfo) {

	}

	@Override
	public void onReturnKsn(Hashtable<String, String> ksns) {

	}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> ins) {

	}

	@Override
	public void onReturnPAN(String pan) {
		UiHelper.appendLog("PAN#" + pan);
	}

	@Override
	public void onReturnPINResult(PINResult pinResult, String ksn, String pin) {
		UiHelper.appendLog("onReturnPINResult......");
		UiHelper.appendLog("PINResult#" + pinResult);
		UiHelper.appendLog("pinKsn#" + ksn);
		UiHelper.appendLog("PIN#" + pin);
	}

	@Override
	public void onReturnPowerOffIccResult(boolean success) {
		UiHelper.appendLog("下电是否成功#" + success);
	}

	@Override
	public void onReturnPowerOnIccResult(boolean success, String ksn, String atrResponse, int atrResponseLength) {
		UiHelper.appendLog("上电是否成功#" + success);
	}

	@Override
	public void onReturnPrintInfoResult(PrintInfoResult arg0) {
		
	}

	@Override
	public void onReturnTransactionResult(TransactionResult transactionResult, Hashtable<String, String> decodeData) {
		UiHelper.appendLog("TransactionResult#" + transactionResult);
		UiHelper.appendTable(decodeData);
		// Sends a follow-up when at least one of scriptData, reversalData or tcData is non-empty;
		// for example, only tcData present still sends, while all three empty or missing just
		// logs.
		if (!(UiHelper.isEmptyOrNull(decodeData.get("scriptData")) && UiHelper.isEmptyOrNull(decodeData.get("reversalData")) && UiHelper.isEmptyOrNull(decodeData.get("tcData")))) {
			JSONObject json = new JSONObject();
			try {
				// pAccount, authNo and icCardSn go out as empty strings, and orderId comes from
				// the result table rather than the orderId field.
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
			// If a put failed, the partly built object is still serialized and sent.
			String flowString = json.toString();
			UiHelper.appendLog("交易结果报文#" + flowString);
			new TransactionNotifyTask(this, flowString).execute();
		}else{
			UiHelper.appendLog("不需要脚本、冲正、TC上送......");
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
