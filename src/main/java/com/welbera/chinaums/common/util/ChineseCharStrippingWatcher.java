/*
 * Text watcher that, after every edit, deletes the field's final character when Common.isChinese
 * flags it; the other two callbacks do nothing.
 */
package com.welbera.chinaums.common.util;

import android.text.Editable;
import android.text.TextWatcher;

final class ChineseCharStrippingWatcher
  implements TextWatcher
{
  public final void afterTextChanged(Editable s)
  {
    String txt = s.toString();
    // Empty text is skipped before the last character is read.
    if (!Common.isNullOrEmpty(txt)) {
      char t = txt.charAt(txt.length() - 1);
      if (Common.isChinese(t))
        s.delete(txt.length() - 1, txt.length());
    }
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
