package com.chinaums.location;

/**
 * 定位结果回调（LocationHelper.requestLocation）
 */
public interface LocationInterface {

	void onLocationResult(int resultCode);

	final class Result {
		/** 定位成功 */
		public static final int SUCCESS = 0;
		/** 定位失败、超时或用户取消重试 */
		public static final int FAILURE = 1;
		/** 没有定位权限 */
		public static final int PERMISSION_DENIED = 2;
		/** 定位功能（GPS）未开启 */
		public static final int SERVICE_DISABLED = 3;

		private Result() {
		}
	}
}
