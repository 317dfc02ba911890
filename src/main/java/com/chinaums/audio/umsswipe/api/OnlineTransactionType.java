/*
 * Three online transaction kinds; reordering them changes each constant's ordinal.
 */
package com.chinaums.audio.umsswipe.api;

public enum OnlineTransactionType {
    ONLINE_PAY,
    ONLINE_INQUIRY,
    ONLINE_CREDIT_FOR_LOAD
}
