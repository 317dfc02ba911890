/*
 * Runs a card-reader balance inquiry from this screen. onCreate hooks each of the four buttons to
 * its own listener object built with this activity. pay() either opens DeviceListActivity to pick
 * a Bluetooth reader or, if a reader is already present, calls checkCard() at once. After a picked
 * reader connects, the driver calls onDeviceConnected(), which also runs checkCard(), so both
 * paths end in the same driver call with PbocOption.ONLINE_INQUIRY. The driver answers through the
 * on… callbacks, and only a magnetic-stripe result goes further, into a BalanceDecryptTask. This
 * activity is the driver's delegate only between onResume and onPause.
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

/**
 * 余额查询的Activity
 * 
 */
public class McrBalanceQueryActivity extends BaseActivity {
	/**
	 * Request code for the DeviceListActivity launch; onActivityResult ignores results that carry
	 * any other code.
	 */
	private static final int REQUEST_CONNECT_DEVICE = 1;

	/**
	 * Filled by checkCard from the reformatted orderTime, then passed to the driver whole, twice,
	 * and cut to its first 12 characters.
	 */
	String authRandomNum = ""; // 认证随机数
	private int amount = 1; // 交易金额
	private String deviceId = "";
	private String authData = "";
	private Boolean isTestReversal = false;

	// 商户ID及测试订单
	String customerId = "000060019816";
	/**
	 * These fields are package-private, so classes in this package can read or set them; orderId
	 * is the first argument of the checkCard driver call.
	 */
	String billsMID = "123456789111117";
	String billsTID = "00000001";
	String orderId = "622014042426655860";
	/**
	 * checkCard needs this in yyyy-MM-dd HH:mm:ss form (19 characters) and overwrites it with a
	 * 16-digit form. Nothing in this class sets it apart from that overwrite.
	 */
	String orderTime = "";// 订单时间

	// Buttons
	private Button bookorder;
	private Button confirmTransaction;
	private Button pay;
	private Button testReset;

	/**
	 * Turns orderTime into the authentication value and starts the card read. An empty or null
	 * orderTime only logs and returns, so no driver call happens before an order time exists. On a
	 * ParseException, orderTime stays as it was, so a compact value left by an earlier call is
	 * used unchanged. The substring call needs at least 12 characters, or it throws.
	 */
	@SuppressLint("SimpleDateFormat")
	private void checkCard() {

		if (UiHelper.isEmptyOrNull(orderTime)) {
			UiHelper.appendLog("\u8ba4\u8bc1\u968f\u673a\u6570\u4e3a\u7a7a\uff0c\u8bf7\u5148\u4e0b\u5355~");
			return;
		} else {
			// 将时间转换为String
			try {
				// One formatter parses with the first pattern and then formats with the second.
				// The wall-clock time survives the round trip: 14 digits of time, then the literal
				// 00, because digits are not pattern letters.
				SimpleDateFormat sd = new SimpleDateFormat();// 实例化模板对象
				sd.applyPattern("yyyy-MM-dd HH:mm:ss");// 给SimpleDateFormat的对象sd指定模板
				Date date = sd.parse(orderTime);
				sd.applyPattern("yyyyMMddHHmmss00");
				orderTime = sd.format(date);
				UiHelper.appendLog("\u8f6c\u6362\u65f6\u95f4\u6210\u529f\uff01");
			} catch (ParseException e) {
				e.printStackTrace();
				UiHelper.appendLog("\u8f6c\u6362\u65f6\u95f4\u5931\u8d25\uff01");
			}
		}
		// Assigned even after a failed parse, so the driver then gets whatever orderTime held.
		authRandomNum = orderTime;
		// The driver call below returns nothing useful; its outcome arrives later through
		// onReturnCheckCardResult and the other callbacks.
		UiHelper.appendLog("authRandomNum#" + authRandomNum);
		// C8、查询余额指令
		SwipeApplication.getDriver().checkCard(orderId, authRandomNum.substring(0, 12),
				authRandomNum, UMSSwipeBasic.PbocOption.ONLINE_INQUIRY,
				UMSSwipeBasic.TransactionType.GOODS, 0, authRandomNum, "");

	}

