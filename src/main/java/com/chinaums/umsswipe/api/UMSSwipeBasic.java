package com.chinaums.umsswipe.api;

/**
 * Core reader operations. Most calls return void, so their outcome is not returned from the call
 * itself.
 */
public interface UMSSwipeBasic {

    public enum TransactionResult {
        APPROVED, TERMINATED, DECLINED, CANCEL, DEVICE_ERROR, OFFLINE_ACCEPTED, TIMEOUT
    }

    public enum CheckCardResult {
        NONE, ICC, QPASS, NOT_ICC, BAD_SWIPE, MCR, MAG_HEAD_FAIL, NO_RESPONSE, OLD_DEVICE, PENDING_PROCESS
    }

    public enum TransactionType {
        GOODS, SERVICES, CASHBACK, INQUIRY, TRANSFER, PAYMENT
    }

    public enum Operation {
        REMOVE_ALL, ADD, REMOVE
    }

    public enum PINResult {
        ENTERED, BYPASS, CANCEL, UNSUPPORTED, OK, TIMEOUT
    }

    public enum ErrorCode {
        UNKNOWN, CMD_NOT_AVAILABLE, TIMEOUT, DEVICE_BUSY, DEVICE_RESET, INPUT_OUT_OF_RANGE, INPUT_INVALID_FORMAT,
        INPUT_ZERO_VALUES, INPUT_INVALID, CASHBACK_NOT_SUPPORTED, CRC_ERROR, COMM_ERROR, NO_DATA
    }

    public enum PbocOption {
        MSC_PAY, ONLINE_PAY, ONLINE_INQUIRY, ONLINE_CREDIT_FOR_LOAD, OFFLINE_INQUIRY_BALANCE, OFFLINE_INQUIRY_TRANSACTIONS,
        ONLINE_CANCEL, GET_TRACK2, AUTHORIZATION, AUTHORIZATION_COMPLETE, AUTHORIZATION_CANCEL, AUTHORIZATION_SETTLEMENT,
        AUTHORIZATION_COMPLETE_VOID, OFFLINE_PAY, ONLINE_OFFLINE_PAY
    }

    public enum BatteryStatus {
        LOW, CRITICALLY_LOW
    }

    public enum UpgradeFirmwareInfo {
        STARTING, VERIFIED, LOADING, FINISHED, FAILED
    }

    public enum PrintInfoResult {
        OK, NOT_SUPPORTED, NO_PAPER, FAIL
    }

    /**
     * Amounts and timeout are passed as Strings, but cashback is an int.
     */
    public void checkCard(String timeout, String dateTime, String transactionAmount, PbocOption pbocOption, TransactionType type, int cashback, String amount, String reserve);

    public void setUMSSwipeDelegate(UMSSwipeBasicDelegate delegate);

    public void resetUMSSwipe();

    public void startAudio();

    public void stopAudio();

    public void requestPIN();

    public void upgradeFirmware(byte[] firmware);

    public void getKsn();

    /**
     * Bluetooth connection uses a device name and a pairing PIN.
     */
    public void startBluetooth(String name, String pin); //for bluetooth

    public void stopBluetooth();

    public void getDeviceInfo();

    public void checkDevice();

    public void authenticateDevice(String authToken);

    /**
     * Together with getApiVersion, one of the two calls that answer directly.
     */
    public boolean isDevicePresent();

    public String getApiVersion();

    /**
     * fontSize and content go to the device printer, and PrintInfoResult lists its outcomes.
     */
    public void printInfo(int fontSize, String content);

}
