/*
 * Forwards an error code and message to the delegate's onError when run, reading the delegate at
 * run time and doing nothing if it is null.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;

class ErrorTask implements Runnable {
	
	final NewlandMe30Pos pos;
	final ErrorCode code;
	final String message;
	
	ErrorTask(NewlandMe30Pos pos,ErrorCode code, String message){
		this.pos=pos;
		this.code=code;
		this.message=message;
		
	}

	@Override
	public void run() {
		if (pos.umsSwipeBasicDelegate != null)
			pos.umsSwipeBasicDelegate.onError(code, message);
		
	}
	

}
