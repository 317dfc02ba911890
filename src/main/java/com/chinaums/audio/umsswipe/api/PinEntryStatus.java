/*
 * Four outcomes a PIN entry step can report, including unsupported.
 */
package com.chinaums.audio.umsswipe.api;

public enum PinEntryStatus {
    ENTERED,
    BYPASS,
    CANCEL,
    UNSUPPORTED
}
