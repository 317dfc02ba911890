/*
 * Turns resource-loading callbacks for one PublicBizApp into handler messages that carry the app
 * in obj. Progress below 100 and completion both use what 9003 with the percent in arg1, and
 * errors use what 9007 with arg2 set to 2.
 */
package com.welbera.chinaums.common.util;

import android.os.Handler;
import android.os.Message;

import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.ResourceManagerListener;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;

final class ResourceProgressListener
  implements ResourceManagerListener
{
  final PublicBizApp bizApp;
  final Handler handler;

  ResourceProgressListener(PublicBizApp bizApp, Handler h)
  {
    this.bizApp = bizApp;
    this.handler = h;
  }

  public final void onError(Resource r, boolean unrecoverable, String msg, Exception exception)
  {
    Message m = Message.obtain();
    m.what = 9007;
    m.arg2 = 2;
    m.obj = this.bizApp;
    this.handler.sendMessage(m);
  }

  public final void onProgress(Resource r, String msg, int percent)
  {
    // 100 is skipped here, so completion is announced only by onUpdated.
    if (percent != 100) {
      Message m = Message.obtain();
      m.arg1 = percent;
      m.what = 9003;
      m.obj = this.bizApp;
      this.handler.sendMessage(m);
    }
  }

  public final void onUpdated(Resource r)
  {
    Message m = Message.obtain();
    m.arg1 = 100;
    m.what = 9003;
    m.obj = this.bizApp;
    this.handler.sendMessage(m);
  }
}
