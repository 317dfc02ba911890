/*
 * Multi-resource listener that reports the combined loading of one BizPack to a single
 * ResourceManagerListener. Overall progress becomes a progress call on the pack. When loading
 * ends, the listener gets onUpdated, or one onError if any resource failed. Per-resource progress
 * is ignored.
 */
package com.welbera.chinaums.common.util;

import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.Resource;
import com.chinaums.opensdk.download.process.ResourceManagerListener;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;

final class ResourceBatchListener extends ResourceManagerMultiListener
{

  final ResourceManagerListener listener;
  final BizPack bizPack;// 需要打开的业务包

  ResourceBatchListener(ResourceManagerListener l, BizPack pack)
  {
	//业务监听器
    this.listener = l;
    this.bizPack = pack;
  }

  /** 当全部资源加载完毕后一次回调onFinish()方法
   * @see
   * com.chinaums.opensdk.download.process.ResourceManagerMultiListener#onFinish()
   */
  protected final void onFinish()
  {
	  // 获取业务包加载的错误资源个数
    if (getErrorCount().intValue() > 0)
    {
      this.listener.onError(this.bizPack, false, "业务打开失败.", new Exception("业务打开失败."));
    }
    else
    {
      this.listener.onUpdated(this.bizPack);
    }
  }

  public final void onProgress(Resource res, String msg, int percent)
  {
  }

  protected final void onTotalProgress(int percent)
  {
    this.listener.onProgress(this.bizPack, "加载中", percent);
  }

  /**
   * Passed on with the location as the message and false as the flag, just like the failure
   * reported from onFinish.
   */
  protected final void onUnableProcessError(String location, Exception e)
  {
    this.listener.onError(this.bizPack, false, location, e);
  }
}
