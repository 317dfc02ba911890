package com.welbera.chinaums.common.util;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, then runs the given action on the same click.
 */
class DialogYesListener
  implements View.OnClickListener
{
  private final Dialog dialog;
  private final HandleDialogData action;

  DialogYesListener(Dialog dialog, HandleDialogData action)
  {
    this.dialog = dialog;
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
    this.action.handle();
  }
}
