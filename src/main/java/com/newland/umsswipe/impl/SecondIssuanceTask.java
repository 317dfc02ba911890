/*
 * Runs on a background thread, reading respCode, icData, authCode and pbocKsn from the host result
 * table and relying on pbocOptionNow, which PinOptionTask sets. It builds a SecondIssuanceRequest
 * for the controller. On any outer failure it reports a timeout, attempts a reversal if none is
 * recorded and cancels EMV.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.util.ISOUtils;

import java.util.Hashtable;

/**
 * Passes the host's online result back to the card, or finishes EMV when the current option is
 * ONLINE_CANCEL and the host approved it (00); a refused cancel goes to the card, which declines it.
 */
class SecondIssuanceTask implements Runnable {
  final NewlandMe30Pos outer;
  final Hashtable onlineResult;

  SecondIssuanceTask(NewlandMe30Pos pos, Hashtable onlineResult) {
    this.outer = pos;
    this.onlineResult = onlineResult;
  }

  public void run() {
    this.outer.logger.debug("------>sendOnlineProcessResult");

    try {
      if(!this.outer.checkBTState()) {
        this.outer.onNoDeviceDetected();
      } else {
        SecondIssuanceRequest request = new SecondIssuanceRequest();
        String respCod = (String)this.onlineResult.get(NewlandMe30Pos.OnlineProcessKey.respCode.toString());
        // Any non-empty code other than 00 tells the owner that no reversal is needed.
        if(respCod != null && !"".equals(respCod) && !"00".equals(respCod)) {
          this.outer.noNeedReversel();
        }

        // A null pbocOptionNow throws here and lands in the outer catch, which reverses and
        // cancels EMV.
        if(this.outer.pbocOptionNow.equals(PbocOption.ONLINE_CANCEL) && "00".equals(respCod)) {
          this.outer.controller.finishEmv();
        } else {
          try {
            String icData = (String)this.onlineResult.get(NewlandMe30Pos.OnlineProcessKey.icData.toString());
            icData = this.outer.getString(icData);
            String authorisationCode = (String)this.onlineResult.get(NewlandMe30Pos.OnlineProcessKey.authCode.toString());
            authorisationCode = this.outer.getString(authorisationCode);
            request.setAuthorisationResponseCode(respCod);
            request.setEnIC55(ISOUtils.hex2byte(icData));
            // The authorisation code is set only when it is exactly six characters and not the
            // literal text null.
            if(!(authorisationCode == null || "".equals(authorisationCode) || "null".equals(authorisationCode)) && authorisationCode.length() == 6) {
              request.setAuthorisationCode(authorisationCode.getBytes());
            }

            String pbocksn = (String)this.onlineResult.get(NewlandMe30Pos.OnlineProcessKey.pbocKsn.toString());
            pbocksn = this.outer.getString(pbocksn);
            // The KSN buffer is 10 bytes, but only the first 8 decoded bytes are copied: a
            // 16-hex-digit KSN fills bytes 0-7 and leaves the last two zero, while fewer than 8
            // decoded bytes throws into the inner catch.
            byte[] ksnBytes = new byte[10];
            if(!pbocksn.equals("")) {
              System.arraycopy(ISOUtils.hex2byte(pbocksn), 0, ksnBytes, 0, 8);
            }

            request.setPbocKsn(ksnBytes);
          } catch (Exception inputError) {
            inputError.printStackTrace();
            this.outer.onError(ErrorCode.INPUT_INVALID, "IC卡交易发生错误" + inputError.getLocalizedMessage());
          }

          this.outer.logger.debug("二次授权数据:" + request.toString());
          this.outer.controller.secondIssuance(request);
        }
      }
    } catch (Exception error) {
      error.printStackTrace();
      this.outer.onError(ErrorCode.TIMEOUT, "二次授权出现异常!(" + error.getLocalizedMessage() + ")");

      try {
        // isReversel keeps doReversel1's result, so a reversal already recorded is not attempted
        // again.
        if(!this.outer.isReversel) {
          this.outer.isReversel = this.outer.doReversel1();
        }

        this.outer.controller.cancelEmv();
      } catch (Exception cancelError) {
        error.printStackTrace();
      }
    }

  }
}
