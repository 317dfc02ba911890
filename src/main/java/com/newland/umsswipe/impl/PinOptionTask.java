/*
 * Starts a card check for a new transaction on a background thread, once the device is connected
 * and doReversel returns false. It records the order id, PBOC option and transaction type on the
 * owner; SecondIssuanceTask later reads the option. It then clears the reversal flag and hands all
 * inputs plus the owner's identifier to checkCard0.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionType;

class PinOptionTask implements Runnable {
  final NewlandMe30Pos outer;
  final String orderId;
  final PbocOption option;
  final TransactionType type;
  final String trackRandom;
  final String authRandom;
  final int amount;
  final String terminalTime;

  PinOptionTask(NewlandMe30Pos pos, String orderId, PbocOption pbocOption, TransactionType transactionType, String trackRandom, String authRandom, int amount, String terminalTime) {
    this.outer = pos;
    this.orderId = orderId;
    this.option = pbocOption;
    this.type = transactionType;
    this.trackRandom = trackRandom;
    this.authRandom = authRandom;
    this.amount = amount;
    this.terminalTime = terminalTime;
  }

  public void run() {
    try {
      if(!this.outer.checkBTState()) {
        this.outer.onNoDeviceDetected();
      } else if(!this.outer.doReversel()) {
        // Order id, option and type are stored on the owner first, because later steps such as
        // second issuance read them.
        this.outer.setStringParams(TagConstent.ORDER_ID, this.orderId);
        this.outer.pbocOptionNow = this.option;
        this.outer.transactionTypeNow = this.type;
        this.outer.isReversel = false;
        this.outer.checkCard0(this.orderId, this.trackRandom, this.authRandom, this.option, this.type, this.amount, this.terminalTime, this.outer.mIdentifier);
      }
    } catch (Exception error) {
      error.printStackTrace();
      this.outer.onError(ErrorCode.UNKNOWN, "检查卡片发生错误");
    }

  }
}
