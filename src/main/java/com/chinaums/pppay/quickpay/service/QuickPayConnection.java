package com.chinaums.pppay.quickpay.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 与外部快捷支付应用QuickPayService的连接：连上后把其接口交给IUmsService，由其onBind返回；断开后清空。
 */
final class QuickPayConnection implements ServiceConnection {
	final IUmsService service;

	QuickPayConnection(IUmsService service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		service.quickPayService = IUmsQuickPayService.Stub.asInterface(binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service.quickPayService = null;
	}
}
