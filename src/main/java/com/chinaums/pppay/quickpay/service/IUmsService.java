/*
 * Service that binds to QuickPayService in the com.chinaums.pppay package each time it is started,
 * and returns quickPayService to its clients.
 */
package com.chinaums.pppay.quickpay.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class IUmsService extends Service
{
	private ServiceConnection connection = new QuickPayConnection(this);
	private boolean bound;
	
	IUmsQuickPayService quickPayService;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Returns null until something assigns quickPayService.
		return (IBinder)this.quickPayService;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
	
	@Override
	public void onDestroy()
	{
		if (this.bound)
			this.unbindService(this.connection);
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
			Intent serviceIntent = new Intent();
			serviceIntent.setClassName("com.chinaums.pppay", "com.chinaums.pppay.quickpay.service.QuickPayService");
			// Flag 1 is Context.BIND_AUTO_CREATE. bound is set whether or not bindService
			// succeeds, and onDestroy checks it before unbinding.
			this.bindService(serviceIntent, this.connection, 1);
			this.bound = true;
			return super.onStartCommand(intent, flags, startId);
			}
}
