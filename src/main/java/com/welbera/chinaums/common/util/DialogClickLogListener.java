/*
 * On click, dismisses the dialog, logs whether it still reports itself showing, and then runs the
 * given action.
 */
package com.welbera.chinaums.common.util;

import android.app.Dialog;
import android.view.View;

class DialogClickLogListener
  implements View.OnClickListener
{
  private final Dialog dialog;
  private final HandleDialogData action;

  DialogClickLogListener(Dialog dialog, HandleDialogData action)
  {
    this.dialog = dialog;
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
    LogUtil.log("dimiss==========>" + this.dialog.isShowing());
    this.action.handle();
  }
}
