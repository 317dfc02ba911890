/*
 * Makes a click on the attached view act like the back key on MySupportCardActivity.
 */
package com.lanberix.chinaums;

import android.view.View;

class BackClickListener
implements View.OnClickListener
{
  final MySupportCardActivity activity;

  BackClickListener(MySupportCardActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
