/*
 * Hands a PIN result, its KSN string and encrypted PIN string to the delegate's onReturnPINResult
 * when run; if the delegate is null at run time, the result is dropped.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;

class ReturnPinResultTask implements Runnable {
	
	final NewlandMe30Pos pos;
	final PINResult result;
	final String ksn;
	final String encPin;
	
	ReturnPinResultTask(NewlandMe30Pos pos,PINResult result, String ksn, String encPin){
		this.pos=pos;
		this.result=result;
		this.ksn=ksn;
		this.encPin=encPin;
	}

	@Override
	public void run() {
		if (pos.umsSwipeBasicDelegate != null)
			pos.umsSwipeBasicDelegate.onReturnPINResult(result, ksn, encPin);
		
	}
	

}
