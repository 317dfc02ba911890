/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.module.common.emv;

/** Result of an EMV or qPBOC run: tag values of the card and terminal, set by the reader. */
public class EmvTransInfo {
    private int executeRslt;
    private String cardNo;
    private String cardSequenceNumber;
    private String cardExpirationDate;
    private String pbocCardFunds;
    private byte[] singlelimit;
    private byte[] cloadlimit;
    private byte[] pbocLog;
    private byte[] ksn;
    private byte[] track2EqvData;
    private byte[] ic55Data;
    private byte[] aidTerminal;
    private byte[] appCryptogram;
    private byte[] tvr;
    private byte[] tsi;
    private byte[] unpredictableNumber;
    private byte[] atc;
    private byte[] aip;
    private byte[] cvmRslt;
    private byte[] terminalCapabilities;
    private byte[] issuerApplicationData;
    private byte[] appLab;
    private String amountAuthorisedNumeric;
    private String transactionDate;
    private String transactionTime;
    private int transSerialNumber;

    public int getExecuteRslt() { return executeRslt; }
    public void setExecuteRslt(int v) { executeRslt = v; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String v) { cardNo = v; }
    public String getCardSequenceNumber() { return cardSequenceNumber; }
    public void setCardSequenceNumber(String v) { cardSequenceNumber = v; }
    public String getCardExpirationDate() { return cardExpirationDate; }
    public void setCardExpirationDate(String v) { cardExpirationDate = v; }
    public String getPbocCardFunds() { return pbocCardFunds; }
    public void setPbocCardFunds(String v) { pbocCardFunds = v; }
    public byte[] getSinglelimit() { return singlelimit; }
    public void setSinglelimit(byte[] v) { singlelimit = v; }
    public byte[] getCloadlimit() { return cloadlimit; }
    public void setCloadlimit(byte[] v) { cloadlimit = v; }
    public byte[] getPbocLog() { return pbocLog; }
    public void setPbocLog(byte[] v) { pbocLog = v; }
    public byte[] getKsn() { return ksn; }
    public void setKsn(byte[] v) { ksn = v; }
    public byte[] getTrack_2_eqv_data() { return track2EqvData; }
    public void setTrack_2_eqv_data(byte[] v) { track2EqvData = v; }
    public byte[] getEncript_ic55_data() { return ic55Data; }
    public void setEncript_ic55_data(byte[] v) { ic55Data = v; }
    public byte[] getAid_terminal() { return aidTerminal; }
    public void setAid_terminal(byte[] v) { aidTerminal = v; }
    public byte[] getAppCryptogram() { return appCryptogram; }
    public void setAppCryptogram(byte[] v) { appCryptogram = v; }
    public byte[] getTerminalVerificationResults() { return tvr; }
    public void setTerminalVerificationResults(byte[] v) { tvr = v; }
    public byte[] getTSI() { return tsi; }
    public void setTSI(byte[] v) { tsi = v; }
    public byte[] getUnpredictableNumber() { return unpredictableNumber; }
    public void setUnpredictableNumber(byte[] v) { unpredictableNumber = v; }
    public byte[] getAppTransactionCounter() { return atc; }
    public void setAppTransactionCounter(byte[] v) { atc = v; }
    public byte[] getApplicationInterchangeProfile() { return aip; }
    public void setApplicationInterchangeProfile(byte[] v) { aip = v; }
    public byte[] getCvmRslt() { return cvmRslt; }
    public void setCvmRslt(byte[] v) { cvmRslt = v; }
    public byte[] getTerminal_capabilities() { return terminalCapabilities; }
    public void setTerminal_capabilities(byte[] v) { terminalCapabilities = v; }
    public byte[] getIssuerApplicationData() { return issuerApplicationData; }
    public void setIssuerApplicationData(byte[] v) { issuerApplicationData = v; }
    public byte[] getApp_lab() { return appLab; }
    public void setApp_lab(byte[] v) { appLab = v; }
    public String getAmountAuthorisedNumeric() { return amountAuthorisedNumeric; }
    public void setAmountAuthorisedNumeric(String v) { amountAuthorisedNumeric = v; }
    public String getTransactionDate() { return transactionDate; }
    public void setTransactionDate(String v) { transactionDate = v; }
    public String getTransaction_time() { return transactionTime; }
    public void setTransaction_time(String v) { transactionTime = v; }
    public int getTransSerialNumber() { return transSerialNumber; }
    public void setTransSerialNumber(int v) { transSerialNumber = v; }
}
