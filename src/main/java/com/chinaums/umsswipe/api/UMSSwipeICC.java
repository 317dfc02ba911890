package com.chinaums.umsswipe.api;

import java.util.Hashtable;

/**
 * Adds chip card operations to UMSSwipeBasic; like those, they return void.
 */
public interface UMSSwipeICC extends UMSSwipeBasic {

    public void selectApplication(int index); //选择应用

    public void cancelSelectApplication(); //取消选择应用

    public void updateRID(Operation operation, String rid); //升级/删除RID

    public void updateAID(Operation operation, String aid); //更新应用

    public void powerOnIcc();

    public void powerOffIcc();

    /**
     * The timeout is an int here, while checkCard takes its timeout as a String.
     */
    public void sendApdu(String apdu, int timeout);

    public void sendOnlineProcessResult(Hashtable<String, String> onlineProcessResult);

    public void confirmTransaction();

    public void confirmAllOfflineTransactions(); //脱机交易

    public void confirmOfflineTransaction(String s);

    public void getOfflineTransactionInfo(String s);

    public void getOfflineTransactions(boolean flag);

}
