/*
 * Routes any click to the card info screen's onBackPressed, so it behaves like the back key.
 */
package com.lanberix.chinaums;

import android.view.View;

class AuthPayCardBackClickListener implements View.OnClickListener
{
  final AuthPayCardInfoActivity activity;

  AuthPayCardBackClickListener(AuthPayCardInfoActivity A)
  {
    activity = A;
  }

  @Override
  public void onClick(View v)
  {
    activity.onBackPressed();
  }
}
