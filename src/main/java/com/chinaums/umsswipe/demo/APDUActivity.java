/*
 * Demo screen for powering an IC card on and off and sending APDU commands through the swipe
 * driver held by SwipeApplication. onCreate binds the views, gives each button a listener object
 * built with this activity, and initializes the driver. onResume makes this activity the driver's
 * delegate, so results arrive through the callback overrides, which write status text to output
 * and switch buttons on or off. A Bluetooth device picked in DeviceListActivity comes back through
 * onActivityResult and is handed to the driver. Several callbacks are left empty because this
 * screen has no use for them.
 */
package com.chinaums.umsswipe.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.umsswipe.IdResources;
import com.chinaums.umsswipe.LayoutResources;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.demo.bluetooth.DeviceListActivity;

import java.util.ArrayList;
import java.util.Hashtable;

public class APDUActivity extends BaseActivity {

	// UI
	private TextView output;
	private Button btnBlueToothChoose;
	private Button btnResetUMSSwipe;
	private Button	btnPowerOn;
	private Button	btnPowerOff;
	private Button	btnSendAPDU;
	/**
	 * Enabled on resume only while the driver reports a device present, then switched by the
	 * connect and disconnect callbacks.
	 */
	private Button btnStopBT;

	EditText edAPDU;


	// Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;

	boolean isUpdateAID = true;
	boolean isUpdateRID = true;

	/**
	 * Builds one "key: value" line per entry, in the Hashtable's key iteration order rather than
	 * insertion order; for example a table holding deviceId=7 yields "deviceId: 7\n".
	 */
	private String formatHashtable(Hashtable<String, String> table) {
		StringBuffer str = new StringBuffer();
		for (String key : table.keySet()) {
			str.append(key);
			str.append(": ");
			str.append(table.get(key));
			str.append("\n");
		}
		return str.toString();

	}

	private void setButtons(boolean enable) {
		SwipeApplication.getDriver().isDevicePresent();

		btnPowerOff.setEnabled(true);
		btnPowerOn.setEnabled(true);
		btnSendAPDU.setEnabled(true);
		btnResetUMSSwipe.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only REQUEST_CONNECT_DEVICE is handled; other request codes, and a pick that did not
		// return RESULT_OK, do nothing.
		switch (requestCode) {
			case REQUEST_CONNECT_DEVICE:
				// When DeviceListActivity returns with a device to connect
				if (resultCode == Activity.RESULT_OK) {
					// Get the device MAC address
					String address = data.getExtras()
							.getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
					String name = data.getExtras()
							.getString(DeviceListActivity.EXTRA_DEVICE_NAME);
					// Name and address both come from the extras set by DeviceListActivity, and
					// the connection is started on the shared driver instance.
					SwipeApplication.getDriver().startBluetooth(name, address);
				}
				break;
		}
	}

