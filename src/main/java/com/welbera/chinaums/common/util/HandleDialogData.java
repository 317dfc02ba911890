/*
 * Callback with one no-argument method for dialog handling code.
 */
package com.welbera.chinaums.common.util;

public interface HandleDialogData {
    public void handle();
}
