/*
 * Turns the reader's PIN-entry-finished event into callbacks on the pos object. A user cancel, a
 * success, a failure and a bare attached exception are checked in that order, and each leads to
 * its own result or error. On success the encrypted PIN and key serial are stored in the shared
 * data table, which is then passed on to request online processing.
 */
package com.newland.umsswipe.impl;

import android.os.Handler;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.PinInputFinishedEvent;
import com.newland.mtype.util.ISOUtils;

import java.util.Hashtable;

class NewlandMe30Pos$3
   implements DeviceEventListener
{
   final NewlandMe30Pos pos;

   NewlandMe30Pos$3(NewlandMe30Pos pos)
   {
	    this.pos = pos;
   }
	      
  public void handlePinInputFinished(PinInputFinishedEvent event, Handler handler)
  {
	    try
	    {
	      if (event.isUserCanceled())
	      {
	    	  this.pos.logger.debug("isUserCanceled---------------------");
	    	  this.pos.onReturnPINResult(UMSSwipeBasic.PINResult.CANCEL, "", "");
	    	  this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.TERMINATED, new Hashtable());
	      }
	      else if (event.isSuccess())
	      {
	    	  this.pos.logger.debug("isSuccess---------------------");
	        UMSSwipeBasic.PINResult pinResult = UMSSwipeBasic.PINResult.ENTERED;
	    	  // The encrypted PIN is rendered as hex with spaces removed. The KSN keeps only its
	    	  // first 16 hex characters, so a shorter KSN throws and ends in the catch below as a
	    	  // communication error.
	    	  String pin = ISOUtils.hexString(event.getEncrypPin()).replaceAll(" ", "");
	    	  String pinksn = ISOUtils.hexString(event.getKsn()).substring(0, 16);
	    	  // Sixteen zero characters anywhere in the PIN hex mark a bypass: PIN and KSN become
	    	  // empty strings and the result is BYPASS instead of ENTERED.
	    	  if (pin.contains("0000000000000000")) {
	    		  pin = "";
	    		  pinksn = "";
	              pinResult = UMSSwipeBasic.PINResult.BYPASS;
	    	  }
	    	  // The data table is updated before the callbacks, so the online request below
	    	  // carries these values.
	    	  this.pos.data.put(NewlandMe30Pos.OnlineProcessKey.pinKsn.toString(), pinksn);
	    	  this.pos.data.put(NewlandMe30Pos.OnlineProcessKey.encPIN.toString(), pin);
	    	  this.pos.onReturnPINResult(pinResult, pinksn, pin);
	        // Cancel and inquiry flows end the EMV process here, and the pay-type options only
	        // log. Every success still goes on to the online request.
	        if ((UMSSwipeBasic.PbocOption.ONLINE_CANCEL.equals(this.pos.pbocOptionNow)) || (UMSSwipeBasic.PbocOption.ONLINE_INQUIRY.equals(this.pos.pbocOptionNow))){
	        	this.pos.logger.debug("pbocOption:" + this.pos.pbocOptionNow + (",finishEmv"));
	        	this.pos.controller.finishEmv();
	        }
	        if ((UMSSwipeBasic.PbocOption.ONLINE_PAY.equals(this.pos.pbocOptionNow))
	          || (UMSSwipeBasic.PbocOption.ONLINE_CREDIT_FOR_LOAD.equals(this.pos.pbocOptionNow))
	          || (UMSSwipeBasic.PbocOption.ONLINE_OFFLINE_PAY.equals(this.pos.pbocOptionNow))) {
	        	this.pos.logger.debug("pbocOption:" + this.pos.pbocOptionNow + ",需要冲正");
	        }
	        this.pos.onRequestOnlineProcess(this.pos.data);
	      }
	      else if (event.isFailed())
	      {
	    	  this.pos.logger.debug("isFailed---------------------");
	        Exception exception = (Exception)event.getException();
	        // A device invoke error whose message contains nativeCode:06 is reported only as a PIN
	        // cancel, with no transaction result. A timeout terminates the transaction, and
	        // anything else is a communication error.
	        if ((exception instanceof DeviceInvokeException)
	          && exception.getLocalizedMessage().contains("nativeCode:06")) {
	        	  this.pos.onReturnPINResult(UMSSwipeBasic.PINResult.CANCEL, "", "");
	        }
	        else if ((exception instanceof ProcessTimeoutException)) {
	        	this.pos.onReturnTransactionResult(UMSSwipeBasic.TransactionResult.TERMINATED, new Hashtable());
	        } else {
	        	this.pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "密码输入失败");
	        }
	      }
	      else if (event.getException() != null)
	      {
	       if ((event.getException() instanceof ProcessTimeoutException)) {
	        	this.pos.onError(UMSSwipeBasic.ErrorCode.TIMEOUT, "密码输入超时");
	        }else {
	            this.pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "密码输入失败");
	        }
	      }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      this.pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "输入密码失败");
	    }
  }

@Override
@Deprecated
@SuppressWarnings("deprecation")
public Handler getUIHandler()
{
 return null;
}

@Override
public void onEvent(DeviceEvent event, Handler handler) {
	 // The cast assumes only PIN-finished events are delivered to this listener.
	 this.handlePinInputFinished((PinInputFinishedEvent) event, handler);
}
}
