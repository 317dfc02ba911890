/*
 * Turns a finished PIN-entry event into a PIN result or an error on pos. A user cancel, a failure
 * whose DeviceInvokeException message contains "nativeCode:06", or a timeout failure gives CANCEL.
 * Success gives ENTERED or BYPASS with the KSN and encrypted PIN, and other failures become
 * COMM_ERROR or TIMEOUT errors.
 */
package com.newland.umsswipe.impl;

import android.os.Handler;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.PinInputFinishedEvent;
import com.newland.mtype.util.ISOUtils;

class PinEntryListener implements DeviceEventListener {

       final NewlandMe30Pos pos;
       
       PinEntryListener(NewlandMe30Pos pos){
    	this.pos=pos;
       }
	
       @Override
		public void onEvent(DeviceEvent event,
				Handler handler) {
			// The cast expects a PinInputFinishedEvent; any other event type throws here, outside
			// the error handling in handlePinEvent.
			handlePinEvent((PinInputFinishedEvent) event, handler);
		}
		
		@Override
		@Deprecated
		public Handler getUIHandler() {
			return null;
		}
		public void handlePinEvent(PinInputFinishedEvent event,
				Handler arg1) {
			try {
				if (event.isUserCanceled()) {
					System.out
							.println("cancel----------------------------------------------------");
					pos.onReturnPINResult(PINResult.CANCEL,"","");
				} else {
					if (event.isSuccess()) {
						PINResult pinResult = PINResult.ENTERED;
						String pinKsn = ISOUtils.hexString(event.getKsn())
								.substring(0, 16);
						String encPIN = ISOUtils
								.hexString(event.getEncrypPin()).replaceAll(" ",
										"");
						// Sixteen zeros anywhere in the hex PIN block mark a bypass, which is sent
						// as BYPASS with an empty KSN and PIN.
						if(encPIN.contains("0000000000000000")){
							encPIN = "";
							pinKsn = "";
							pinResult = PINResult.BYPASS;
						}
						pos.onReturnPINResult(pinResult, pinKsn, encPIN);
					} else {
						if(event.isFailed()){
							Exception e = (Exception)event.getException();
							if(e instanceof DeviceInvokeException && e.getLocalizedMessage().contains("nativeCode:06")){
								pos.onReturnPINResult(PINResult.CANCEL, "", "");
							}else if(e instanceof ProcessTimeoutException){
								pos.onReturnPINResult(PINResult.CANCEL, "", "");
							}else{
								pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "密码输入失败");
							}
						}else if(event.getException() != null){
							if(event.getException() instanceof ProcessTimeoutException ){
								pos.onError(UMSSwipeBasic.ErrorCode.TIMEOUT, "密码输入超时");
							}else{
								pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "密码输入失败");
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "输入密码失败");
			}
		}
		
	}
