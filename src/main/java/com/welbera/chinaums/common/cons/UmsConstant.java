package com.welbera.chinaums.common.cons;

/**
 * 常量集合
 */
public class UmsConstant {

	public static interface MainPagesFlags {
	}

	public static interface AddBusinessType {
	}

	public static interface IntentKey {
	}

	public static int DEFAULT_TYPE_ID = 1;

	public static String TYPE_CODE_FIRST = "01";

	public static String TYPE_CODE_SECOND = "02";

	public static String TYPE_CODE_THIRD = "03";

	public static float DEFAULT_SCALE = 6.50f;

	public static interface SaleType {
	}

	public static String EMPTY_TEXT = "";
}
