/*
 * Maps touches on the letter index bar to list jumps: touch height picks a letter shown in
 * locationTitle, and the list scrolls to it. Shares pending with CityListHideRunnable.
 */
package com.lanberix.chinaums;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

class CityListTouchListener implements View.OnTouchListener
{
  final CityListActivity activity;

  CityListTouchListener(CityListActivity A)
  {
    activity = A;
  }

  @Override
  public boolean onTouch(View arg0, MotionEvent arg1)
  {
    char section = 'z';
    if (!activity.pending) {
      activity.pending = true;
      activity.locationTitle.setVisibility(View.VISIBLE);
    }
    int action = arg1.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        ImageView iv = (ImageView) arg0;
        iv.getBackground().setLevel(1); // 设置按下时的背景图片
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        activity.locationTitle.postDelayed(new CityListHideRunnable(this), 100);
        ImageView iv2 = (ImageView) arg0;
        iv2.getBackground().setLevel(0); // 设置初始时的背景图片
        break;
    }

    int height = arg0.getHeight();
    int total = 28;
    // 由触摸位置换算出对应的索引字母
    char ch = (char) ((int) (((float) arg1.getY() * (float) total) / (float) height) + 97 - 2);
    // Slots 0 and 1 both show '#' but look up sections '1' and '2'; y at or past height gives 123,
    // clamped to 'z'.
    if (ch < 96) {
      ch = '#';
      section = '1';
    }
    else if (ch == 96) {
      ch = '#';
      section = '2';
    }
    else if (ch > 'z') {
      ch = 'z';
    }
    else {
      section = ch;
    }
    ListView listView = activity.getListView();
    activity.locationTitle.setText("" + ch);
    if (activity.cityAdapter != null) {
      if (activity.cityAdapter.getCount() == 0)
        return false;

      int position = activity.cityAdapter.getPositionForLetter(Character.valueOf(section));
      if (position >= 0) {
        position = position + 1;
        listView.setSelectionFromTop(position, 0);
      }
    }
    // Returning false leaves the event unconsumed.
    return false;
  }
}
