/*
 * Starts card swiping when the button is tapped. It stores two boolean intent flags on the pay
 * activity, copies the order fields into a TransactionInfo, and opens BoxSwipeActivity for a
 * result.
 */
package com.chinaums.activity;

import android.content.Intent;
import android.view.View;

import com.chinaums.mpos.BoxSwipeActivity;
import com.chinaums.mpos.TransactionInfo;

/*
 * 点击开始刷卡
 */
final class PayStartSwipeListener
  implements View.OnClickListener
{
  final ActivityPay activity;

  PayStartSwipeListener(ActivityPay activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
	  Intent intent = null;
	  // Both flags default to false when the launching intent lacks them, and they are stored on
	  // the activity before being passed on.
	  this.activity.pending = this.activity.getIntent().getBooleanExtra("IS_EPOS_BUY", false);
	  this.activity.needsRefresh = this.activity.getIntent().getBooleanExtra("isPayCenter", false);
	  intent = new Intent(this.activity, BoxSwipeActivity.class);
      TransactionInfo tInfo = new TransactionInfo();
      tInfo.amount = this.activity.orderId;
      tInfo.batchNumber = this.activity.amountValue;
      tInfo.referenceNumber = this.activity.payData;
      tInfo.authCode = this.activity.payJson;
      tInfo.offlineMode = this.activity.boxDefault;
      tInfo.skipPin = this.activity.cardDefault;
      // A confirmation step and transaction type 1 are fixed for every swipe started here.
      tInfo.requireConfirm = true;
      tInfo.transactionType = 1;
      intent.putExtra("TransactionInfo", tInfo);
      intent.putExtra("IS_EPOS_BUY", this.activity.pending);
      intent.putExtra("isPayCenter", this.activity.needsRefresh);
      intent.putExtra("orderId", this.activity.orderId);
      intent.putExtra("data", this.activity.orderData);
      // Request code 8 identifies this swipe's result when it returns to the activity.
      this.activity.startActivityForResult(intent, 8);
  }
}
