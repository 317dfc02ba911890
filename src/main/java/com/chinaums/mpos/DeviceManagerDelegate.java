/*
 * Receives swipe-device callbacks for DeviceManagerActivity and drives a binding sequence. Once
 * the device connects, it asks for device info. It then stores the reported printer support on the
 * activity's connection, requests authentication, and hands the authentication result to
 * DeviceManagerActivity.onDeviceBound. Most callbacks first dismiss the shared loading indicator.
 * The error, unrecognised-device and display-text callbacks show a hint dialog whose handler
 * finishes the activity.
 */
package com.chinaums.mpos;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;
import com.welbera.chinaums.common.util.Common;

import java.util.Hashtable;

final class DeviceManagerDelegate extends UMSSwipeDelegateAdaptor {
	final DeviceManagerActivity activity;

	DeviceManagerDelegate(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBatteryLow(UMSSwipeBasic.BatteryStatus batteryStatus) {
		Common.cancelLoading();

		this.activity.showToast("易POS电量低，请充电");
	}

	@Override
	public final void onDeviceConnected() {
		// Requests device info only; authentication is started from onReturnDeviceInfo, so the
		// order is connect, then info, then authenticate.
		this.activity.connection.swipeICC.getDeviceInfo();
	}

	@Override
	public final void onDeviceDisconnected() {
		Common.cancelLoading();
	}

	@Override
	public final void onDisplayText(String description) {
		Common.cancelLoading();

		Common.showHintDialog(this.activity, "", description,
				new DisplayTextHandler(this));
	}

	@Override
	public final void onError(UMSSwipeBasic.ErrorCode bluetoothError, String errorMessage) {
		Common.cancelLoading();

		Common.showHintDialog(this.activity, "", errorMessage,
				new ErrorDialogHandler(this));
	}

	@Override
	public final void onNoDeviceDetected() {
		Common.cancelLoading();
		Common.showHintDialog(this.activity, "", "无法识别此易POS",
				new NoDeviceHandler(this));
	}

	@Override
	public final void onReturnAuthenticateDeviceResult(
			String transactionResult, String authStr) {
		Common.cancelLoading();

		DeviceManagerActivity.onDeviceBound(this.activity);
	}

	@Override
	public final void onReturnDeviceInfo(Hashtable<String, String> deviceInfo) {
		// Boolean.valueOf gives true only for "true" in any case, so a missing key or any other
		// value records no printer support.
		this.activity.connection.printerSupported = Boolean
				.valueOf(deviceInfo.get("isSupportedPrinter"));

		// Authentication starts only after the printer flag has been stored on the connection.
		this.activity.connection.swipeICC
				.authenticateDevice("2014101115515500");
	}

	@Override
	public final void onReturnKsn(Hashtable<String, String> ksn) {
		ksn.get("deviceId");
	}
}
