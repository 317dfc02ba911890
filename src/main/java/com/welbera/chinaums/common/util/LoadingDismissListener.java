/*
 * Logs a fixed line whenever the dialog it is attached to is dismissed, and does nothing else.
 */
package com.welbera.chinaums.common.util;

import android.content.DialogInterface;

class LoadingDismissListener
  implements DialogInterface.OnDismissListener
{
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    LogUtil.log("Stop  When  DissmissLoding");
  }
}
