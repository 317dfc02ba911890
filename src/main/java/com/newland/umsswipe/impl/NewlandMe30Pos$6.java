/*
 * Sends the host's online response to the card for the EMV second-issuance step. The response
 * code, IC data, authorization code and PBOC KSN are read from the table by OnlineProcessKey names
 * and packed into a SecondIssuanceRequest for controller.secondIssuance. The code relies on
 * pbocOptionNow being set by an earlier card check. With ONLINE_CANCEL, the EMV flow is finished
 * and no request is sent.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.util.ISOUtils;

import java.util.Hashtable;

class NewlandMe30Pos$6 implements Runnable {
    final /* synthetic */ Hashtable val$respParams;
    final /* synthetic */ NewlandMe30Pos this$0;

    NewlandMe30Pos$6(NewlandMe30Pos this$0, Hashtable hashtable) {
        this.this$0 = this$0;
        this.val$respParams = hashtable;
    }

    public void run() {
        this.this$0.logger.debug("------>sendOnlineProcessResult");
        try {
            if (this.this$0.checkBTState()) {
                SecondIssuanceRequest secondIssuanceRequest = new SecondIssuanceRequest();
                String respCode = (String) this.val$respParams.get(NewlandMe30Pos.OnlineProcessKey.respCode.toString());
                // A present response code other than "00" marks that no reversal is needed. A null
                // or empty code leaves the reversal state unchanged.
                if (!(respCode == null || "".equals(respCode) || "00".equals(respCode))) {
                    this.this$0.noNeedReversel();
                }
                if (this.this$0.pbocOptionNow.equals(UMSSwipeBasic.PbocOption.ONLINE_CANCEL)) {
                    this.this$0.controller.finishEmv();
                    return;
                }
                try {
                    String icData = this.this$0.getString((String) this.val$respParams.get(NewlandMe30Pos.OnlineProcessKey.icData.toString()));
                    String authCode = this.this$0.getString((String) this.val$respParams.get(NewlandMe30Pos.OnlineProcessKey.authCode.toString()));
                    // 授权结果码
                    secondIssuanceRequest.setAuthorisationResponseCode(respCode);
                    secondIssuanceRequest.setEnIC55(ISOUtils.hex2byte(icData));
                    // The authorization code is attached only when it has exactly six characters
                    // and is not the literal text "null".
                    if (!(authCode == null || "".equals(authCode) || "null".equals(authCode) || authCode.length() != 6)) {
                        // 授权码
                        secondIssuanceRequest.setAuthorisationCode(authCode.getBytes());
                    }
                    String pbocKsn = this.this$0.getString((String) this.val$respParams.get(NewlandMe30Pos.OnlineProcessKey.pbocKsn.toString()));
                    // Only the first eight of the ten bytes are filled from the hex KSN, and the
                    // last two stay zero. A hex string shorter than sixteen characters makes
                    // arraycopy throw into the inner catch.
                    byte[] pbocKsnTemp = new byte[10];
                    if (!pbocKsn.equals("")) {
                        System.arraycopy(ISOUtils.hex2byte(pbocKsn), 0, pbocKsnTemp, 0, 8);
                    }
                    secondIssuanceRequest.setPbocKsn(pbocKsnTemp);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.this$0.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "IC卡交易发生错误" + e.getLocalizedMessage());
                }
                this.this$0.logger.debug("二次授权数据:" + secondIssuanceRequest.toString());
                this.this$0.controller.secondIssuance(secondIssuanceRequest);
                return;
            }
            this.this$0.onNoDeviceDetected();
        } catch (Exception e2) {
            e2.printStackTrace();
            this.this$0.onError(UMSSwipeBasic.ErrorCode.TIMEOUT, "二次授权出现异常!(" + e2.getLocalizedMessage() + ")");
            // A reversal is tried only if none has succeeded yet, and the EMV flow is cancelled
            // afterwards.
            try {
                if (!this.this$0.isReversel) {
                    this.this$0.isReversel = this.this$0.doReversel1();
                }
                this.this$0.controller.cancelEmv();
            } catch (Exception e1) {
                e2.printStackTrace();
            }
        }
    }
}
