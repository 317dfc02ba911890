/*
 * Response callback with the same behaviour as ResponseCallback: each handleData call passes the
 * received bytes and the stored IUpdateData straight to the activity's handleResponse, without
 * inspecting the data.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

final class ResponseCallback2 implements ICallBack {
	final BizAppJsBridge owner;
	final BasicActivity activity;
	final IUpdateData updateCallback;

	ResponseCallback2(BizAppJsBridge bridge, BasicActivity activity,
					  IUpdateData updateCallback) {
		owner = bridge;
		this.activity = activity;
		this.updateCallback = updateCallback;
	}

	@Override
	public final void handleData(byte[] bytes) {
		activity.handleResponse(bytes, updateCallback);
	}
}
