/*
 * Declares the callbacks an implementer receives for card checks, PIN entry, key serial numbers,
 * device information and checks, authentication, firmware upgrades, printing, PAN data, battery,
 * connection state and errors. Each outcome is reported through an enum nested in UMSSwipeBasic,
 * often with strings or string-keyed hashtables as payload.
 */
package com.chinaums.umsswipe.api;

import java.util.Hashtable;

/**
 * Events of the core reader operations of UMSSwipeBasic.
 */
public interface UMSSwipeBasicDelegate {

    public void onWaitingForCard();

    /**
     * The card result enum comes together with a table of string values rather than with fixed
     * parameters.
     */
    public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult cardResult, Hashtable<String, String> content);

    public void onReturnPINResult(UMSSwipeBasic.PINResult selectResult, String pinBlock, String keyIndex);

    public void onReturnKsn(Hashtable<String, String> ksnInfo);

    public void onReturnDeviceInfo(Hashtable<String, String> content);

    public void onReturnCheckDeviceResult(boolean success);

    public void onReturnAuthenticateDeviceResult(String signature, String cert);

    /**
     * Upgrade progress is passed as a String, not as a number.
     */
    public void onReturnUpgradeFirmwareProgress(UMSSwipeBasic.UpgradeFirmwareInfo firmwareResult, String upgradeProgress);

    public void onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult printResult);

    public void onReturnPAN(String encryptData);

    public void onBatteryLow(UMSSwipeBasic.BatteryStatus status);

    public void onDevicePlugged();

    public void onDeviceUnplugged();

    public void onDeviceConnected();

    public void onDeviceDisconnected();

    public void onNoDeviceDetected();

    public void onPowerDown();

    public void onDisplayText(String message);

    public void onError(UMSSwipeBasic.ErrorCode errorCode, String errorMessage);

}
