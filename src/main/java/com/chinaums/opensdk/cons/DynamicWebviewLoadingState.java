package com.chinaums.opensdk.cons;

/**
 * 动态页面 WebView 的加载状态
 */
public enum DynamicWebviewLoadingState {
    WEBVIEW_LOADING_PAGE_STARTED, WEBVIEW_LOADING_PAGE_FINISHED, WEBVIEW_LOADING_RECEIVED_ERROR
}
