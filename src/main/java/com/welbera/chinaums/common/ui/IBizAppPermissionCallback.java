package com.welbera.chinaums.common.ui;

/**
 * 加载应用权限回调接口
 */
public interface IBizAppPermissionCallback {

	// 有权限
	void handleSuccess();

	// 取消获取权限
	void handleCancel();

}
