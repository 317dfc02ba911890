/*
 * Gives every UMSSwipeICCDelegate callback an empty body, so a listener can extend this class and
 * override only the events it needs. Any callback left alone is silently dropped. No state is
 * kept, and nothing here constrains the order in which a driver calls these methods.
 */
package com.chinaums.umsswipe.drivers;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 *
 * UMSSwipe 设备事件监听适配器
 *
 */
public class UMSSwipeDelegateAdaptor implements UMSSwipeICCDelegate {

	@Override
	public void onBatteryLow(UMSSwipeBasic.BatteryStatus status) {}

	@Override
	public void onDeviceConnected() {}

	@Override
	public void onDeviceDisconnected() {}

	@Override
	public void onDevicePlugged() {}

	@Override
	public void onDeviceUnplugged() {}

	@Override
	public void onDisplayText(String message) {}

	/**
	 * Errors are ignored unless overridden, so a subclass that skips this method sees no command
	 * failures.
	 */
	@Override
	public void onError(UMSSwipeBasic.ErrorCode errorCode, String errorMessage) {}

	@Override
	public void onNoDeviceDetected() {}

	@Override
	public void onPowerDown() {}

	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> tlv) {}

	@Override
	public void onRequestSelectApplication(ArrayList<String> applicationList) {}

	/**
	 * An APDU response arriving here is lost unless a subclass overrides this method.
	 */
	@Override
	public void onReturnApduResult(boolean success, String apduResponse, int apduLen) {}

	@Override
	public void onReturnAuthenticateDeviceResult(String signature, String cert) {}

	@Override
	public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult cardResult, Hashtable<String, String> content) {}

	@Override
	public void onReturnCheckDeviceResult(boolean success) {}

	/**
	 * The device information table is discarded unless overridden.
	 */
	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> content) {}

	@Override
	public void onReturnGetOfflineTransactionInfoResult(Hashtable<String, String> transInfo) {}

	@Override
	public void onReturnGetOfflineTransactionsResult(int tag, ArrayList<Hashtable<String, String>> transactions) {}

	/**
	 * KSN details are dropped unless a subclass overrides this method.
	 */
	@Override
	public void onReturnKsn(Hashtable<String, String> ksnInfo) {}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> inquiryInfo) {}
	
	@Override
	public void onReturnPAN(String encryptData) {}

	/**
	 * The PIN block and key index are discarded unless overridden.
	 */
	@Override
	public void onReturnPINResult(UMSSwipeBasic.PINResult selectResult, String pinBlock, String keyIndex) {}

	@Override
	public void onReturnPowerOffIccResult(boolean success) {}

	/**
	 * By default the reset data and protocol from powering on the card are ignored.
	 */
	@Override
	public void onReturnPowerOnIccResult(boolean success, String reset, String resetLen, int protocol) {}

	@Override
	public void onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult printResult) {}

	@Override
	public void onReturnTransactionResult(UMSSwipeBasic.TransactionResult transResult, Hashtable<String, String> transInfo) {}

	@Override
	public void onReturnUpdateAIDResult(boolean success) {}

	@Override
	public void onReturnUpdateRIDResult(boolean success) {}

	@Override
	public void onReturnUpgradeFirmwareProgress(UMSSwipeBasic.UpgradeFirmwareInfo firmwareResult, String upgradeProgress) {}

	@Override
	public void onStartPboc() {}

	/**
	 * By default nothing happens while the driver waits for a card.
	 */
	@Override
	public void onWaitingForCard() {}
}
