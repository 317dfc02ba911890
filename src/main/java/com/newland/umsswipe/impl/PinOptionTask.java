package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionType;

/**
 * Starts a card check for a transaction unless doReversel returns true.
 */
class PinOptionTask implements Runnable {
  final NewlandMe30Pos outer;
  final String amount;
  final PbocOption option;
  final TransactionType type;
  final String cardNo;
  final String pinBlock;
  final int flags;
  final String extra;

  PinOptionTask(NewlandMe30Pos pos, String s, PbocOption pbocOption, TransactionType transactionType, String s1, String s2, int i, String s3) {
    this.outer = pos;
    this.amount = s;
    this.option = pbocOption;
    this.type = transactionType;
    this.cardNo = s1;
    this.pinBlock = s2;
    this.flags = i;
    this.extra = s3;
  }

  public void run() {
    try {
      if(!this.outer.checkBTState()) {
        this.outer.onNoDeviceDetected();
      } else if(!this.outer.doReversel()) {
        // Amount, option and type are stored on the owner first, because later steps such as
        // second issuance read them.
        this.outer.setStringParams(40707, this.amount);
        this.outer.pbocOptionNow = this.option;
        this.outer.transactionTypeNow = this.type;
        // Clearing this lets a later failure in this transaction attempt its own reversal.
        this.outer.isReversel = false;
        this.outer.checkCard0(this.amount, this.cardNo, this.pinBlock, this.option, this.type, this.flags, this.extra, this.outer.mIdentifier);
      }
    } catch (Exception error) {
      // Errors are only printed, with no callback.
      error.printStackTrace();
    }

  }
}
