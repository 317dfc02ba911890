/*
 * Handles the PIN event of an online IC-card trade. On success it stores the PIN KSN and encrypted
 * PIN in pos.data, the map onRequestOnline builds, and hands that map to
 * pos.onRequestOnlineProcess. Unlike PinEntryListener, a user cancel also ends the transaction as
 * TERMINATED, and a timeout failure reports TERMINATED instead of a PIN cancel. pos.data must
 * already exist, or the put throws and a COMM_ERROR is reported.
 */
package com.newland.umsswipe.impl;

import android.os.Handler;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.PinInputFinishedEvent;
import com.newland.mtype.util.ISOUtils;
import com.newland.umsswipe.impl.NewlandMe30Pos.OnlineProcessKey;

import java.util.Hashtable;

class PinSecretListener implements DeviceEventListener {
	
	   final NewlandMe30Pos pos;
	   
       PinSecretListener(NewlandMe30Pos pos){
       	this.pos=pos;
       }
		public void handlePinEvent(PinInputFinishedEvent event,
				Handler arg1) {
			try {
				
				if (event.isUserCanceled()) {
					pos.onReturnPINResult(PINResult.CANCEL,"","");
					pos.onReturnTransactionResult(TransactionResult.TERMINATED, new Hashtable<String, String>());
				} else if (event.isSuccess()) {
					
					PINResult pinResult = PINResult.ENTERED;
					String encPIN = ISOUtils.hexString(event.getEncrypPin()).replaceAll(" ", "");
					String pinKsn = ISOUtils.hexString(event.getKsn()).substring(0, 16);
					
					// Sixteen zeros in the hex PIN block store both fields as empty strings.
					if(encPIN.contains("0000000000000000")){
						
						pinKsn = "";
						encPIN = "";
						pinResult = PINResult.BYPASS;
						
					}
					
					pos.data.put(OnlineProcessKey.pinKsn.toString(), pinKsn);
					pos.data.put(OnlineProcessKey.encPIN.toString(), encPIN);
					
					// Only ONLINE_PAY also starts a PinSecretListenerTask on a new thread, and it
					// does so before the online request is raised.
					if(PbocOption.ONLINE_PAY.equals(pos.pbocOptionNow)){
						new Thread(new PinSecretListenerTask(PinSecretListener.this)).start();
					}
					
					pos.onRequestOnlineProcess(pos.data);
				} else if (event.isFailed()) {
					Exception e = (Exception)event.getException();
					// A DeviceInvokeException whose message contains "nativeCode:06" counts only
					// as a PIN cancel; no transaction result is sent.
					if(e instanceof DeviceInvokeException && e.getLocalizedMessage().contains("nativeCode:06")){
						pos.onReturnPINResult(PINResult.CANCEL,"","");
					}else if(e instanceof ProcessTimeoutException){
						pos.onReturnTransactionResult(TransactionResult.TERMINATED, new Hashtable<String, String>());
					}else{
						pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "密码输入失败");
					}
				} else if(event.getException() != null){
					if(event.getException() instanceof ProcessTimeoutException ){
						pos.onError(UMSSwipeBasic.ErrorCode.TIMEOUT, "密码输入超时");
					}else{
						pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "密码输入失败");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "输入密码失败");
			}

		}

		@Override
		@Deprecated
		public Handler getUIHandler() {
			return null;
		}

		@Override
		public void onEvent(DeviceEvent event,
				Handler handler) {
			// Casts without checking, so a non-PIN event throws outside the try in handlePinEvent.
			handlePinEvent((PinInputFinishedEvent) event, handler);
		}

}