	/**
	 * 下单
	 * 
	 */
	final void bookOrder() {
		// 异步获取认证随机数,下单的同时需要获取认证随机数
		BalanceCreateOrderTask bookOrderTask = new BalanceCreateOrderTask(this);
		bookOrderTask.execute();
	}

	/**
	 * 连接设备并刷卡
	 * 
	 */
	final void pay() {
		// The cast requires the installed driver to be a UMSSwipeICC, because isDevicePresent is
		// called on that type; any other driver type throws ClassCastException here.
		UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();

		// 先将UMSSwipeDelegate对象置为该对象
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);

		// Both branches end in checkCard: directly here, or through startBluetooth in
		// onActivityResult and then the driver's onDeviceConnected callback.
		if (!driver.isDevicePresent()) {
			// C3、连接蓝牙
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
		} else {
			UiHelper.appendLog("\u84dd\u7259\u5df2\u8fde\u63a5~");
			UiHelper.appendLog("Device connected......");
			UiHelper.appendLog("checkCard......");
			checkCard();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQUEST_CONNECT_DEVICE) {
			// Any other result, such as backing out of the device list, leaves the reader
			// unconnected and logs nothing.
			if (resultCode == Activity.RESULT_OK) {
				// C3.3、Get the device MAC address
				String address = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				String name = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_NAME);
				// C4、连接上蓝牙，startBluetooth(String deviceName, String
				// deviceAddress)
				// 输入蓝牙设备名和地址
				SwipeApplication.getDriver().startBluetooth(name, address); // 连接上蓝牙
																			// 回调onDeviceConnected()方法
				UiHelper.appendLog("Connecting to device#" + name);

			}
		}

	}

	@Override
	public void onBatteryLow(UMSSwipeBasic.BatteryStatus status) {
		UiHelper.appendLog("onBatterLow......");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the layout
		setContentView(LayoutResources.activity_mcr_balance_query);

		// logView and logScroll are static UiHelper fields, so they are shared with every screen
		// that sets them, and the last assignment wins.
		UiHelper.logView = (TextView) findViewById(IdResources.txtOutput);
		// B1、订单同步

		this.bookorder = (Button) this.findViewById(IdResources.bookorder);
		this.bookorder
				.setOnClickListener(new BalanceBookOrderClickListener2(this));
		// C5、连接设备
		this.pay = (Button) this.findViewById(IdResources.pay);
		this.pay.setOnClickListener(new BalancePayClickListener2(this));

		// E1余额查询交易确认
		this.confirmTransaction = (Button) this
				.findViewById(IdResources.confirmTransaction);
		this.confirmTransaction
				.setOnClickListener(new ConfirmTransactionClickListener(this));

		// 测试重置
		this.testReset = (Button) this.findViewById(IdResources.testReset);
		this.testReset.setOnClickListener(new BalanceResetClickListener2(this));

		// View-scrolling
		UiHelper.logScroll = (ScrollView) findViewById(IdResources.scrollView);

	}

	/**
	 * Repeats the log lines and the checkCard call from pay's already-connected branch, so both
	 * ways of reaching a reader behave the same.
	 */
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
	public void onError(UMSSwipeBasic.ErrorCode errorCode, String message) {

		UiHelper.appendLog(message + "(" + errorCode + ")");

	}

	@Override
	public void onNoDeviceDetected() {
		UiHelper.appendLog("onNoDeviceDetected......");

	}

	/**
	 * Puts an empty UMSSwipeDelegateAdaptor in place before pausing, so driver callbacks stop
	 * reaching this activity while it is not in front. onResume puts this activity back, and pay
	 * sets it again too.
	 */
	@Override
	protected void onPause() {
		SwipeApplication.getDriver().setUMSSwipeDelegate(
				new UMSSwipeDelegateAdaptor());
		super.onPause();
	}

	/**
	 * This and the other empty callbacks drop their events. onReturnTransactionResult is one of
	 * them, so this screen shows nothing for a transaction result.
	 */
	@Override
	public void onPowerDown() {

	}

	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> data) {

	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> applicationList) {
		// The list is only logged; no application choice is sent back to the driver, and a null
		// list would throw here.
		UiHelper.appendLog("applicationList# " + applicationList.toString());

	}

	@Override
	protected void onResume() {
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		super.onResume();
	}

	@Override
	public void onReturnApduResult(boolean success, String apdu, int apduLength) {

		UiHelper.appendLog("Apdu\u662f\u5426\u6210\u529f#" + success);
		UiHelper.appendLog("Apdu#" + apdu);

	}

	@Override
	public void onReturnAuthenticateDeviceResult(String response, String data) {
		
	}

	/**
	 * 刷卡结果回调
	 */
	@Override
	public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult result,
			Hashtable<String, String> decodeData) {
		// decodeData is read before the result is checked, so every result, failures included,
		// must come with a non-null table.
		UiHelper.appendLog("checkCardResult#" + result);

		UiHelper.appendTable(decodeData);

		// Stored for every result, so a failed read replaces the previous values, with null for
		// any missing key.
		this.deviceId = decodeData.get("deviceId");
		this.authData = decodeData.get("authData");

		// OLD_DEVICE prints the table a second time. Only MCR goes on to decryption; ICC and every
		// other result just log.
		if (result == UMSSwipeBasic.CheckCardResult.OLD_DEVICE) {
			// 一代设备，磁条卡
			UiHelper.appendLog("\u4e00\u4ee3\u8bbe\u5907\uff0c\u78c1\u6761\u5361");
			UiHelper.appendTable(decodeData);
		} else if (result == UMSSwipeBasic.CheckCardResult.MCR) {
			// Read straight from the table and passed in this order to BalanceDecryptTask; a
			// missing key arrives there as null.
			String DeraData = decodeData.get("encTrack2Ex");
			String DeviceId = decodeData.get("deviceId");
			String TrackKsn = decodeData.get("trackKsn");
			String AuthData = decodeData.get("authData");
			UiHelper.appendLog("\u78c1\u9053\u89e3\u5bc6\u4e2d.....");
			// 异步解密磁道数据
			BalanceDecryptTask decodeTask = new BalanceDecryptTask(this, DeraData,
					DeviceId, TrackKsn, AuthData);
			decodeTask.execute();
		} else if (result == UMSSwipeBasic.CheckCardResult.ICC) {
			UiHelper.appendLog("IC\u5361");
		} else {
			UiHelper.appendLog("\u5237\u5361\u5931\u8d25");
		}

	}

	@Override
	public void onReturnCheckDeviceResult(boolean result) {

	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> deviceInfo) {

	}

	@Override
	public void onReturnKsn(Hashtable<String, String> ksn) {

	}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> data) {
		
	}

	@Override
	public void onReturnPAN(String pan) {

		UiHelper.appendLog("PAN#" + pan);

	}

	@Override
	public void onReturnPINResult(UMSSwipeBasic.PINResult result, String pinKsn, String pin) {

		UiHelper.appendLog("onReturnPINResult......");
		UiHelper.appendLog("PINResult#" + result);
		UiHelper.appendLog("pinKsn#" + pinKsn);
		UiHelper.appendLog("PIN#" + pin);

	}

	@Override
	public void onReturnPowerOffIccResult(boolean success) {
		UiHelper.appendLog("\u4e0b\u7535\u662f\u5426\u6210\u529f#" + success);

	}

	@Override
	public void onReturnPowerOnIccResult(boolean success, String data, String extra,
			int length) {
		// 上电的方法执行到这里
		UiHelper.appendLog("\u4e0a\u7535\u662f\u5426\u6210\u529f#" + success);

	}

	@Override
	public void onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult result) {
		
	}

	@Override
	public void onReturnTransactionResult(UMSSwipeBasic.TransactionResult result,
			Hashtable<String, String> data) {
		
	}

	@Override
	public void onReturnUpdateAIDResult(boolean success) {
		
	}

	@Override
	public void onReturnUpdateRIDResult(boolean success) {
		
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
