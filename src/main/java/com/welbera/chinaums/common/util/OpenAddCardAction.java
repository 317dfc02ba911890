/*
 * Dialog action that opens MyCardAddCardActivity with the extra "pageFrom" set to "realName",
 * which the opened screen can read under that key.
 */
package com.welbera.chinaums.common.util;

import android.app.Activity;
import android.content.Intent;

import com.lanberix.chinaums.MyCardAddCardActivity;

class OpenAddCardAction
  implements HandleDialogData
{
  private final Activity activity;

  OpenAddCardAction(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handle()
  {
    Intent intent = new Intent(this.activity, MyCardAddCardActivity.class);
    intent.putExtra("pageFrom", "realName");
    this.activity.startActivity(intent);
  }
}
