/*
 * Starts a card check for a transaction. After the Bluetooth check, doReversel is called first,
 * and when it returns true nothing else runs. Otherwise the card info is stored as a parameter,
 * and the PBOC option and transaction type are saved on the outer object, where the online-result
 * step later reads pbocOptionNow. The reversal flag is then cleared, and checkCard0 receives all
 * arguments plus the outer identifier.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

class NewlandMe30Pos$50 implements Runnable {
    final /* synthetic */ String val$amount;
    final /* synthetic */ String val$cardInfo;
    final /* synthetic */ int val$flag;
    final /* synthetic */ String val$reference;
    final /* synthetic */ NewlandMe30Pos this$0;
    final /* synthetic */ UMSSwipeBasic.PbocOption val$pbocOption;
    final /* synthetic */ UMSSwipeBasic.TransactionType val$transactionType;
    /**
     * Not a captured field like the others; it is passed through unchanged to checkCard0 just
     * before the identifier.
     */
    final String extra;

    NewlandMe30Pos$50(NewlandMe30Pos this$0, String str, UMSSwipeBasic.PbocOption pbocOption, UMSSwipeBasic.TransactionType transactionType, String str2, String str3, int i,String extra) {
        this.this$0 = this$0;
        this.val$cardInfo = str;
        this.val$pbocOption = pbocOption;
        this.val$transactionType = transactionType;
        this.val$amount = str2;
        this.val$reference = str3;
        this.val$flag = i;
        this.extra=extra;
    }

    public void run() {
        try {
            if (!this.this$0.checkBTState()) {
                this.this$0.onNoDeviceDetected();
            } else if (!this.this$0.doReversel()) {
                this.this$0.setStringParams(40707, this.val$cardInfo);
                this.this$0.pbocOptionNow = this.val$pbocOption;
                this.this$0.transactionTypeNow = this.val$transactionType;
                this.this$0.isReversel = false;
                this.this$0.checkCard0(this.val$cardInfo, this.val$amount, this.val$reference, this.val$pbocOption, this.val$transactionType, this.val$flag,this.extra, this.this$0.mIdentifier);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.this$0.onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "检查卡片发生错误");
        }
    }
}
