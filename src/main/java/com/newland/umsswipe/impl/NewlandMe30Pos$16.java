package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic$ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic$PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic$TransactionResult;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.pin.AccountInputType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

class NewlandMe30Pos$16 implements EmvControllerListener {
    final NewlandMe30Pos pos;

    NewlandMe30Pos$16(final NewlandMe30Pos pos) {
        this.pos = pos;
    }

    private void returnApprovedResult(final EmvTransInfo emvTransInfo) {
        final String string = this.pos.getString(emvTransInfo.getCardSequenceNumber());
        String s = "";
        String string2 = string;
        if (string != null) {
            if (string == "") {
                string2 = string;
            }
            else {
                // Pad the card sequence number to three digits
                for (int i = string.length(); i < 3; ++i) {
                    s += "0";
                }
                string2 = s + string;
            }
        }
        final StringBuffer sb = new StringBuffer();
        sb.append("AID:").append(this.pos.bytes2HexString(emvTransInfo.getAid_terminal())).append("|").append("TC:").append(this.pos.bytes2HexString(emvTransInfo.getAppCryptogram())).append("|").append("TVR:").append(this.pos.bytes2HexString(emvTransInfo.getTerminalVerificationResults())).append("|").append("TSI:").append(this.pos.bytes2HexString(emvTransInfo.getTSI())).append("|").append("UNPR:").append(this.pos.bytes2HexString(emvTransInfo.getUnpredictableNumber())).append("|").append("ATC:").append(this.pos.bytes2HexString(emvTransInfo.getAppTransactionCounter())).append("|").append("AIP:").append(this.pos.bytes2HexString(emvTransInfo.getApplicationInterchangeProfile())).append("|").append("CVR:").append(this.pos.bytes2HexString(emvTransInfo.getCvmRslt()));
        final StringBuffer sb2 = sb.append("|").append("Term Capa:").append(this.pos.bytes2HexString(emvTransInfo.getTerminal_capabilities())).append("|").append("IAD:").append(this.pos.bytes2HexString(emvTransInfo.getIssuerApplicationData())).append("|").append("CSN:").append(string2).append("|").append("APPLAB:").append(this.pos.bytes2HexString(emvTransInfo.getApp_lab()));
        final UMSSwipeBasic$TransactionResult approved = UMSSwipeBasic$TransactionResult.APPROVED;
        final Hashtable<String, String> hashtable = new Hashtable<String, String>();
        hashtable.put("mark", this.pos.getString(sb2.toString()));
        hashtable.put("cardBalance", this.pos.getString(emvTransInfo.getPbocCardFunds()));
        hashtable.put(NewlandMe30Pos$OnlineProcessKey.orderId.toString(), this.pos.getString(this.pos.orderIdNow));
        try {
            final List dealEncriptData = this.pos.dealEncriptData(emvTransInfo.getEncript_ic55_data());
            hashtable.put(NewlandMe30Pos$OnlineProcessKey.pbocKsn.toString(), this.pos.bytes2HexString(emvTransInfo.getKsn()).substring(0, 16));
            hashtable.put(NewlandMe30Pos$OnlineProcessKey.scriptData.toString(), this.pos.bytes2HexString((byte[]) dealEncriptData.get(1)));
            if (!this.pos.pbocOptionNow.equals(UMSSwipeBasic$PbocOption.ONLINE_INQUIRY)) {
                hashtable.put(NewlandMe30Pos$OnlineProcessKey.tcData.toString(), this.pos.bytes2HexString((byte[]) dealEncriptData.get(0)));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.pos.onReturnTransactionResult(approved, hashtable);
    }

    @Override
    public void onEmvFinished(final boolean b, final EmvTransInfo emvTransInfo, final boolean b2) {
        this.pos.logger.debug("onEmvFinished()");
        this.pos.logger.debug("pboc\u7ed3\u679c\uff1a" + emvTransInfo.toString());
        if (b && !this.pos.isReversel) {
            this.pos.noNeedReversel();
            try {
                if (b2) {
                    switch (this.pos.pbocOptionNow) {
                        case ONLINE_PAY:
                        case ONLINE_CREDIT_FOR_LOAD:
                        case ONLINE_CANCEL:
                        case ONLINE_OFFLINE_PAY:
                        case ONLINE_INQUIRY: {
                            this.returnApprovedResult(emvTransInfo);
                            break;
                        }
                        default:
                            break;
                    }
                }
                else {
                    final int intValue = emvTransInfo.getExecuteRslt();
                    if (intValue == 1 || intValue == 0 || intValue == 13 || intValue == 17) {
                        if (this.pos.pbocOptionNow.equals(UMSSwipeBasic$PbocOption.OFFLINE_INQUIRY_BALANCE)) {
                            final Hashtable hashtable = new Hashtable();
                            hashtable.put(NewlandMe30Pos$OfflineInquiryKey.Balance.toString(), this.pos.getString(emvTransInfo.getPbocCardFunds()));
                            hashtable.put("CLoadLimit", this.pos.bytes2HexString(emvTransInfo.getCloadlimit()));
                            hashtable.put("SingleLimit", this.pos.bytes2HexString(emvTransInfo.getSinglelimit()));
                            hashtable.put(NewlandMe30Pos$OfflineInquiryKey.PAN.toString(), this.pos.cardNoFormat(emvTransInfo.getCardNo()));
                            this.pos.onReturnOfflineInquiry(hashtable);
                            return;
                        }
                        if (this.pos.pbocOptionNow.equals(UMSSwipeBasic$PbocOption.OFFLINE_INQUIRY_TRANSACTIONS)) {
                            final Hashtable hashtable2 = new Hashtable();
                            if (TransInfoUtil.getTransInfo(emvTransInfo.getPbocLog()) != null) {
                                final ArrayList list = new ArrayList();
                                final Iterator<TransInfo> iterator = TransInfoUtil.getTransInfo(emvTransInfo.getPbocLog()).iterator();
                                while (iterator.hasNext()) {
                                    final TransInfo transInfo = iterator.next();
                                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                                    hashMap.put("Merchant", this.pos.getString(transInfo.getTrmn()));
                                    hashMap.put("Amount", this.pos.getString(String.valueOf(transInfo.getAnmout())));
                                    hashMap.put("Type", this.pos.getString(transInfo.getType()));
                                    hashMap.put("Time", this.pos.getString(transInfo.getTime()));
                                    list.add(hashMap);
                                }
                                hashtable2.put(NewlandMe30Pos$OfflineInquiryKey.Transactions.toString(), list);
                            }
                            this.pos.onReturnOfflineInquiry(hashtable2);
                            return;
                        }
                        this.pos.startOfflineQpboc(emvTransInfo, this.pos.mIdentifier);
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                this.pos.onError(UMSSwipeBasic$ErrorCode.TIMEOUT, "IC\u5361\u4ea4\u6613\u53d1\u751f\u9519\u8bef");
            }
        }
        else {
            final Hashtable<String, String> hashtable3 = new Hashtable<String, String>();
            if (emvTransInfo.getExecuteRslt() == 249) {
                hashtable3.put("errCode", "249");
                hashtable3.put("errInfo", "\u7eaf\u7535\u5b50\u73b0\u91d1\u5361\u7247\uff0c\u4f59\u989d\u4e0d\u8db3");
                this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.DECLINED, hashtable3);
                return;
            }
            if (emvTransInfo.getExecuteRslt() == 247) {
                hashtable3.put("errCode", "247");
                hashtable3.put("errInfo", "\u6d41\u6c34\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5382\u5546");
                this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.DECLINED, hashtable3);
            }
            else if (emvTransInfo.getExecuteRslt() == 246) {
                hashtable3.put("errCode", "246");
                hashtable3.put("errInfo", "\u8131\u673a\u6d41\u6c34\u5df2\u6ee1\uff0c\u8bf7\u4e0a\u9001\u8131\u673a\u6d41\u6c34");
                this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.DECLINED, hashtable3);
            }
            else {
                if (emvTransInfo.getExecuteRslt() == 254) {
                    this.pos.onError(UMSSwipeBasic$ErrorCode.UNKNOWN, "IC\u5361\u635f\u574f\u6216\u7f3a\u5c11AID");
                    return;
                }
                if (emvTransInfo.getExecuteRslt() == 252) {
                    this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.CANCEL, new Hashtable<String, String>());
                    return;
                }
                if (emvTransInfo.getExecuteRslt() == 248) {
                    hashtable3.put("errCode", "248");
                    hashtable3.put("errInfo", "\u4ea4\u6613\u53ea\u652f\u6301\u7535\u5b50\u73b0\u91d1\uff0c\u73b0\u91d1\u4f59\u989d\u4e0d\u8db3");
                    this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.DECLINED, hashtable3);
                    return;
                }
                if (emvTransInfo.getExecuteRslt() == 253) {
                    hashtable3.put("errCode", "253");
                    hashtable3.put("errInfo", "\u8131\u673a\u6570\u636e\u8ba4\u8bc1\u5931\u8d25");
                    this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.DECLINED, hashtable3);
                    return;
                }
                if (emvTransInfo.getExecuteRslt() == 245) {
                    hashtable3.put("errCode", "245");
                    hashtable3.put("errInfo", "\u5708\u5b58\u540e\u91d1\u989d\u5927\u4e8e\u5361\u7247\u4f59\u989d\u4e0a\u9650");
                    this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.DECLINED, hashtable3);
                    return;
                }
            }
            if (this.pos.isCancel) {
                this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.CANCEL, new Hashtable<String, String>());
                return;
            }
            if (!this.pos.isReversel) {
                this.pos.isReversel = this.pos.doReversel1();
            }
            if (!this.pos.isReversel) {
                try {
                    switch (this.pos.pbocOptionNow) {
                        case ONLINE_PAY:
                        case ONLINE_CREDIT_FOR_LOAD:
                        case ONLINE_CANCEL:
                        case ONLINE_OFFLINE_PAY:
                        case ONLINE_INQUIRY: {
                            final Hashtable<String, String> hashtable4 = new Hashtable<String, String>();
                            hashtable4.put(NewlandMe30Pos$OnlineProcessKey.orderId.toString(), this.pos.getString(this.pos.orderIdNow));
                            try {
                                final List dealEncriptData2 = this.pos.dealEncriptData(emvTransInfo.getEncript_ic55_data());
                                hashtable4.put(NewlandMe30Pos$OnlineProcessKey.pbocKsn.toString(), this.pos.bytes2HexString(emvTransInfo.getKsn()).substring(0, 16));
                                hashtable4.put(NewlandMe30Pos$OnlineProcessKey.scriptData.toString(), this.pos.bytes2HexString((byte[]) dealEncriptData2.get(1)));
                                if (!this.pos.pbocOptionNow.equals(UMSSwipeBasic$PbocOption.ONLINE_INQUIRY)) {
                                    hashtable4.put(NewlandMe30Pos$OnlineProcessKey.tcData.toString(), this.pos.bytes2HexString((byte[]) dealEncriptData2.get(0)));
                                }
                            }
                            catch (Exception ex2) {
                                ex2.printStackTrace();
                            }
                            this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.DECLINED, hashtable4);
                            break;
                        }
                        default:
                            break;
                    }
                }
                catch (Exception ex4) {
                    ex4.printStackTrace();
                    this.pos.onError(UMSSwipeBasic$ErrorCode.TIMEOUT, "IC\u5361\u4ea4\u6613\u53d1\u751f\u9519\u8bef");
                }
            }
        }
        this.pos.isICcardTrade = false;
    }

    @Override
    public void onError(final EmvTransController emvTransController, final Exception ex) {
        try {
            this.pos.logger.debug("EmvControllerListener.onError()");
            this.pos.logger.debug("e:" + ex.getMessage());
            if (ex instanceof ProcessTimeoutException) {
                this.pos.logger.debug("ProcessTimeoutException 3157");
                this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.TERMINATED, new Hashtable<String, String>());
            }
            ex.printStackTrace();
            if (!this.pos.isReversel) {
                this.pos.isReversel = this.pos.doReversel1();
            }
            if (!this.pos.isReversel) {
                this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.TERMINATED, new Hashtable<String, String>());
            }
            this.pos.isICcardTrade = false;
            emvTransController.cancelEmv();
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    @Override
    public void onFallback(final EmvTransInfo emvTransInfo) {
        this.pos.onError(UMSSwipeBasic$ErrorCode.UNKNOWN, "IC\u5361\u4ea4\u6613\u53d1\u751f\u9519\u8bef");
    }

    @Override
    public void onRequestOnline(final EmvTransController emvTransController, final EmvTransInfo emvTransInfo) {
        this.pos.logger.debug("------------------>onRequestOnline");
        this.pos.logger.debug("context:\n" + emvTransInfo.toString());
        try {
            this.pos.isCancel = false;
            this.pos.data = new Hashtable<String, String>();
            this.pos.data.put(NewlandMe30Pos$OnlineProcessKey.cardSeqNum.toString(), this.pos.getString(emvTransInfo.getCardSequenceNumber()));
            this.pos.data.put(NewlandMe30Pos$OnlineProcessKey.PAN.toString(), this.pos.cardNoFormat(emvTransInfo.getCardNo()));
            if (!this.pos.pbocOptionNow.equals(UMSSwipeBasic$PbocOption.ONLINE_CANCEL) && !UMSSwipeBasic$PbocOption.GET_TRACK2.equals(this.pos.pbocOptionNow)) {
                this.pos.data.put(NewlandMe30Pos$OnlineProcessKey.icData.toString(), this.pos.bytes2HexString(emvTransInfo.getEncript_ic55_data()));
                this.pos.data.put(NewlandMe30Pos$OnlineProcessKey.pbocKsn.toString(), this.pos.bytes2HexString(emvTransInfo.getKsn()).substring(0, 16));
            }
            this.pos.data.put(NewlandMe30Pos$OnlineProcessKey.encTrack2Ex.toString(), this.pos.bytes2HexString(emvTransInfo.getTrack_2_eqv_data()));
            this.pos.data.put(NewlandMe30Pos$OnlineProcessKey.trackKsn.toString(), this.pos.bytes2HexString(emvTransInfo.getKsn()).substring(20, 36));
            if (UMSSwipeBasic$PbocOption.GET_TRACK2.equals(this.pos.pbocOptionNow)) {
                this.pos.onReturnTransactionResult(UMSSwipeBasic$TransactionResult.APPROVED, this.pos.data);
                emvTransController.finishEmv();
            }
            else {
                this.pos.onReturnPAN(this.pos.cardNoFormat(emvTransInfo.getCardNo()));
                this.pos.startPininputInPboc(AccountInputType.USE_ACCOUNT, emvTransInfo.getCardNo());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.pos.onError(UMSSwipeBasic$ErrorCode.INPUT_INVALID, "IC\u5361\u4ea4\u6613\u53d1\u751f\u9519\u8bef");
        }
    }

    @Override
    public void onRequestPinEntry(final EmvTransController emvTransController, final EmvTransInfo emvTransInfo) {
        this.pos.onDisplayText("pin\u8f93\u5165");
    }

    @Override
    public void onRequestSelectApplication(final EmvTransController emvTransController, final EmvTransInfo emvTransInfo) {
    }

    @Override
    public void onRequestTransferConfirm(final EmvTransController emvTransController, final EmvTransInfo emvTransInfo) {
        this.pos.onDisplayText("\u4ea4\u6613\u786e\u8ba4");
    }
}
