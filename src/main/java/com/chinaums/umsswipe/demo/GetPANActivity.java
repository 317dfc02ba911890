/*
 * Shows the activity_get_pan layout and overrides the reader callbacks with empty bodies, so no
 * reader event changes the screen or triggers further device calls. It inherits from BaseActivity,
 * and onCreate only sets the layout. The activity does not register itself as the driver's
 * delegate, and it looks up no views.
 */
package com.chinaums.umsswipe.demo;

import android.os.Bundle;

import com.chinaums.umsswipe.LayoutResources;
import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;
import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PrintInfoResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 卡号查询
 *
 */
public class GetPANActivity extends BaseActivity {

	/**
	 * Sets the layout once and keeps no references to its views, so nothing on screen is updated
	 * later from these callbacks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_get_pan);
	}

	@Override
	public void onBatteryLow(BatteryStatus status) {

	}

	@Override
	public void onDeviceConnected() {

	}

	@Override
	public void onDeviceDisconnected() {

	}

	@Override
	public void onDevicePlugged() {

	}

	@Override
	public void onDeviceUnplugged() {

	}

	@Override
	public void onDisplayText(String message) {

	}

	/**
	 * Errors reported by the driver are discarded, so a failed operation leaves no trace on this
	 * screen.
	 */
	@Override
	public void onError(ErrorCode errorCode, String method) {

	}

	@Override
	public void onNoDeviceDetected() {

	}

	@Override
	public void onPowerDown() {

	}

	/**
	 * Does nothing with the TLV table, so no online request is built or sent from this screen.
	 */
	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> tlv) {

	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> applications) {

	}

	@Override
	public void onReturnApduResult(boolean result, String apduResponse, int len) {

	}

	@Override
	public void onReturnAuthenticateDeviceResult(String devCsn,
			String encrypedData) {

	}

	@Override
	public void onReturnCheckCardResult(CheckCardResult result,
			Hashtable<String, String> decodeData) {

	}

	@Override
	public void onReturnCheckDeviceResult(boolean result) {

	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> data) {

	}

	@Override
	public void onReturnKsn(Hashtable<String, String> transInfo) {

	}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> transInfo) {

	}

	/**
	 * The PAN the reader returns is received here but neither shown nor stored.
	 */
	@Override
	public void onReturnPAN(String pan) {

	}

	@Override
	public void onReturnPINResult(PINResult result, String ksn, String pinBlock) {

	}

	@Override
	public void onReturnPowerOffIccResult(boolean result) {

	}

	@Override
	public void onReturnPowerOnIccResult(boolean result, String ksn, String ATR,
			int atrLen) {

	}

	@Override
	public void onReturnPrintInfoResult(PrintInfoResult result) {

	}

	@Override
	public void onReturnTransactionResult(TransactionResult result,
			Hashtable<String, String> transInfo) {

	}

	@Override
	public void onReturnUpdateAIDResult(boolean result) {

	}

	@Override
	public void onReturnUpdateRIDResult(boolean result) {

	}

	@Override
	public void onStartPboc() {

	}

	/**
	 * Empty, like the other overrides, so waiting-for-card events give the user no prompt.
	 */
	@Override
	public void onWaitingForCard() {

	}

}
