/*
 * Hands raw response bytes to ActivityConvenienceServices, which parses them and passes the result
 * to its updateCallBack.
 */
package com.lanberix.chinaums.home;

import com.welbera.chinaums.common.callback.ICallBack;

class ConvenienceCallback implements ICallBack {
	final ActivityConvenienceServices services;

	ConvenienceCallback(ActivityConvenienceServices services) {
		this.services = services;
	}

	@Override
	public void handleData(byte[] data) {
		services.handleResponse(data, services.updateCallBack);
	}
}
