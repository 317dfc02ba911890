/*
 * Lets the user find a Bluetooth card reader and bind it. onCreate and the search button register
 * DiscoveryReceiver and start discovery, and each found device becomes a DeviceItem in the list
 * adapter. confirm builds a DriverConfig for the selected row and starts the driver's Bluetooth
 * connection, with DeviceManagerDelegate taking the driver's callbacks. onDeviceBound saves the
 * config and shows the success dialog. Before discovery restarts, before a new connection and on
 * destroy, any current driver is given a new UMSSwipeDelegateAdaptor in place of this screen's
 * delegate and then stopped.
 */
package com.chinaums.mpos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.EventReporter;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;
import com.chinaums.umsswipe.drivers.UmsSwipeDriverFactory;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

public class DeviceManagerActivity extends BasicActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView uptl_title;
	private ImageView uptl_return;
	private TextView hint;
	private RelativeLayout bar;
	private ProgressBar defaulatProgressBar;
	private Button sure_button;
	private LinearLayout searchingLayout;
	private LinearLayout hint_ll;
	/** 搜寻易POS按钮 */
	private Button search_button;
	private Button uptl_exit;
	private ListView lv_device;
	/**
	 * Current driver attempt: null until the first confirm, replaced on each confirm, and read by
	 * onDeviceBound once binding succeeds.
	 */
	DriverConfig connection;
	private DiscoveryReceiver discoveryReceiver;
	// Bluetooth
	private BluetoothAdapter bluetoothAdapter;

	// device list
	private DeviceListAdapter deviceAdapter;
	private Handler handler = new Handler();

	
	/**
	 * Registered with no scheduler, so onReceive runs on the main thread and can touch the views
	 * directly.
	 */
	final class DiscoveryReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action) || BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.i("device " + device.getAddress() + " " + device.getName());
				String deviceName = device.getName();
				// A null name becomes empty, so an item's alias is never null.
				if (deviceName == null) {
					deviceName = "";
				}
				DeviceItem di = new DeviceItem();
				di.deviceId = device.getAddress();
				di.alias = deviceName;
				deviceAdapter.addItem(di);
				// The confirm button is enabled as soon as any device has been reported.
				sure_button.setEnabled(true);
			} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				searchingLayout.setVisibility(View.VISIBLE);
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				searchingLayout.setVisibility(View.GONE);
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// 蓝牙开关做出变更
				restartDiscovery();
			}
		}
	}

	private void initBluetooth() {
		// getDefaultAdapter returns null on devices without Bluetooth, and later calls on
		// bluetoothAdapter assume it is present.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// bluetooth listener
		if (null != discoveryReceiver) {
			// An earlier receiver is unregistered first, so repeated searches do not stack
			// receivers for the same broadcasts.
			unregisterReceiver(discoveryReceiver);
		}
		discoveryReceiver = new DiscoveryReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(discoveryReceiver, filter);
		// make discovery command working
		if (!bluetoothAdapter.isEnabled()) {
			try {
				// try to open bluetooth
				if (!bluetoothAdapter.enable()) {
					Log.e("open bluetooth failed");
				}
			} catch (Exception e) {
				Log.e("error to open bluetooth ");
			}
		} else {
			restartDiscovery();
		}
	}

	private void setupDeviceList() {
		// A new adapter on each call, so a fresh search drops the previous list and selection.
		deviceAdapter = new DeviceListAdapter(getApplication());
		lv_device.setAdapter(deviceAdapter);
		lv_device.setOnItemClickListener(this);
	}

	/** 易POS绑定成功后的处理 */
	static void onDeviceBound(DeviceManagerActivity activity) {
		// As set in confirm, deviceAddress holds the device name and deviceId the Bluetooth
		// address; the printer flag is stored as text.
		AppPreferences.saveDriverInfo(activity.connection.driverType, activity.connection.deviceAddress,
				activity.connection.deviceId, String.valueOf(activity.connection.printerSupported));
		Common.showHintDialog(activity, "", "易POS绑定成功", new ResultOkHandler(activity));
	}

	public void confirm(View view) {

		// Without a selected row the screen only shows a toast and keeps the current connection
		// and discovery.
		DeviceItem di = deviceAdapter.getSelectedItem();
		if (di == null) {
			showToast("请先选择易POS");
			return;
		}
		if (null != connection) {
			if (null != connection.swipeICC) {
				// The old driver gets a new UMSSwipeDelegateAdaptor before stopBluetooth, so its
				// later callbacks no longer reach DeviceManagerDelegate for this screen.
				connection.swipeICC.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
				connection.swipeICC.stopBluetooth();
			}
		}

		// Discovery is adapter-wide and slows connections, so it is cancelled before the driver
		// connects.
		bluetoothAdapter.cancelDiscovery();
		searchingLayout.setVisibility(View.GONE);
		Common.showLoading(DeviceManagerActivity.this, "易POS连接中");
		connection = new DriverConfig();
		// The same type value 5 goes into the config and the factory, and is the value
		// onDeviceBound later saves.
		connection.driverType = 5;
		connection.deviceAddress = di.alias;
		connection.deviceId = di.deviceId;
		connection.swipeICC = UmsSwipeDriverFactory.newDriverInstance(5, getApplicationContext());
		connection.swipeICC.setUMSSwipeDelegate(new DeviceManagerDelegate(DeviceManagerActivity.this));
		// The outcome arrives through DeviceManagerDelegate; in this class the loading dialog is
		// cancelled only by the back key or onDestroy.
		connection.swipeICC.startBluetooth(connection.deviceAddress, connection.deviceId);
	}

	/**
	 * Called from the search button, initBluetooth and each Bluetooth state change; it stops any
	 * driver first so that discovery and a connection attempt never run together.
	 */
	public final void restartDiscovery() {
		// stop the current driver first
		if (null != connection) {
			if (null != connection.swipeICC) {
				connection.swipeICC.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
				connection.swipeICC.stopBluetooth();
			}
		}
		// startDiscovery returns false while Bluetooth is off, so after enabling, discovery really
		// begins on the state-change broadcast.
		bluetoothAdapter.startDiscovery();
	}

	@Override
	public void onClick(View v) {
		if (v == uptl_return) {
			this.finish();
		} else if (v == uptl_exit) {
			Intent intent = new Intent(DeviceManagerActivity.this, BuySwipeCardReaderActivity.class);
			startActivity(intent);
		} else if (v == search_button) {
			// Shown at once rather than waiting for the discovery-started broadcast, which would
			// set it visible anyway.
			searchingLayout.setVisibility(View.VISIBLE);
			setupDeviceList();
			// 蓝牙设置
			initBluetooth();
			// When Bluetooth is already on, initBluetooth has just called restartDiscovery, so
			// discovery is requested twice in a row.
			restartDiscovery();
		} else if (v == sure_button) {
			confirm(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mpos_activity_device_management);
		uptl_title = (TextView) findViewById(R.id.uptl_title);
		uptl_title.setText("易POS管理");
		uptl_return = (ImageView) findViewById(R.id.uptl_return);
		uptl_return.setVisibility(View.VISIBLE);
		uptl_return.setOnClickListener(this);
		uptl_exit = (Button) findViewById(R.id.uptl_exit);
		uptl_exit.setText("购买");
		uptl_exit.setVisibility(View.VISIBLE);
		uptl_exit.setOnClickListener(this);
		search_button = (Button) findViewById(R.id.search_button);
		search_button.setOnClickListener(this);
		hint = (TextView) findViewById(R.id.hint);
		bar = (RelativeLayout) findViewById(R.id.bar);
		defaulatProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		sure_button = (Button) findViewById(R.id.confirm_button);
		sure_button.setOnClickListener(this);
		searchingLayout = (LinearLayout) findViewById(R.id.searching);
		hint_ll = (LinearLayout) findViewById(R.id.hint_ll);
		lv_device = (ListView) findViewById(R.id.lv_devices);
		// Only the first occurrence of the 4-character text "易POS" in the hint is styled: bold
		// italic, normal size and blue. The hint must contain it, because with indexOf at -1 the
		// span would start at -1 and setSpan throws IndexOutOfBoundsException.
		Drawable drawable = this.getResources().getDrawable(R.drawable.ypos);
		String s = hint.getText().toString();
		SpannableString sb = new SpannableString(s);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		sb.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), s.indexOf("易POS"), s.indexOf("易POS") + 4,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置字体大小
		sb.setSpan(new RelativeSizeSpan(1f), s.indexOf("易POS"), s.indexOf("易POS") + 4,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置字体前景色
		sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), s.indexOf("易POS"),
				s.indexOf("易POS") + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		hint.setText(sb);
		// The list adapter must exist before initBluetooth, because found-device broadcasts add to
		// it.
		setupDeviceList();
		// 蓝牙设置
		initBluetooth();
		EventReporter.onEvent(this, "box_manage");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != discoveryReceiver) {
			unregisterReceiver(discoveryReceiver);
		}
		// Discovery keeps running system-wide after this screen ends unless it is cancelled here.
		bluetoothAdapter.cancelDiscovery();

		Common.cancelLoading();

		// Same detach-then-stop order as confirm and restartDiscovery, so a connection still in
		// progress cannot call back into the destroyed activity.
		if (null != connection && null != connection.swipeICC) {
			connection.swipeICC.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
			connection.swipeICC.stopBluetooth();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 处理物理键监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, not key repeats; it cancels loading and then falls
		// through to the default handling, which finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Common.cancelLoading();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int viewId = parent.getId();
		switch (viewId) {
		case R.id.lv_devices: {
			// Selection lives in the adapter; confirm reads it back through getSelectedItem.
			deviceAdapter.toggleSelection(position);
			break;
		}
		default:
			break;
		}
	}
}
