/*
 * Dialog action whose handle method is empty, so confirming the dialog triggers no further step.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.util.HandleDialogData;

class EmptyDialogCallback
implements HandleDialogData
{
  final MyCardVerifyCodeActivity activity;

  EmptyDialogCallback(MyCardVerifyCodeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handle()
  {
  }
}
