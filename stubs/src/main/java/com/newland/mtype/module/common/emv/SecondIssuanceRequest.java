/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.util.ISOUtils;

/** The issuer's answer to an online request, handed to the card: response code, field 55, authorisation code. */
public class SecondIssuanceRequest {
    private String authorisationResponseCode;
    private byte[] enIC55;
    private byte[] authorisationCode;
    private byte[] pbocKsn;

    public String getAuthorisationResponseCode() { return authorisationResponseCode; }
    public void setAuthorisationResponseCode(String v) { authorisationResponseCode = v; }
    public byte[] getEnIC55() { return enIC55; }
    public void setEnIC55(byte[] v) { enIC55 = v; }
    public void setAuthorisationCode(byte[] v) { authorisationCode = v; }
    public void setPbocKsn(byte[] v) { pbocKsn = v; }

    @Override
    public String toString() {
        return "respCode=" + authorisationResponseCode + " ic55=" + (enIC55 == null ? null : ISOUtils.hexString(enIC55))
                + " authCode=" + (authorisationCode == null ? null : new String(authorisationCode));
    }
}
