/*
 * Runs Android Bluetooth discovery and reports each newly seen device, and the end of the search,
 * to one BluetoothSearchListener. startSearch turns the adapter on if needed, registers the inner
 * receiver for found, finished and state-changed broadcasts, and starts discovery; the receiver
 * then drops repeats by address. The devices list and receiver field are shared by startSearch,
 * stopSearch and the receiver. Whichever of stopSearch or the finished broadcast runs first
 * unregisters the receiver and nulls the field, so the other skips that step.
 */
package com.chinaums.umsswipe.demo.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 封装在Demo中系统提供的蓝牙扫描类
 *
 */
public final class BluetoothScanner {

	private Context context;
	private DiscoveryReceiver receiver;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Devices already reported in the current search, kept only to drop repeats by address.
	 */
	private List<BluetoothDeviceInfo> devices;
	private BluetoothSearchListener listener = null;

	/**
	 *
	 * 蓝牙扫描类的构造函数
	 */
	public BluetoothScanner(Context context) {
		this.context = context;
	}

	/**
	 *
	 * 开启蓝牙扫描
	 */
	public final int startSearch(BluetoothSearchListener listener) {

		// Returns -1 when the device has no Bluetooth adapter, otherwise 0; in the -1 case nothing
		// is registered.
		int result = 0;
		this.listener = listener;
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			result = -1;
		} else {
			if (!bluetoothAdapter.isEnabled()) {
				bluetoothAdapter.enable();
			}
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

			//If current discovering
			if (bluetoothAdapter.isDiscovering()) {
				// A discovery already running is cancelled so the one started below begins with an
				// empty list.
				bluetoothAdapter.cancelDiscovery();
			}

			if (devices == null){
                devices = new ArrayList<BluetoothDeviceInfo>();
            }
			devices.clear();
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			if (receiver == null) {
				receiver = new DiscoveryReceiver();
			}
			context.registerReceiver(receiver, filter);
			// If Bluetooth is still being switched on, discovery starts once it reports STATE_ON.
			if (bluetoothAdapter.isEnabled()) {
				bluetoothAdapter.startDiscovery();
			}
		}
		return result;
	}

	/**
	 *
	 * 停止蓝牙扫描
	 */
	public final void stopSearch() {
		if (devices != null) {
			devices.clear();
		}
		if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		if (receiver != null) {
			// Nulling the field after unregistering prevents a second unregister, which Android
			// rejects with IllegalArgumentException.
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 *
	 * 注册到系统的蓝牙扫描广播接收器
	 */
	private final class DiscoveryReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {// 搜索到蓝牙设备
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				BluetoothDeviceInfo newDeviceInfo = new BluetoothDeviceInfo(device.getName(), device.getAddress());// Build the device info from the found device

				Iterator<BluetoothDeviceInfo> iterator = devices.iterator();
				while(iterator.hasNext()){
					BluetoothDeviceInfo deviceinfo = iterator.next();
					// If the address matches an earlier hit, the broadcast is ignored and the
					// listener is not called.
					if (newDeviceInfo.address.equals(deviceinfo.address)){
                        return;
                    }
				}

				devices.add(newDeviceInfo);
				listener.onDeviceFound(device.getName(), device.getAddress());
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				listener.onSearchFinished();

				devices.clear();
				if (receiver != null) {
					BluetoothScanner.this.context.unregisterReceiver(receiver);
					receiver = null;
				}
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
					bluetoothAdapter.startDiscovery();
				}
			}
		}
	}
}
