/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.swiper;

public class ReadUmsSwiperResult {
    private final SwipRespCode resultCode;
    private final SwiperAccount account;
    private final byte[] secondTrackData;
    private final byte[] secondTrackValidAndServiceCode;
    private final String ksn;
    private final byte[] additionData;

    public ReadUmsSwiperResult(SwipRespCode resultCode, SwiperAccount account, byte[] secondTrackData,
            byte[] secondTrackValidAndServiceCode, String ksn, byte[] additionData) {
        this.resultCode = resultCode;
        this.account = account;
        this.secondTrackData = secondTrackData;
        this.secondTrackValidAndServiceCode = secondTrackValidAndServiceCode;
        this.ksn = ksn;
        this.additionData = additionData;
    }

    public SwipRespCode getResultCode() {
        return resultCode;
    }

    public SwiperAccount getAccount() {
        return account;
    }

    public byte[] getSecondTrackData() {
        return secondTrackData;
    }

    /** Expiry (4 ASCII digits) then service code (3 ASCII digits). */
    public byte[] getSecondTrackValidAndSeriveCode() {
        return secondTrackValidAndServiceCode;
    }

    public String getKsn() {
        return ksn;
    }

    /** Two-byte cardholder name length, the name, then 16 bytes of identifier. */
    public byte[] getAdditionData() {
        return additionData;
    }

    @Override
    public String toString() {
        return "ReadUmsSwiperResult[" + resultCode + ", " + (account == null ? null : account.getAcctNo()) + "]";
    }
}
