package com.chinaums.umsswipe.demo.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chinaums.umsswipe.StringResources;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	final DeviceListActivity activity;
	
	DeviceItemClickListener(DeviceListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
        // Get the device MAC address, which is the last 17 chars in the View
        String info = ((TextView) v).getText().toString();
        // Placeholder rows for "none found" or "none paired" carry no device, so clicks on them
        // are ignored.
        if (activity.getResources().getText(StringResources.none_found).toString().equals(info) || 
        	activity.getResources().getText(StringResources.none_paired).toString().equals(info)) {
        	return;
        }     
        
        String address = info.substring(info.length() - 17);
        // The name is everything before the newline that precedes the address. For
        // "Pos\n00:11:22:33:44:55" (21 chars), the address starts at 21-17=4 and the name is chars
        // 0 to 3, "Pos".
        String name    = info.substring(0, info.length() - 18);
        // Create the result Intent and include the MAC address
        Intent intent = new Intent();
        intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);
        intent.putExtra(DeviceListActivity.EXTRA_DEVICE_NAME, name);

        // Set result and finish this Activity
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();  
    }
}
