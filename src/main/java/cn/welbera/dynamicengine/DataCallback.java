/*
 * Hands each raw byte response from ICallBack to the activity's handleResponse, together with the
 * IUpdateData fixed at construction.
 */
package cn.welbera.dynamicengine;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

class DataCallback implements ICallBack
{
	/**
	 * Assigned in the constructor but not used here.
	 */
	final WebViewJsBridge outer;

	private final BasicActivity activity;

	private final IUpdateData updateData;

	DataCallback(WebViewJsBridge outer, BasicActivity activity, IUpdateData updateData)
	{
		this.outer = outer;
		this.activity = activity;
		this.updateData = updateData;
	}

	@Override
	public void handleData(byte[] data)
	{
		activity.handleResponse(data, updateData);
	}
}
