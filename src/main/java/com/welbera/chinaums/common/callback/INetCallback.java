package com.welbera.chinaums.common.callback;

/**
 * NetTask的回调：成功时传回解密后的JSON，失败时传回错误码和提示信息
 */
public interface INetCallback {

	public void handleSuccess(String json);

	public void handleError(String errorCode, String errorMessage);
}
