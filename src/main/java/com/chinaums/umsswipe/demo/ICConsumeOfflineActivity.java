/*
 * Runs an offline card purchase on a Bluetooth card reader, logging each step to the on-screen
 * text view. pay opens DeviceListActivity when no reader is present, onActivityResult starts
 * Bluetooth, and onDeviceConnected or an already present reader leads to checkCard, which requests
 * OFFLINE_PAY with a value derived from orderTime. Driver callbacks reach this activity only
 * between onResume and onPause; they store deviceId and authData and log results, and no payment
 * message is built or sent here.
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

/**
 * 脱机消费流程
 */
public class ICConsumeOfflineActivity extends BaseActivity {
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private Button bookorder, pay, testReset,confirmTransaction;
	
	/**
	 * Set by checkCard to the reformatted order time and passed to the driver in several argument
	 * slots.
	 */
	private String authRandomNum = "";

	//消费金额
	private int amount = 1;
	/**
	 * Overwritten by every check-card result, with null when the table lacks the key.
	 */
	private String deviceId = "", authData = "";
	
	private Boolean isTestReversal = false;

	String customerId = "YOUR_CUSTOMER_ID";
	String billsMID = "YOUR_MERCHANT_ID";
	String billsTID = "YOUR_TERMINAL_ID";
	String orderId = "622014042426655860";
	/**
	 * checkCard refuses to start until this is non-empty, then replaces it with its compact form.
	 */
	String orderTime= "";
	
	

	/**
	 * 下单
	 */
	final void bookOrder() {
		new OfflineOrderTask(this).execute();
	}

	//检测IC卡
	@SuppressLint("SimpleDateFormat") 
	private void checkCard() {
		// No order time means no auth random number, so the card read is never started.
		if (UiHelper.isEmptyOrNull(orderTime)) {
			UiHelper.appendLog("认证随机数为空，请先下单~");
		} else {
			try {
				// Rewrites yyyy-MM-dd HH:mm:ss as 14 digits of year through second plus two
				// literal zeros, 16 characters.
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
			// Requests OFFLINE_PAY of amount as a GOODS transaction with an empty final argument;
			// the 16-character value fills three slots and its first 12 characters (year through
			// minute) one more.
			SwipeApplication.getDriver().checkCard(orderId, authRandomNum.substring(0, 12), authRandomNum, PbocOption.OFFLINE_PAY, TransactionType.GOODS, amount, authRandomNum, "");
		}
	}

	// 消费
	final void pay() {
		// The cast throws if the driver is not a UMSSwipeICC; setting the delegate first routes
		// connection and card callbacks here.
		UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		
		// 如果没有连接设备，进入DeviceListActivity，进行蓝牙扫描
		if (!driver.isDevicePresent()) {
			// Launch the DeviceListActivity to see devices and do scan
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			// The picked reader is connected in onActivityResult, and onDeviceConnected then calls
			// checkCard.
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
		if (requestCode == REQUEST_CONNECT_DEVICE) {
			// Only RESULT_OK starts Bluetooth; a cancelled picker leaves the reader unconnected
			// without any log.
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
		setContentView(R.layout.activity_ic_offline);
		// UiHelper.logView and logScroll are static, so the activity that sets them last receives
		// the log output.
		UiHelper.logView = (TextView) findViewById(R.id.log);
		bookorder = (Button) findViewById(R.id.bookorder);
		bookorder.setOnClickListener(new OfflineBookOrderListener(this));
		pay = (Button) findViewById(R.id.pay);
		pay.setOnClickListener(new OfflinePayListener(this));
		confirmTransaction = (Button) findViewById(R.id.confirmTransaction);
		confirmTransaction.setOnClickListener(new OfflineConfirmListener(this));
		testReset = (Button) findViewById(R.id.testReset);
		testReset.setOnClickListener(new OfflineResetListener(this));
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
		UiHelper.appendLog("onError#" + errorMessage + "(" + errorCode + ")");
	}

	@Override
	public void onNoDeviceDetected() {
		UiHelper.appendLog("onNoDeviceDetected......");
	}

	@Override
	protected void onPause() {
		// A UMSSwipeDelegateAdaptor stands in while paused so callbacks do not reach this
		// activity; onResume puts this activity back.
		SwipeApplication.getDriver().setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
		super.onPause();
	}

	@Override
	public void onPowerDown() {

	}

	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> tlv) {
		// Only logged: this flow builds and sends no online message.
		UiHelper.appendLog("Request online process......");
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

		// Stored for every result type, failures included.
		deviceId = decodeData.get("deviceId");
		authData = decodeData.get("authData");

		// checkCardResult must be non-null here, since name() is called on it.
		UiHelper.appendLog("onReturnCheckCardResult--->" + checkCardResult.name());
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
		UiHelper.appendLog("onReturnTransactionResult#" + transactionResult);
		UiHelper.appendTable(decodeData);
		// Only OFFLINE_ACCEPTED gets its own message; every other result logs its enum name, and a
		// null transactionResult makes the switch throw NullPointerException.
		switch (transactionResult) {
		case OFFLINE_ACCEPTED:
			UiHelper.appendLog("脱机交易成功--->");
			break;
			default:
				UiHelper.appendLog("default--->" + transactionResult.name());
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
