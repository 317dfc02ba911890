/*
 * Lists nearby Bluetooth devices for the user to pick. Scanning runs only while the activity is in
 * the foreground: onResume starts it with a SearchListener that appends rows to deviceNames, and
 * onPause stops it. A tap returns the chosen device through DeviceClickListener; otherwise the
 * result stays RESULT_CANCELED.
 */
package com.chinaums.umsswipe.demo.bluetooth;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.chinaums.umsswipe.IdResources;
import com.chinaums.umsswipe.LayoutResources;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 蓝牙设备搜索Activity
 *
 */
public class DeviceListActivity extends Activity {

	/**
	 * Backing list of the adapter; SearchListener adds rows here and must call
	 * notifyDataSetChanged after each change.
	 */
	List<String> deviceNames = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	private ListView listView;
	/**
	 * Extra keys under which DeviceClickListener puts the chosen address and name.
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address"; // 蓝牙设备地址标签
	public static String EXTRA_DEVICE_NAME = "device_name"; // 蓝牙设备名称标签
	private AdapterView.OnItemClickListener itemClickListener = new DeviceClickListener(this);

	public BluetoothScanner scanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.device_list); // 设置窗体布局

		// Set up front so leaving without a pick, by back or the finish button, reports a cancel.
		setResult(Activity.RESULT_CANCELED); // 设置窗体返回结果。

		// 初始化设备搜索列表
		deviceNames.clear();
		adapter = new ArrayAdapter<String>(this, LayoutResources.device_name, deviceNames);

		setProgressBarIndeterminateVisibility(true);

		scanner = new BluetoothScanner(this.getApplicationContext());

		listView = (ListView) this.findViewById(IdResources.new_devices);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		Button finishButton = (Button) findViewById(IdResources.button_scan);
		finishButton.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {

		Toast.makeText(this, "蓝牙搜索停止", Toast.LENGTH_SHORT).show();
		scanner.stopSearch();
		super.onPause();
	}

	@Override
	protected void onResume() {

		Toast.makeText(this, "蓝牙搜索开启", Toast.LENGTH_SHORT).show();
		scanner.startSearch(new SearchListener(this));
		super.onResume();
	}
}
