/*
 * Dialog action that starts ActivityVAActivePurse from the given activity, passing no extras.
 */
package com.welbera.chinaums.common.util;

import android.app.Activity;
import android.content.Intent;

import com.lanberix.chinaums.ActivityVAActivePurse;

class OpenActivePurseAction
  implements HandleDialogData
{
  private final Activity activity;

  OpenActivePurseAction(Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handle() {
    this.activity.startActivity(new Intent(this.activity, 
      ActivityVAActivePurse.class));
  }
}
