package com.newland.umsswipe.impl;

/**
 * These constants have no value string; name() is their only text form.
 */
public enum NewlandMe30Pos$OfflineInquiryKey {
    PAN,
    Balance,
    Transactions,
    Merchant,
    Amount,
    Type,
    Time
}
