/*
 * Full demo screen that exercises the swipe driver: device checks, card reads, PIN entry, KSN and
 * device info queries, device authentication, IC card power and APDUs, and AID/RID list
 * maintenance. onCreate binds twenty buttons to listener objects built with this activity, and
 * onResume makes the activity the driver's delegate so results come back through the callback
 * overrides. Some callbacks pass their data to DecryptTrackTask, DecryptPinTask or
 * BoxAuthDisplayTask through execute() instead of only printing it. Shared fields link the
 * callbacks: swipeBoxId is filled from KSN or MCR card results and later used for PIN decryption,
 * and qAID/qRID with their counters and flags drive chains where each update result sends the next
 * queued entry.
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
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.demo.bluetooth.DeviceListActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONObject;

public class ApiFunctionActivity extends BaseActivity {

	TextView output;
	private Button btnBlueToothChoose;
	private Button btnCheck;
	private Button btnResetUMSSwipe;
	private Button btnDeviceInfo;
	private Button btnGetApiVersion;
	private Button btnKsnInfo;
	private Button btnPowerOn;
	private Button btnPowerOff;
	private Button btnSendAPDU;
	private Button btnDeviceAuth;
	private Button btnIsDevicePresent;
	private Button btnRequestPIN;
	private Button btnImportIC;
	private Button btnStopBT;
	Button btnUpdateAID;
	Button btnUpdateRID;
	private Button btnRemoveAID;
	private Button btnRemoveRID;
	EditText edAPDU;
	private Button btnGetPan;


	// Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;

	// Queues and flags for AID/RID updates
	Queue<String> qAID = new LinkedList<String>();
	/**
	 * Each queue is drained from its result callback, one entry per device reply; poll returns
	 * null once the queue is empty, which ends the chain.
	 */
	Queue<String> qRID = new LinkedList<String>();
	/**
	 * When true, update results are handled as part of an add chain; when false, as the reply to a
	 * removal, which also resets the matching counter.
	 */
	boolean isUpdateAID = true;
	boolean isUpdateRID = true;

	/**
	 * Number of replies counted in the current add chain, shown with each result and in the final
	 * total; a removal reply sets it back to zero.
	 */
	int iRID = 0;
	int iAID = 0;


	/**
	 * Builds one "key: value" line per entry, in the Hashtable's key iteration order rather than
	 * insertion order; for example a table holding deviceId=7 yields "deviceId: 7\n".
	 */
	final String formatHashtable(Hashtable<String, String> table) {
		StringBuffer str = new StringBuffer();
		for (String key : table.keySet()) {
			str.append(key);
			str.append(": ");
			str.append(table.get(key));
			str.append("\n");
		}
		return str.toString();

	}

	/**
	 * Toggles eleven device-operation buttons; the Bluetooth pick, stop, import, PAN and AID/RID
	 * buttons are not touched here.
	 */
	final void setButtons(boolean enable) {
		boolean present = SwipeApplication.getDriver().isDevicePresent();
		// Presence overrides the argument: setButtons(true) with no device present gives true &
		// false, so every button in the list is disabled.
		enable = enable & present;

		btnCheck.setEnabled(enable);
		btnPowerOff.setEnabled(enable);
		btnPowerOn.setEnabled(enable);
		btnSendAPDU.setEnabled(enable);
		btnDeviceInfo.setEnabled(enable);
		btnKsnInfo.setEnabled(enable);
		btnDeviceAuth.setEnabled(enable);
		btnResetUMSSwipe.setEnabled(enable);
		btnIsDevicePresent.setEnabled(enable);
		btnGetApiVersion.setEnabled(enable);
		btnRequestPIN.setEnabled(enable);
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
		setContentView(LayoutResources.activity_api_function);


		SwipeApplication.getDriver();

		output = (TextView) findViewById(IdResources.output);

		btnBlueToothChoose = (Button) findViewById(IdResources.bluetoothpair);
		btnCheck = (Button) findViewById(IdResources.check);
		btnPowerOn = (Button) findViewById(IdResources.powerOn);
		btnPowerOff = (Button) findViewById(IdResources.powerOff);
		btnSendAPDU = (Button) findViewById(IdResources.sendApdu);
		btnDeviceInfo = (Button) findViewById(IdResources.deviceInfo);
		btnKsnInfo = (Button) findViewById(IdResources.ksnInfo);
		btnDeviceAuth = (Button) findViewById(IdResources.deviceAuth);
		btnResetUMSSwipe = (Button) findViewById(IdResources.resetUMSSwipe);
		btnIsDevicePresent = (Button) findViewById(IdResources.isDevicePresent);
		btnGetApiVersion = (Button) findViewById(IdResources.getApiVersion);
		btnRequestPIN = (Button) findViewById(IdResources.requestPIN);
		btnImportIC = (Button) findViewById(IdResources.importIC);
		btnStopBT=(Button)findViewById(IdResources.stopBT);
		btnGetPan=(Button)findViewById(IdResources.getPan);

		btnUpdateAID=(Button)findViewById(IdResources.updateAID);
		btnUpdateRID=(Button)findViewById(IdResources.updateRID);
		btnRemoveAID=(Button)findViewById(IdResources.removeAID);
		btnRemoveRID=(Button)findViewById(IdResources.removeRID);

		edAPDU = (EditText) findViewById(IdResources.apdu);

		btnCheck.setOnClickListener(new ApiCheckDeviceClickListener(this));
		btnPowerOn.setOnClickListener(new PowerOnIccListener(this));
		btnPowerOff.setOnClickListener(new PowerOffIccClickListener(this));
		btnSendAPDU
				.setOnClickListener(new SendApduClickListener(this));
		btnDeviceInfo.setOnClickListener(new GetDeviceInfoClickListener(this));
		btnKsnInfo.setOnClickListener(new GetKsnClickListener(this));
		btnDeviceAuth.setOnClickListener(new AuthenticateClickListener(this));
		btnResetUMSSwipe.setOnClickListener(new ResetClickListener(this));
		btnIsDevicePresent.setOnClickListener(new DevicePresentClickListener(this));
		btnGetApiVersion.setOnClickListener(new ApiVersionClickListener(this));
		btnRequestPIN.setOnClickListener(new GetPinListener(this));
		btnImportIC.setOnClickListener(new ImportAidKeyListener(this));
		btnBlueToothChoose.setOnClickListener(new DeviceListListener(this));
		btnStopBT.setOnClickListener(new StopBluetoothListener(this));
		btnGetPan.setOnClickListener(new GetPanListener(this));
		btnUpdateAID.setOnClickListener(new UpdateAidListener(this));
		btnUpdateRID.setOnClickListener(new UpdateRidListener(this));
		btnRemoveAID.setOnClickListener(new RemoveAidListener(this));
		btnRemoveRID.setOnClickListener(new RemoveRidListener(this));

		// Runs after all views and listeners are bound, so callbacks from driver setup can already
		// write to output and the buttons.
		SwipeApplication.initDriverWithType(this,SwipeApplication.defaultDriverType);
	}

	@Override
	public void onDeviceConnected() {
		output.setText("蓝牙已经连接");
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
		// Shows the error code's string form followed directly by the message, then re-enables the
		// buttons so the operation can be tried again.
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
		// Taking the delegate on every resume routes driver replies here whenever this screen
		// returns to the front.
		SwipeApplication.getDriver().setUMSSwipeDelegate(this);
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
		StringBuffer str = new StringBuffer()
				.append(isSuccess ? "操作成功" : "操作失败")
				.append("\n")
				.append(response);
		output.setText(str.toString());
	}

	@Override
	public void onReturnAuthenticateDeviceResult(String code, String random) {
		output.setText("盒子认证中.....");
		try {
			// Packs the device reply into JSON: the random value under deviceId, the code under
			// cryptMessage, plus a fixed authRandom string; the JSON text and both raw values go
			// to BoxAuthDisplayTask.
			JSONObject deviceInfoJson = new JSONObject();
			deviceInfoJson.put("deviceId", random);
			deviceInfoJson.put("cryptMessage", code);
			deviceInfoJson.put("authRandom", "0102030405060708");

			String data = deviceInfoJson.toString();
			BoxAuthDisplayTask boxAuthTask = new BoxAuthDisplayTask(this,
					data, random, code);
			boxAuthTask.execute();

		} catch (Exception e) {
			e.printStackTrace();
			output.setText("认证失败");
		}
		// Runs once the task has been started, on both the success and the failure path.
		setButtons(true);
	}

	@Override
	public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult checkCardResult,
			Hashtable<String, String> decodeData) {
		// OLD_DEVICE and ICC results are printed as they arrive; only MCR data is passed on for
		// decryption, and any other result shows the failure text.
		if (checkCardResult == UMSSwipeBasic.CheckCardResult.OLD_DEVICE) {
			output.setText("一代设备，磁条卡\n" + formatHashtable(decodeData));
		} else if (checkCardResult == UMSSwipeBasic.CheckCardResult.MCR) {
			String encTrack2 = decodeData.get("encTrack2Ex");
			// Stored in the field so a later PIN result is decrypted against this same device id.
			swipeBoxId = decodeData.get("deviceId");
			String trackKsn = decodeData.get("trackKsn");
			String random = decodeData.get("authData");
			output.setText("磁道解密中.....");
			// The full decodeData table is passed along with the four values taken out of it.
			DecryptTrackTask decryptT = new DecryptTrackTask(this,
					encTrack2, swipeBoxId, trackKsn, decodeData, random);
			decryptT.execute();
		} else if (checkCardResult == UMSSwipeBasic.CheckCardResult.ICC) {
			output.setText("IC卡\n" + formatHashtable(decodeData));
		} else {
			output.setText("刷卡失败");
		}

		// Runs in every branch, including right after the decrypt task has been started.
		setButtons(true);
	}


	/**
	 * Device id used by onReturnPINResult; written both by onReturnKsn and by MCR card results, so
	 * whichever arrived last is used. Starts empty.
	 */
	private String swipeBoxId = "";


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
		output.setText("设备信息\n" + formatHashtable(deviceInfoData));
		setButtons(true);

	}

	@Override
	public void onReturnKsn(Hashtable<String, String> result) {
		output.setText("KSN\n" + formatHashtable(result));
		// If the table has no deviceId key, Hashtable.get returns null and the field becomes null.
		swipeBoxId = result.get("deviceId");
		setButtons(true);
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
		// UNSUPPORTED and BYPASS only show a message; any other result is treated as a PIN block
		// and decrypted with this ksn and the stored swipeBoxId.
		if (result == UMSSwipeBasic.PINResult.UNSUPPORTED) {
			output.setText("不支持密码键盘");
		} else if (result == UMSSwipeBasic.PINResult.BYPASS) {
			output.setText("密码为空");
		} else {
			output.setText("pinKsn:" + ksn + "\n" + "PIN:" + pinBlock);
			String pin = pinBlock;
			String boxId = swipeBoxId;
			output.setText("PIN解密中.....");
			DecryptPinTask decryptPin = new DecryptPinTask(this, pin,
					boxId, ksn);
			decryptPin.execute();
		}
		setButtons(true);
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
		// In add mode each reply counts one result and sends the next queued AID. For example,
		// with one update in flight and two entries queued, the first two replies show counts 1
		// and 2 while sending both entries, and the third reply finds the queue empty and shows a
		// total of 3.
		if(isUpdateAID) {
			iAID=iAID+1;
			output.setText("AID更新结果：" + iAID +"#"+ success);
			// The cast requires the current driver to implement UMSSwipeICC; a driver of any other
			// type throws ClassCastException here.
			UMSSwipeICC reader = (UMSSwipeICC)SwipeApplication.getDriver();
			String data = qAID.poll();
			if(data != null) {
				reader.updateAID(UMSSwipeBasic.Operation.ADD,data);
			} else {
				output.setText("没有可以更新的AID,一共更新了" + iAID +"条");
			}

		} else {
			// A removal reply shows its result and resets the counter, so the next add chain
			// counts from zero.
			output.setText("AID删除结果：" + success);
			iAID = 0;
		}
	}

	@Override
	public void onReturnUpdateRIDResult(boolean success) {
		// Same chain as for AIDs, driven by qRID, iRID and isUpdateRID.
		if(isUpdateRID) {
			iRID = iRID+1;
			output.setText("RID更新结果：" + iRID +"#"+success);
			UMSSwipeICC reader = (UMSSwipeICC)SwipeApplication.getDriver();
			String data = qRID.poll();
			if(data != null) {
				reader.updateRID(UMSSwipeBasic.Operation.ADD,data);
			} else {
				output.setText("没有可以更新RID,一共更新了" + iRID +"条");
			}

		} else {
			output.setText("RID删除结果：" + success);
			iRID = 0;
		}
	}

	@Override
	public void onStartPboc() {
		output.setText("开始PBOC流程");
	}

	@Override
	public void onWaitingForCard() {
		output.setText("请刷卡或插入IC卡");

	}

}
