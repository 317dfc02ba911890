/*
 * Refreshes the city list adapter from posted messages.
 */
package com.lanberix.chinaums;

import android.os.Handler;
import android.os.Message;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;

class CityListHandler extends Handler
{
  final CityListActivity activity;

  CityListHandler(CityListActivity A)
  {
    super();
    activity = A;
  }

  @Override
  public void handleMessage(Message msg)
  {
    Log.d("what=" + msg.what);
    int what = msg.what;
    // 9010 and 9011 change nothing; any other code passes msg.obj, which must be an ArrayList, to
    // updateList along with the code.
    switch (what) {
      case 9010:
      case 9011:
        break;
      default:
        activity.cityAdapter.updateList((ArrayList) msg.obj, what); // 更新城市列表
        activity.cityAdapter.notifyDataSetChanged();
        break;
    }
  }
}
