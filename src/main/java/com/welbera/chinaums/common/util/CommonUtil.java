/*
 * Declares an empty final class with no fields or methods.
 */
package com.welbera.chinaums.common.util;

public final class CommonUtil {
}
