package com.chinaums.umsswipe.api;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Adds the chip card events of UMSSwipeICC to UMSSwipeBasicDelegate.
 */
public interface UMSSwipeICCDelegate extends UMSSwipeBasicDelegate {

    public void onStartPboc();

    public void onRequestSelectApplication(ArrayList<String> applicationList);

    public void onRequestOnlineProcess(Hashtable<String, String> tlv);

    public void onReturnTransactionResult(UMSSwipeBasic.TransactionResult transResult, Hashtable<String, String> transInfo);

    public void onReturnApduResult(boolean success, String apduResponse, int apduLen);

    public void onReturnPowerOnIccResult(boolean success, String reset, String resetLen, int protocol);

    public void onReturnPowerOffIccResult(boolean success);

    public void onReturnUpdateAIDResult(boolean success);

    public void onReturnUpdateRIDResult(boolean success);

    public void onReturnOfflineInquiry(Hashtable<String, Object> inquiryInfo);

    public void onReturnGetOfflineTransactionInfoResult(Hashtable<String, String> transInfo);

    public void onReturnGetOfflineTransactionsResult(int tag, ArrayList<Hashtable<String, String>> transactions);

}
