/*
 * Handles discovery broadcasts for one BluetoothDiscoverer, reading and writing its devices,
 * listener and discoveryReceiver fields directly. Each address is reported to the listener at most
 * once per scan. When discovery finishes, it notifies the listener, clears the list and
 * unregisters itself.
 */
package com.chinaums.umsswipe.demo.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DiscoveryReceiver extends BroadcastReceiver{
	final BluetoothDiscoverer scanner;
	
	DiscoveryReceiver(BluetoothDiscoverer scanner){
		this.scanner = scanner;
	}
	
	@Override
	public void onReceive(Context ctx, Intent data){
		String action = data.getAction();
		
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
	        BluetoothDevice device = data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
	        BluetoothDeviceInfo deviceInfo = new BluetoothDeviceInfo(device.getName(),device.getAddress());
	        // Skip devices already reported in this scan
	        for(BluetoothDeviceInfo dev: scanner.devices){
	        	// A second ACTION_FOUND with an address already in the list returns here, so the
	        	// listener never sees it twice.
	        	if(deviceInfo.address.equals(dev.address)){
	        		return;
	        	}
	        }
	        
	        scanner.devices.add(deviceInfo);
	        scanner.listener.onDeviceFound(device.getName(),device.getAddress());
	    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
	        // The listener is told first, then the list is cleared.
	        scanner.listener.onSearchFinished();
	        scanner.devices.clear();
	     
	        // stopScan also unregisters and nulls this field, so the null check keeps the receiver
	        // from being unregistered twice.
	        if(scanner.discoveryReceiver != null){
	        scanner.context.unregisterReceiver(scanner.discoveryReceiver);
	        scanner.discoveryReceiver = null;
	        }
	    }
	}
}
