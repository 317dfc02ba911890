/*
 * Carries a card-check result and its data to the delegate's onReturnCheckCardResult when run; if
 * pos.umsSwipeBasicDelegate is null at run time, nothing happens.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;

import java.util.Hashtable;

class CheckCardResultTask implements Runnable {
	
	final NewlandMe30Pos pos;
	final CheckCardResult result;
	final Hashtable data;
	
	CheckCardResultTask(NewlandMe30Pos pos,CheckCardResult result, Hashtable data){
		this.pos=pos;
		this.result=result;
		this.data=data;
	}

	@Override
	public void run() {
		if(pos.umsSwipeBasicDelegate != null)
			pos.umsSwipeBasicDelegate.onReturnCheckCardResult(result, data);
		
	}
	

}
