/*
 * Shows scan results in DeviceListActivity: each found device is added to deviceNames and the list
 * adapter is refreshed, with toasts marking progress and completion.
 */
package com.chinaums.umsswipe.demo.bluetooth;

import android.widget.Toast;

import java.util.List;

class SearchResultListener implements BluetoothSearchListener {
	final DeviceListActivity activity;
	
	SearchResultListener(DeviceListActivity act){
		activity = act;
	}
	
	@Override
	public void onDeviceFound(String devName, String devAddress){
        // Putting the address last matters because DeviceItemClickListener takes the final 17
        // characters as the address and everything before the newline as the name.
        String rec = devName + "\n" + devAddress;                     
        activity.deviceNames.add(rec);  
        activity.adapter.notifyDataSetChanged();
      	Toast.makeText(activity, "蓝牙搜索中...", Toast.LENGTH_SHORT).show(); 
    }

	@Override
    public void onSearchFinished(){
      	Toast.makeText(activity, "搜索完毕", Toast.LENGTH_SHORT).show(); 
    }
}
