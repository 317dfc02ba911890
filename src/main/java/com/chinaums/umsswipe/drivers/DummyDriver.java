/*
 * Implements UMSSwipeICC with no device behind it: every command method returns at once without
 * effect, and the two value-returning methods give null and false. Because setUMSSwipeDelegate
 * keeps nothing, no delegate callback is ever made, so a caller waiting for a result such as a KSN
 * or APDU response gets none.
 */
package com.chinaums.umsswipe.drivers;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsswipe.api.UMSSwipeICC;

import java.util.Hashtable;

/**
 *
 * 空设备驱动
 *
 */
public class DummyDriver implements UMSSwipeICC {

	@Override
	public void authenticateDevice(String nonce) {}

	@Override
	public void cancelSelectApplication() {}

	@Override
	public void checkCard(String checkString, String checkWord, String encryptType, UMSSwipeBasic.PbocOption option,
						  UMSSwipeBasic.TransactionType type, int timeout, String terminalRandom, String currencyCode) {}

	@Override
	public void checkDevice() {}

	@Override
	public void confirmAllOfflineTransactions() {}

	@Override
	public void confirmOfflineTransaction(String transData) {}

	@Override
	public void confirmTransaction() {}

	@Override
	public String getApiVersion() {
        // Callers must handle a null version string.
        return null;
    }

	@Override
	public void getDeviceInfo() {}

	@Override
	public void getKsn() {}

	@Override
	public void getOfflineTransactionInfo(String transId) {}

	@Override
	public void getOfflineTransactions(boolean isPlain) {}

	@Override
	public boolean isDevicePresent() {
        // Always false, so code that checks for presence first treats this driver as having no
        // device.
        return false;
    }

	@Override
	public void powerOffIcc() {}

	@Override
	public void powerOnIcc() {}

	@Override
	public void printInfo(int printWidth, String printText) {}

	@Override
	public void requestPIN() {}

	@Override
	public void resetUMSSwipe() {}

	@Override
	public void selectApplication(int applicationIndex) {}

	/**
	 * The APDU and its length are ignored, and no response follows.
	 */
	@Override
	public void sendApdu(String apdu, int apduLen) {}

	@Override
	public void sendOnlineProcessResult(Hashtable<String, String> params) {}

	@Override
	public void setUMSSwipeDelegate(UMSSwipeBasicDelegate umsSwipeDelegate) {}

	@Override
	public void startAudio() {}

	@Override
	public void startBluetooth(String name, String address) {}

	@Override
	public void stopAudio() {}

	@Override
	public void stopBluetooth() {}

	@Override
	public void updateAID(UMSSwipeBasic.Operation op, String aid) {}

	@Override
	public void updateRID(UMSSwipeBasic.Operation op, String rid) {}

	/**
	 * The firmware bytes are discarded and no progress is reported.
	 */
	@Override
	public void upgradeFirmware(byte[] bytes) {}
}
