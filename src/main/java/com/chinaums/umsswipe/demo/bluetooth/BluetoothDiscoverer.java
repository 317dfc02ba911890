/*
 * Runs one Bluetooth device scan at a time for a caller-supplied listener. startScan turns on the
 * default adapter if needed, clears the shared device list and registers a DiscoveryReceiver for
 * found-device and discovery-finished broadcasts. That receiver fills the list and calls the
 * listener. stopScan cancels discovery and unregisters the receiver; the receiver also unregisters
 * itself when discovery finishes, and both paths set the field to null.
 */
package com.chinaums.umsswipe.demo.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDiscoverer {
	
	List<BluetoothDeviceInfo> devices;
	BluetoothSearchListener listener = null;	
    private BluetoothAdapter adapter;
    Context context;
    DiscoveryReceiver discoveryReceiver;
    
    public BluetoothDiscoverer(Context ctx){
    	context = ctx;
    }
	
    /**
     * Returns -1 only when the device has no Bluetooth adapter, otherwise 0; the return values of
     * enable and startDiscovery are not checked.
     */
    public int startScan(BluetoothSearchListener sListener){
    	listener = sListener;
    	adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
        	return -1;
        }
        
        if (!adapter.isEnabled()) {
        	adapter.enable();
        }
		
        adapter = BluetoothAdapter.getDefaultAdapter();
        // A discovery already in progress is cancelled so this scan starts from a fresh device
        // list.
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
     	
      	// The list is kept across scans and emptied here, so the receiver's duplicate check only
      	// compares against devices found in this scan.
      	if(devices == null){
      	devices = new ArrayList<BluetoothDeviceInfo>();
      	}
      	devices.clear();
      	
      	IntentFilter filter =new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        
        if(discoveryReceiver == null){
        discoveryReceiver=new DiscoveryReceiver(this);	
        }
		
        // Registration comes before startDiscovery so no early ACTION_FOUND broadcast is missed.
        context.registerReceiver(discoveryReceiver,filter);
		
		adapter.startDiscovery();
    	return 0;
    }
    
    /**
     * The receiver is unregistered here whether or not discovery is still running. After
     * ACTION_DISCOVERY_FINISHED the receiver has already unregistered itself.
     */
    public void stopScan(){
    	
    	if (devices != null) {
    	devices.clear();
    	}

        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        if(discoveryReceiver != null){
            context.unregisterReceiver(discoveryReceiver);
            discoveryReceiver = null;
        }
    }
}
