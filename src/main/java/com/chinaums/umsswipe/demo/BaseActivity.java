/*
 * Gives each UMSSwipeICCDelegate callback an empty body, so any activity extending this class can
 * be registered as the card reader's delegate and override only the events it cares about. The
 * class holds no state and starts no device calls; all behaviour comes from subclasses. An event
 * whose callback a subclass leaves alone is received and then dropped without effect.
 */
package com.chinaums.umsswipe.demo;

import android.app.Activity;

import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;
import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.UpgradeFirmwareInfo;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 定义默认行为的基类Activity
 */
public class BaseActivity extends Activity implements UMSSwipeICCDelegate{
	
	/**
	 * Empty here, so a subclass that does not override this sends nothing online when the reader
	 * asks for online processing, and the TLV table is discarded.
	 */
	@Override
	public void onRequestOnlineProcess(final Hashtable<String, String> tlv) {
	}
	
	@Override
	public void onReturnUpdateAIDResult(boolean result) {
	}

	@Override
	public void onReturnUpdateRIDResult(boolean result) {
	}

	@Override
	public void onWaitingForCard() {
	}

	@Override
	public void onStartPboc() {
	}

	/**
	 * Empty by default; a subclass must override this to see the final result and any data in
	 * transInfo that still has to be sent on.
	 */
	@Override
	public void onReturnTransactionResult(TransactionResult result,
			Hashtable<String, String> transInfo) {
	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> applications) {
	}

	@Override
	public void onDisplayText(String text) {
	}

	@Override
	public void onPowerDown() {
	}
	
	/**
	 * The ksn, ATR and atrLen arguments are ignored here; only an override can read the card's
	 * answer to power-on.
	 */
	@Override
	public void onReturnPowerOnIccResult(boolean result, String ksn,
			String ATR, int atrLen) {
	}

	@Override
	public void onReturnPowerOffIccResult(boolean result) {
	}

	@Override
	public void onReturnApduResult(boolean result, String apduResponse, int len) {
	}

	@Override
	public void onReturnKsn(Hashtable<String, String> transInfo) {
	}

	@Override
	public void onDeviceConnected() {
	}

	@Override
	public void onDeviceDisconnected() {
	}

	/**
	 * Errors are dropped silently unless a subclass overrides this, so a subclass that starts
	 * device operations should handle it to see failures.
	 */
	@Override
	public void onError(ErrorCode error, String message) {
	}

	@Override
	public void onDevicePlugged() {
	}

	@Override
	public void onDeviceUnplugged() {
	}

	@Override
	public void onReturnCheckCardResult(CheckCardResult result,
			Hashtable<String, String> decodeData) {		
	}

	@Override
	public void onReturnPINResult(PINResult result, String ksn,
			String pinBlock) {
	}

	@Override
	public void onBatteryLow(BatteryStatus status) {
	}

	@Override
	public void onNoDeviceDetected() {
	}

	@Override
	public void onReturnCheckDeviceResult(boolean result) {
	}

	@Override
	public void onReturnAuthenticateDeviceResult(String ksn, String randomNumber) {
	}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> transInfo) {		
	}

	@Override
	public void onReturnGetOfflineTransactionsResult(int count, ArrayList<Hashtable<String, String>> transList) {
	}

	@Override
	public void onReturnGetOfflineTransactionInfoResult(Hashtable<String, String> dict) {
	}

	@Override
	public void onReturnPrintInfoResult(com.chinaums.umsswipe.api.UMSSwipeBasic.PrintInfoResult result) {
	}

	@Override
	public void onReturnUpgradeFirmwareProgress(UpgradeFirmwareInfo upgradeInfo, String message) {
	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> data) {
	}

	/**
	 * Like the other callbacks, the PAN is ignored unless overridden.
	 */
	@Override
	public void onReturnPAN(String pan) {
	}
}
