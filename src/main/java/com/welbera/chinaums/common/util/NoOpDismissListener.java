/*
 * Dialog dismiss listener whose callback does nothing when the dialog closes.
 */
package com.welbera.chinaums.common.util;

import android.content.DialogInterface;

final class NoOpDismissListener
  implements DialogInterface.OnDismissListener
{
  public final void onDismiss(DialogInterface dialog)
  {
  }
}
