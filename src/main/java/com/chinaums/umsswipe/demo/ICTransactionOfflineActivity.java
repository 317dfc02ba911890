/*
 * Reads a reader's stored offline transactions through a chain of driver calls and delegate
 * callbacks. The start button only makes sure a reader is chosen: if none is present it opens
 * DeviceListActivity and stores the picked address and name without connecting. The query button
 * then connects over Bluetooth with that stored pair; onDeviceConnected asks the driver for the
 * KSN, and onReturnKsn requests the offline transaction list. The start button's picker therefore
 * has to succeed first, and the activity stays the driver's delegate from onResume until onPause
 * puts a fresh UMSSwipeDelegateAdaptor in its place. Most other callbacks log their name and defer
 * to BaseActivity.
 */
package com.chinaums.umsswipe.demo;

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

import java.util.ArrayList;
import java.util.Hashtable;

public class ICTransactionOfflineActivity extends BaseActivity {

	private Button start;
	private Button query;
	private Button testReset;
	/**
	 * Reader address and name saved from the device picker for queryTransaction; both stay null
	 * until a pick returns RESULT_OK.
	 */
	private String address;
	private String name;

	private String authRandomNum = "";
	private int amount = 0;
	private String deviceId = "";
	private String authData = "";
	private Boolean isTestReversal = Boolean.valueOf(false);
	/**
	 * Request code for the picker launched in connectDevice, matched in onActivityResult.
	 */
	private static final int REQUEST_CONNECT_DEVICE = 1;


	private String customerId = "000060019816";
	private String billsMID = "001584056912078";
	private String billsTID = "20780003";
	private String orderId = "622014042426655860";
	private String orderTime = "";
	
	
	/**
	 * Start-button action; the cast requires a UMSSwipeICC driver. When a reader is already
	 * present it only logs, so address and name are set only through the picker path.
	 */
	final void connectDevice() {
		UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
		// Registers this activity before any driver traffic, so the callbacks of the later query
		// chain reach it.
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		boolean deviceConnected = driver.isDevicePresent();
		if(deviceConnected == false){
			Intent intent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
		}else{
			UiHelper.appendLog("蓝牙已连接~");
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// On RESULT_OK the chosen address and name are only stored and logged; no connection
		// starts here, which waits for queryTransaction.
		if (requestCode == REQUEST_CONNECT_DEVICE) {
			// 设置deviceAddress
			if (resultCode == Activity.RESULT_OK) {
				 address = intent.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				 name = intent.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_NAME);
				UiHelper.appendLog("address#" + address + "\nname#"+name);

			}
		}
	}

	@Override
	public void onBatteryLow(UMSSwipeBasic.BatteryStatus status) {
		UiHelper.appendLog("onBatteryLow--->");
		super.onBatteryLow(status);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_ic_transaction_offline_query);
		UiHelper.logView = (TextView) findViewById(IdResources.txtOutput);

		this.start = ((Button) findViewById(IdResources.start));
		this.start.setOnClickListener(new ConnectDeviceClickListener(this));

		this.query = ((Button) findViewById(IdResources.query));
		this.query.setOnClickListener(new QueryTransactionClickListener(this));

		this.testReset = ((Button) findViewById(IdResources.testReset));
		this.testReset.setOnClickListener(new OfflineResetClickListener(this));

		UiHelper.logScroll = ((ScrollView) findViewById(IdResources.scrollView));
	}

	@Override
	public void onDeviceConnected() {
		UiHelper.appendLog("onDeviceConnected--->");
		// First link after connecting: the KSN request is followed up in onReturnKsn, which
		// continues the chain.
		SwipeApplication.getDriver().getKsn();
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
		// A fresh UMSSwipeDelegateAdaptor takes this activity's place as delegate, so callbacks
		// stop reaching a paused screen until onResume re-registers it.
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

	@Override
	public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult checkCardResult,
			Hashtable<String, String> decodeData) {
		// Skips the base method; it logs the result name and the decoded table, and
		// checkCardResult must not be null because name() is called on it.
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

	@Override
	public void onReturnGetOfflineTransactionInfoResult(
			Hashtable<String, String> transactionData) {
		UiHelper.appendLog("onReturnGetOfflineTransactionInfoResult--->");
		super.onReturnGetOfflineTransactionInfoResult(transactionData);
	}

	/**
	 * The transaction count and list are not printed here; they go to BaseActivity after the log
	 * line.
	 */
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
		// The cast requires a UMSSwipeICC driver; the offline transaction list is requested only
		// once the KSN has arrived, so the two requests run one after the other.
		UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
		driver.getOfflineTransactions(true);
		super.onReturnKsn(ksnInfo);
	}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> dataHash) {
		// Only logs the arrival; the inquiry data is neither printed nor passed to BaseActivity.
		UiHelper.appendLog("onReturnOfflineInquiry--->");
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

	/**
	 * Query-button action: connects with the pair stored by onActivityResult, passing the name
	 * first and the address second, and the chain goes on from onDeviceConnected.
	 */
	public void queryTransaction() {
		SwipeApplication.getDriver().startBluetooth(name, address);
		UiHelper.appendLog("Connecting to device#" + name);
	}
}
