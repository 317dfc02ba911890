/*
 * Delivers a stored status and transaction list to the owner's delegate when run; with no delegate
 * set, the result is dropped without any callback.
 */
package com.newland.umsswipe.impl;

import java.util.ArrayList;

class OfflineTransactionsTask implements Runnable {
  final NewlandMe30Pos outer;
  final int status;
  final ArrayList transactions;

  OfflineTransactionsTask(NewlandMe30Pos pos, int i, ArrayList lst) {
    this.outer = pos;
    this.status = i;
    this.transactions = lst;
  }

  public void run() {
    if(this.outer.umsSwipeBasicDelegate != null) {
      this.outer.umsSwipeBasicDelegate.onReturnGetOfflineTransactionsResult(this.status, this.transactions);
    }
  }
}
