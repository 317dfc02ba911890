/*
 * Adds, removes or clears EMV application identifiers on the connected reader and reports the
 * outcome through the pos object.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.util.ISOUtils;

class NewlandMe30Pos$4
   implements Runnable
{
   final NewlandMe30Pos pos;
   final UMSSwipeBasic.Operation operation;
   final String              aid;
   
   NewlandMe30Pos$4(NewlandMe30Pos pos, UMSSwipeBasic.Operation operation, String aid)
   {
	    this.pos = pos;
	    this.operation = operation;
	    this.aid = aid;
  }
	      
  @Override
  public void run()
  {
	    try
	    {
	      if (!this.pos.checkBTState())
	      {
	    	  this.pos.onNoDeviceDetected();
	        return;
	      }
	      EmvModule emvModule = (EmvModule)this.pos.device.getStandardModule(ModuleType.COMMON_EMV);
	      // Only REMOVE_ALL may run without an aid. A null or empty aid for the other operations
	      // gives an invalid-input error and returns before any update result is reported.
	      if ((!UMSSwipeBasic.Operation.REMOVE_ALL.equals(this.operation)) && ((this.aid == null) || ("".equals(this.aid))))
	      {
	    	  this.pos.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "W4W'更新AID时，传入的aid数据为空");
	        return;
	      }
	      switch (this.operation)
	      {
	      case REMOVE_ALL: 
	        emvModule.clearAllAID();
	        break;
	      case REMOVE: 
	        // For REMOVE and ADD, the aid is converted from a hex string to bytes before it is
	        // sent to the module.
	        emvModule.deleteAID(ISOUtils.hex2byte(this.aid));
	        break;
	      case ADD: 
	        emvModule.addAID(ISOUtils.hex2byte(this.aid));
	        break;
	      }
	    }
	    catch (Exception e)
	    {
	    	// Any exception from the module, including malformed hex, reports an error followed by
	    	// a false update result. Reaching the end of the method reports true.
	    	this.pos.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "更新AID时出现异常");
	      this.pos.onReturnUpdateAIDResult(false);
	      return;
	    }
	    this.pos.onReturnUpdateAIDResult(true);
  }
}
