package com.welbera.chinaums.common.ui;

/**
 * 占位用的类，没有其它功能
 */
final class Placeholder {

}
