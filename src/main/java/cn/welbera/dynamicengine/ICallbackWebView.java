/*
 * Callback that receives a result as a status string plus a data string.
 */
package cn.welbera.dynamicengine;

public interface ICallbackWebView {
	public void onResult(String status, String data);
}
