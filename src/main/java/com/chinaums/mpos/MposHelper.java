package com.chinaums.mpos;

/**
 * Process-wide state of a payment that a dynamic business page started (BasicActivity and
 * OrderInfoUpdate set it when they hand an order to the pay screens).
 * <ul>
 * <li>While it is set, a finished payment returns to the page that started it instead of the
 * home screen (isMposMode, isQuickPayCenter, isThirdPartyCall).</li>
 * <li>While it is set, the business resources are not prepared or switched, so the page that
 * waits for the result keeps its workspace (canPrepareBizData, isEnabled).</li>
 * <li>A workspace switch ends it (clearState, onWorkspaceChanged).</li>
 * </ul>
 */
public final class MposHelper {

	private static volatile boolean dynamicBiz = false;

	private MposHelper() {
	}

	public static void setDynamicBiz(boolean fromDynamicBiz) {
		dynamicBiz = fromDynamicBiz;
	}

	public static boolean isMposMode() {
		return dynamicBiz;
	}

	public static boolean isQuickPayCenter() {
		return dynamicBiz;
	}

	public static boolean isThirdPartyCall() {
		return dynamicBiz;
	}

	public static boolean canPrepareBizData() {
		return !dynamicBiz;
	}

	public static boolean isEnabled() {
		return !dynamicBiz;
	}

	public static void clearState() {
		dynamicBiz = false;
	}

	public static void onWorkspaceChanged() {
		clearState();
	}
}
