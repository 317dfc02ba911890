package com.welbera.chinaums.common.util;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog and runs no further action.
 */
class DialogDismissOnlyListener
  implements View.OnClickListener
{
  private final Dialog dialog;

  DialogDismissOnlyListener(Dialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
  }
}
