/*
 * Runs the same order, swipe and decrypt flow as the purchase demo, but lets the user pick a
 * chip-transaction option from a spinner offering online pay, inquiry and cancel. checkCard sends
 * the chosen option to the reader, with the amount only for pay and zero for inquiry and cancel.
 * Stripe data from a check-card result goes straight into a decrypt task instead of being kept in
 * fields, and a PIN result is only logged. Button listeners call back into bookOrder and pay, and
 * device callbacks arrive here while this activity is the driver delegate.
 */
package com.chinaums.umsswipe.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;
import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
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
import java.util.List;

public class McrReversalActivity extends BaseActivity {
	private Button bookorder, pay, confirmTransaction, testReset;
	/**
	 * Set from orderTime in checkCard and sent to the reader both whole and as its first 12
	 * characters.
	 */
	String authRandomNum = "";
	private int amount = 1;
	/**
	 * Copied from every check-card result, whatever its outcome.
	 */
	private String deviceId = "", authData = "";
	private Boolean isTestReversal = false;

	/**
	 * Backs the spinner, so the order of the adds fixes the positions: pay, inquiry, cancel.
	 */
	List<UMSSwipeBasic.PbocOption> pbocOptionList = new ArrayList<PbocOption>();
	/**
	 * Starts as online pay, the first spinner entry; the selection listener receives this
	 * activity, and checkCard reads whichever option is stored here.
	 */
	UMSSwipeBasic.PbocOption pbocOption = UMSSwipeBasic.PbocOption.ONLINE_PAY;
	private Spinner sp_pbocOption;

	String customerId = "000060019816";
	String billsMID = "123456789111117";
	String billsTID = "00000001";
	String orderId = "622014042426655860"; // 订单号
	/**
	 * Must be filled before checkCard will talk to the reader, which then rewrites it into a
	 * compact 16-digit form.
	 */
	String orderTime = ""; // 时间

	private final static int REQUEST_CONNECT_DEVICE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 布局
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reversal_demo);

		// Static targets on UiHelper, so this activity takes over the shared log display from any
		// earlier one.
		UiHelper.logView = (TextView) this.findViewById(R.id.message);
		// 下单button
		bookorder = (Button) findViewById(R.id.bookorder);
		bookorder.setOnClickListener(new ReversalBookOrderClickListener(this));
		// 刷卡button
		pay = (Button) findViewById(R.id.pay);
		pay.setOnClickListener(new ReversalPayClickListener(this));
		// 确认
		confirmTransaction = (Button) findViewById(R.id.confirm);
		confirmTransaction.setOnClickListener(new ReversalConfirmClickListener(
				this));

		// 撤销交易
		testReset = (Button) findViewById(R.id.testReset);
		testReset.setOnClickListener(new ReversalResetClickListener2(this));

		pbocOptionList.add(UMSSwipeBasic.PbocOption.ONLINE_PAY);
		pbocOptionList.add(UMSSwipeBasic.PbocOption.ONLINE_INQUIRY);
		pbocOptionList.add(UMSSwipeBasic.PbocOption.ONLINE_CANCEL);
		sp_pbocOption = (Spinner) findViewById(R.id.pboc_option);
		// The adapter shows each option by its toString().
		ArrayAdapter<PbocOption> adapter = new ArrayAdapter<PbocOption>(this,
				android.R.layout.simple_spinner_item, pbocOptionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_pbocOption.setAdapter(adapter);
		sp_pbocOption.setOnItemSelectedListener(
				new ReversalPbocOptionSelectedListener(this));

		UiHelper.logScroll = (ScrollView) findViewById(R.id.scrollView);
	}

	/**
	 * 下单
	 */
	final void bookOrder() {
		ReversalSubmitOrderTask task = new ReversalSubmitOrderTask(this);
		task.execute();
	}

	/**
	 * 刷卡
	 */
	final void pay() {
		// Registers this activity as delegate before checking for a device, then either opens the
		// Bluetooth picker, with checkCard following in onDeviceConnected, or calls checkCard
		// directly.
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
		if (UiHelper.isEmptyOrNull(orderTime)) {
			UiHelper.appendLog("认证随机数为空，请先下单~");
		} else {
			// Turns yyyy-MM-dd HH:mm:ss into yyyyMMddHHmmss plus two zeros. On a parse failure,
			// including a repeat call after the field was already converted, it logs the failure
			// and keeps the stored value.
			try {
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
			UiHelper.appendLog("pbocOption#" + pbocOption);
			UiHelper.appendLog("authRandomNum#" + authRandomNum);
			// Only the pay option sends the real amount; the 12-character prefix gives the reader
			// the year through minute of the converted time.
			if (pbocOption.equals(PbocOption.ONLINE_PAY)) {
				SwipeApplication
						.getDriver()
						.checkCard(
								orderId,
								authRandomNum.substring(0, 12),
								authRandomNum,
								pbocOption,
								UMSSwipeBasic.TransactionType.GOODS,
								amount,
								authRandomNum, 
								"");
			} else if (pbocOption.equals(PbocOption.ONLINE_INQUIRY) ||
					pbocOption.equals(PbocOption.ONLINE_CANCEL)) {
				// Inquiry and cancel send an amount of 0; an option other than these three makes
				// no reader call.
				SwipeApplication
						.getDriver()
						.checkCard(
								orderId,
								authRandomNum.substring(0, 12),
								authRandomNum,
								pbocOption,
								UMSSwipeBasic.TransactionType.GOODS,
								0,
								authRandomNum, 
								"");
			}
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
				// Extras are read only on RESULT_OK; startBluetooth returns before the link is up,
				// and onDeviceConnected continues the flow.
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
		// Resumes the swipe that pay started when it had to connect first.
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
		// A paused activity stops receiving reader callbacks; onResume registers it again.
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
		// Kept in fields for every result type, even a failed swipe.
		deviceId = decodeData.get("deviceId");
		authData = decodeData.get("authData");

		if (result == CheckCardResult.OLD_DEVICE) {
			// 一代设备
			UiHelper.appendLog("一代设备，磁条卡");
			UiHelper.appendTable(decodeData);
		} else if (result == CheckCardResult.MCR) {
			// Locals are handed directly to the decrypt task, so a later swipe cannot overwrite
			// the values that task uses.
			String track2Data = decodeData.get("encTrack2Ex");
			String boxId = decodeData.get("deviceId");
			String ksn = decodeData.get("trackKsn");
			String authBoxData = decodeData.get("authData");

			UiHelper.appendLog("磁道解密中.....");

			ReversalDecryptTask2 task = new ReversalDecryptTask2(this, track2Data,
					boxId, ksn, authBoxData);
			task.execute();
		} else if (result == CheckCardResult.ICC) {
			UiHelper.appendLog("IC卡");
		} else {
			UiHelper.appendLog("刷卡失败");
		}
	}

	/**
	 * 向界面显示密码输入结果
	 */
	@Override
	public void onReturnPINResult(PINResult result, String pinKsn, String pinData) {
		// Nothing is submitted here; the PIN result is only shown in the log.
		UiHelper.appendLog("onReturnPINResult......");
		UiHelper.appendLog("PINResult#" + result);
		UiHelper.appendLog("pinKsn#" + pinKsn);
		UiHelper.appendLog("PIN#" + pinData);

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
