/*
 * On click, reports an "md_cancel" event with no map, then dismisses the dialog, then runs the
 * given action, in that order.
 */
package com.welbera.chinaums.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

class DialogCancelListener
  implements View.OnClickListener
{
  private final Dialog dialog;
  private final HandleDialogData action;
  private final Context context;

  DialogCancelListener(Context ctx, Dialog dialog, HandleDialogData action)
  {
    this.context = ctx;
    this.dialog = dialog;
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    Common.onEvent(this.context, "md_cancel", (HashMap) null);
    this.dialog.dismiss();
    this.action.handle();
  }
}