	@Override
	public void onBatteryLow(UMSSwipeBasic.BatteryStatus status) {
		Toast.makeText(this,"电量低",Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Set up the window layout
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Comes after the no-title request and the fullscreen flags, because Android rejects
		// window feature requests once content has been set.
		setContentView(LayoutResources.activity_apdu);


		SwipeApplication.getDriver();

		output = (TextView) findViewById(IdResources.output);

		btnBlueToothChoose = (Button) findViewById(IdResources.bluetoothpair);
		btnPowerOn = (Button) findViewById(IdResources.powerOn);
		btnPowerOff = (Button) findViewById(IdResources.powerOff);
		btnSendAPDU = (Button) findViewById(IdResources.sendApdu);
		btnResetUMSSwipe = (Button) findViewById(IdResources.resetUMSSwipe);
		btnStopBT=(Button)findViewById(IdResources.stopBT);


		edAPDU = (EditText) findViewById(IdResources.apdu);

		// Each listener is constructed with this activity rather than an inner class, so the click
		// logic lives in its own type.
		btnPowerOn.setOnClickListener(new ApduPowerOnListener(this));
		btnPowerOff.setOnClickListener(new ApduPowerOffListener(this));
		btnSendAPDU.setOnClickListener(new ApduSendClickListener(this));
		btnResetUMSSwipe.setOnClickListener(new ApduResetClickListener(this));
		btnBlueToothChoose.setOnClickListener(new ApduDeviceListClickListener(this));
		btnStopBT.setOnClickListener(new ApduStopBluetoothClickListener(this));

		// Runs last, after every view and listener is in place, so any callback fired from driver
		// setup finds output and the buttons already bound.
		SwipeApplication.initDriverWithType(this,SwipeApplication.defaultDriverType);
	}

	@Override
	public void onDeviceConnected() {
		output.setText("蓝牙已经连接");
		// The stop button follows the Bluetooth link: enabled on connect, disabled on disconnect.
		btnStopBT.setEnabled(true);
	}

	@Override
	public void onDeviceDisconnected() {
		output.setText("蓝牙断开连接");
		btnStopBT.setEnabled(false);
	}

	@Override
	public void onDevicePlugged() {
		output.setText("设备已插入");
		setButtons(true);
	}

	@Override
	public void onDeviceUnplugged() {
		setButtons(false);
		output.setText("设备已拔出");
	}

	@Override
	public void onDisplayText(String message) {
		Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(UMSSwipeBasic.ErrorCode errorState, String errorMessage) {
		// Shows the error code's string form followed directly by the message, with no separator,
		// and re-enables the buttons so the user can try again.
		output.setText(errorState + errorMessage);
		setButtons(true);
	}

	@Override
	public void onNoDeviceDetected() {
		output.setText("无法打开设备");
		setButtons(true);
	}


	@Override
	protected void onPause() {


		super.onPause();
	}

	@Override
	public void onPowerDown() {
		output.setText("已下电");
	}

	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> tlv) {

	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> appList) {

	}

	@Override
	protected void onResume() {
		// Both demo screens share SwipeApplication.getDriver(). Setting the delegate on every
		// resume sends callbacks to whichever screen is in front.
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
		// Button state is read again from current presence, since plug or connect events may have
		// gone to the other screen while this one was hidden.
		setButtons(SwipeApplication.getDriver().isDevicePresent());
		if(SwipeApplication.getDriver().isDevicePresent()) {
			btnStopBT.setEnabled(true);
		} else {
			btnStopBT.setEnabled(false);
		}
		super.onResume();
	}

	@Override
	public void onReturnApduResult(boolean isSuccess, String response, int responseLength) {
		// First line reports success or failure, second line the raw response string;
		// responseLength is not shown.
		StringBuffer str = new StringBuffer()
				.append(isSuccess ? "操作成功" : "操作失败")
				.append("\n")
				.append(response);
		output.setText(str.toString());
	}

	@Override
	public void onReturnAuthenticateDeviceResult(String code, String random) {

	}

	@Override
	public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult checkCardResult,
			Hashtable<String, String> decodeData) {
	}

	@Override
	public void onReturnCheckDeviceResult(boolean isDeviceOk) {
		setButtons(true);
		if (isDeviceOk) {
			output.setText("设备正常");
		} else {
			output.setText("无法使用设备");
		}

	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData) {

	}

	@Override
	public void onReturnKsn(Hashtable<String, String> result) {
	}

	@Override
	public void onReturnOfflineInquiry(
			Hashtable<String, Object> inquiryResultinfo) {

	}

	@Override
	public void onReturnPAN(String pan) {
		output.setText("卡号：" + pan);

	}

	@Override
	public void onReturnPINResult(UMSSwipeBasic.PINResult result, String ksn, String pinBlock) {

	}

	@Override
	public void onReturnPowerOffIccResult(boolean isSuccess) {
		// setText clears earlier output first, then the success flag is appended beneath it.
		output.setText("已下电\n");
		output.append("isSuccess：" + isSuccess + "\n");

	}

	@Override
	public void onReturnPowerOnIccResult(boolean isSuccess, String ksn,
			String atr, int atrLength) {
		// setText resets the output; the appends that follow add the success flag, the ATR and its
		// length, one per line.
		output.setText("已上电\n");
		output.append("isSuccess：" + isSuccess + "\n");
		output.append("atr:" + atr + "\n");
		output.append("artLength:" + atrLength + "\n");


	}

	@Override
	public void onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult result) {
	}

	@Override
	public void onReturnTransactionResult(UMSSwipeBasic.TransactionResult result,
			Hashtable<String, String> decodeData) {


	}

	@Override
	public void onReturnUpdateAIDResult(boolean success) {

	}

	@Override
	public void onReturnUpdateRIDResult(boolean success) {

	}

	@Override
	public void onStartPboc() {
	}

	@Override
	public void onWaitingForCard() {
		output.setText("请刷卡或插入IC卡");

	}

}
