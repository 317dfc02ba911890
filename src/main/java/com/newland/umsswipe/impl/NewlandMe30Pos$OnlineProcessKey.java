package com.newland.umsswipe.impl;

/**
 * cardSeqNum, PAN, icData, pbocKsn and orderId give the field names of stored offline records, so
 * renaming them changes those keys.
 */
public enum NewlandMe30Pos$OnlineProcessKey {
    cardSeqNum,
    PAN,
    pbocKsn,
    icData,
    trackKsn,
    encTrack2Ex,
    pinKsn,
    encPIN,
    respCode,
    authCode,
    orderId,
    scriptData,
    tcData,
    reversalData
}
