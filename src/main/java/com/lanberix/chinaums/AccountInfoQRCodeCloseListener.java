/*
 * Click handler that finishes the held AccountInfoMyQRCode screen on any click of its view.
 */
package com.lanberix.chinaums;

import android.view.View;

class AccountInfoQRCodeCloseListener implements View.OnClickListener
{
  final AccountInfoMyQRCode activity;

  AccountInfoQRCodeCloseListener(AccountInfoMyQRCode A)
  {
    activity = A;
  }

  @Override
  public void onClick(View v)
  {
    activity.finish();
  }
}
