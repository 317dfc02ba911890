/*
 * Delayed task that hides the letter title only if pending is still set, then clears pending so
 * the next touch shows it again.
 */
package com.lanberix.chinaums;

import android.view.View;

class CityListHideRunnable implements Runnable
{
  final CityListTouchListener listener;

  CityListHideRunnable(CityListTouchListener A)
  {
    listener = A;
  }

  @Override
  public void run()
  {
    if (listener.activity.pending) {
      listener.activity.locationTitle.setVisibility(View.GONE);
      listener.activity.pending = false;
    }
  }
}
