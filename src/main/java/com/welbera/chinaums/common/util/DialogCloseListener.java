/*
 * Click handler that only dismisses its dialog and runs no follow-up action.
 */
package com.welbera.chinaums.common.util;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener
  implements View.OnClickListener
{
  private final Dialog dialog;

  DialogCloseListener(Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v)
  {
    this.dialog.dismiss();
  }
}
