/*
 * Runs an IC card offline-inquiry demo on an Android screen through the shared card-reader driver
 * from SwipeApplication.getDriver(). The book-order button runs CreateCancelOrderTask. The pay
 * button either opens DeviceListActivity to pick a Bluetooth reader, or, when a reader is already
 * present, calls checkCard, which converts orderTime into the authentication random number sent to
 * the driver. The activity registers itself as the driver's delegate in onResume and in pay, and
 * puts a fresh UMSSwipeDelegateAdaptor in its place in onPause, so driver callbacks reach it only
 * while it is in the foreground. Most callbacks log their own name and defer to BaseActivity, but
 * the check-card and offline-inquiry callbacks print the returned data instead.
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
import com.lanberix.chinaums.R;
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

public class ICTransactionDetailActivity extends BaseActivity {

	private Button bookorder;
	private Button pay;
	private Button testReset;

	/**
	 * Authentication random number for the driver; checkCard copies the converted orderTime into
	 * it just before each driver call, so its empty initial value is never sent.
	 */
	private String authRandomNum = "";
	/**
	 * Amount passed unchanged to the driver's checkCard; nothing in this class changes it from 0.
	 */
	private int amount = 0;
	private String deviceId = "";
	private String authData = "";
	private Boolean isTestReversal = Boolean.valueOf(false);
	/**
	 * Request code for the DeviceListActivity launch in pay; onActivityResult acts only on results
	 * that carry this code.
	 */
	private static final int REQUEST_CONNECT_DEVICE = 1;

	String customerId = "000060019816";
	String billsMID = "001584056912078";
	String billsTID = "20780003";
	String orderId = "622014042426655860";
	/**
	 * Order time text expected in the form yyyy-MM-dd HH:mm:ss; while it is empty or null
	 * checkCard only logs a prompt, and after a successful conversion it is overwritten with the
	 * compact yyyyMMddHHmmss00 form.
	 */
	String orderTime = "";

	/**
	 * Converts orderTime and starts the card check, e.g. 2000-01-02 03:04:05 is parsed and
	 * reformatted to 2000010203040500. The driver then gets orderId, the first 12 characters
	 * 200001020304, the full 16-character value, the offline-inquiry PBOC option, the goods
	 * transaction type, amount, the full value again and a fixed literal.
	 */
	@SuppressLint("SimpleDateFormat")
	private void checkCard() {
		if (UiHelper.isEmptyOrNull(orderTime)) {
			UiHelper.appendLog("认证随机数为空，请先下单~");
		} else {
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat();

				dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
				// 转化
				Date date = dateFormat.parse(orderTime);
				// 改回格式
				dateFormat.applyPattern("yyyyMMddHHmmss00");
				orderTime = dateFormat.format(date);
				UiHelper.appendLog("转换时间成功！");
			} catch (ParseException e) {
				e.printStackTrace();
				UiHelper.appendLog("转换时间失败！");
			}

			authRandomNum = orderTime;
			UiHelper.appendLog("authRandomNum#" + authRandomNum);
			
			UiHelper.appendLog("PbocOption#OFFLINE_INQUIRY_TRANSACTIONS");
			// substring(0, 12) requires authRandomNum to hold at least 12 characters; a converted
			// value always has 16, but an unparsed raw value may have fewer.
			SwipeApplication.getDriver()
					.checkCard(orderId, authRandomNum.substring(0, 12),
							authRandomNum, UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_TRANSACTIONS,
							UMSSwipeBasic.TransactionType.GOODS, amount, authRandomNum, "01000060019816");
		}
	}




	/**
	 * Pay-button action; the cast requires the driver to be a UMSSwipeICC. With no reader present
	 * it opens the picker and returns, and onActivityResult does not start checkCard, so pay must
	 * be pressed again once the reader is connected.
	 */
	final void pay() {
		UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
		// Registering here as well as in onResume makes the card-check callbacks that follow
		// arrive at this activity.
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		boolean deviceConnected = driver.isDevicePresent();
		if(deviceConnected == false){
			Intent intent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
		}else{
			UiHelper.appendLog("蓝牙已连接~");
			UiHelper.appendLog("Device connected......");
			UiHelper.appendLog("checkCard......");
			checkCard();
		}
		
	}


	/**
	 * 预下单
	 */
	public void bookOrder() {
		CreateCancelOrderTask createCancelOrderTask = new CreateCancelOrderTask(this);
		createCancelOrderTask.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only the picker's result is handled; any result code other than RESULT_OK, such as a
		// cancelled pick, leaves the driver untouched.
		if (requestCode == REQUEST_CONNECT_DEVICE) {
			// 设置deviceAddress
			if (resultCode == Activity.RESULT_OK) {
				// getExtras() is dereferenced directly, so a RESULT_OK reply must carry extras
				// holding both the address and name keys.
				String deviceAddress = intent.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				String deviceLabel = intent.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_NAME);
				// The name goes first and the address second; the outcome of the connection is
				// reported later through the delegate callbacks.
				SwipeApplication.getDriver().startBluetooth(deviceLabel,
						deviceAddress);
				UiHelper.appendLog("Connecting to device#" + deviceLabel);

			}
		}
	}

	/**
	 * This and most callbacks below only add a log line with their own name and then leave further
	 * handling to BaseActivity.
	 */
	@Override
	public void onBatteryLow(UMSSwipeBasic.BatteryStatus status) {
		UiHelper.appendLog("onBatteryLow--->");
		super.onBatteryLow(status);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ic_transaction_detail);
		// UiHelper.logView and logScroll are static fields that the offline screen assigns too, so
		// the screen whose onCreate ran last owns them.
		UiHelper.logView = (TextView) findViewById(IdResources.txtOutput);

		this.bookorder = ((Button) findViewById(IdResources.bookorder));
		this.bookorder.setOnClickListener(new BookOrderClickListener(this));

		this.pay = ((Button) findViewById(IdResources.pay));
		this.pay.setOnClickListener(new PayClickListener(this));

		testReset = ((Button) findViewById(IdResources.testReset));
		this.testReset.setOnClickListener(new DetailResetClickListener(this));

		UiHelper.logScroll = ((ScrollView) findViewById(IdResources.scrollView));
	}

	@Override
	public void onDeviceConnected() {
		UiHelper.appendLog("onDeviceConnected--->");
		super.onDeviceConnected();
	}

	@Override
	public void onDeviceDisconnected() {
		UiHelper.appendLog("onDeviceDisconnected--->");
		super.onDeviceDisconnected();
	}

	@Override
	public void onDevicePlugged() {
		UiHelper.appendLog("onDevicePlugged--->");
		super.onDevicePlugged();
	}

	@Override
	public void onDeviceUnplugged() {
		UiHelper.appendLog("onDeviceUnplugged--->");
		super.onDeviceUnplugged();
	}

	@Override
	public void onDisplayText(String text) {
		UiHelper.appendLog("onDisplayText--->");
		super.onDisplayText(text);
	}

	@Override
	public void onError(UMSSwipeBasic.ErrorCode errorCode, String errorMessage) {
		UiHelper.appendLog("onError--->");
		super.onError(errorCode, errorMessage);
	}

	@Override
	public void onNoDeviceDetected() {
		UiHelper.appendLog("onNoDeviceDetected--->");
		super.onNoDeviceDetected();
	}

	@Override
	protected void onPause() {
		// A fresh UMSSwipeDelegateAdaptor takes this activity's place as delegate, so driver
		// callbacks stop reaching a paused screen until onResume registers it again.
		SwipeApplication.getDriver().setUMSSwipeDelegate(
				new UMSSwipeDelegateAdaptor());
		super.onPause();
	}

	@Override
	public void onPowerDown() {
		UiHelper.appendLog("onPowerDown--->");
		super.onPowerDown();
	}

	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> tlv) {
		UiHelper.appendLog("onRequestOnlineProcess--->");
		super.onRequestOnlineProcess(tlv);
	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> appList) {
		UiHelper.appendLog("onRequestSelectApplication--->");
		super.onRequestSelectApplication(appList);
	}

	@Override
	protected void onResume() {
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		super.onResume();
	}

	@Override
	public void onReturnApduResult(boolean success, String apduResponse,
			int apduResponseLength) {
		UiHelper.appendLog("onReturnApduResult--->");
		super.onReturnApduResult(success, apduResponse, apduResponseLength);
	}

	@Override
	public void onReturnAuthenticateDeviceResult(String arg0, String arg1) {
		UiHelper.appendLog("onReturnAuthenticateDeviceResult--->");
		super.onReturnAuthenticateDeviceResult(arg0, arg1);
	}

	/**
	 * Unlike most callbacks this one skips the base method: it logs the result name and dumps
	 * decodeData via appendTable, and checkCardResult must not be null because name() is called on
	 * it.
	 */
	@Override
	public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult checkCardResult,
			Hashtable<String, String> decodeData) {
		UiHelper.appendLog("onReturnCheckCardResult--->"
				+ checkCardResult.name());
		UiHelper.appendTable(decodeData);
		
	}

	@Override
	public void onReturnCheckDeviceResult(boolean success) {
		UiHelper.appendLog("onReturnCheckDeviceResult--->");
		super.onReturnCheckDeviceResult(success);
	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> content) {
		UiHelper.appendLog("onReturnDeviceInfo--->");
		super.onReturnDeviceInfo(content);
	}

	/**
	 * Offline-transaction replies are not printed on this screen, unlike the offline-inquiry data
	 * handled further down.
	 */
	@Override
	public void onReturnGetOfflineTransactionInfoResult(
			Hashtable<String, String> transactionData) {
		UiHelper.appendLog("onReturnGetOfflineTransactionInfoResult--->");
		super.onReturnGetOfflineTransactionInfoResult(transactionData);
	}

	@Override
	public void onReturnGetOfflineTransactionsResult(int transactionCount,
			ArrayList<Hashtable<String, String>> transactionsData) {
		UiHelper.appendLog("onReturnGetOfflineTransactionsResult--->");
		super.onReturnGetOfflineTransactionsResult(transactionCount,
				transactionsData);
	}

	@Override
	public void onReturnKsn(Hashtable<String, String> ksnInfo) {
		UiHelper.appendLog("onReturnKsn--->");
		super.onReturnKsn(ksnInfo);
	}

	/**
	 * Also skips the base method; each key of the inquiry data is logged with its value, and a
	 * null map leaves only the callback name in the log.
	 */
	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> dataHash) {
		UiHelper.appendLog("onReturnOfflineInquiry--->");
		if (dataHash != null) {
			for (String key : dataHash.keySet()) {
				UiHelper.appendLog(key + "--->" + dataHash.get(key));
			}
		}
	}

	@Override
	public void onReturnPAN(String encryptData) {
		UiHelper.appendLog("onReturnPAN--->");
		super.onReturnPAN(encryptData);
	}

	@Override
	public void onReturnPINResult(UMSSwipeBasic.PINResult pinResult,
			String encryptedPINDate, String ksn) {
		UiHelper.appendLog("onReturnPINResult--->");
		super.onReturnPINResult(pinResult, encryptedPINDate, ksn);
	}

	@Override
	public void onReturnPowerOffIccResult(boolean success) {
		UiHelper.appendLog("onReturnPowerOffIccResult--->");
		super.onReturnPowerOffIccResult(success);
	}

	@Override
	public void onReturnPowerOnIccResult(boolean success, String atr,
			String atrLength, int returnCode) {
		UiHelper.appendLog("onReturnPowerOnIccResult--->");
		super.onReturnPowerOnIccResult(success, atr, atrLength, returnCode);
	}

	@Override
	public void onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult printInfoResult) {
		UiHelper.appendLog("onReturnPrintInfoResult--->");
		super.onReturnPrintInfoResult(printInfoResult);
	}

	@Override
	public void onReturnTransactionResult(UMSSwipeBasic.TransactionResult transactionResult,
			Hashtable<String, String> transactionData) {
		UiHelper.appendLog("onReturnTransactionResult--->");
		super.onReturnTransactionResult(transactionResult, transactionData);
	}

	@Override
	public void onReturnUpdateAIDResult(boolean success) {
		UiHelper.appendLog("onReturnUpdateAIDResult--->");
		super.onReturnUpdateAIDResult(success);
	}

	@Override
	public void onReturnUpdateRIDResult(boolean success) {
		UiHelper.appendLog("onReturnUpdateRIDResult--->");
		super.onReturnUpdateRIDResult(success);
	}

	@Override
	public void onReturnUpgradeFirmwareProgress(UMSSwipeBasic.UpgradeFirmwareInfo firmwareResult, String upgradeProgress) {
		UiHelper.appendLog("onReturnUpgradeFirmwareProgress--->");
		super.onReturnUpgradeFirmwareProgress(firmwareResult,upgradeProgress);
	}

	@Override
	public void onStartPboc() {
		UiHelper.appendLog("onStartPboc--->");
		super.onStartPboc();
	}

	@Override
	public void onWaitingForCard() {
		UiHelper.appendLog("onWaitingForCard--->");
		super.onWaitingForCard();
	}
}
