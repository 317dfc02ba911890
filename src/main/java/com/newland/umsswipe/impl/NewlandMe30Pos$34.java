/*
 * Closes the current device connection. With no Bluetooth available it reports that no device was
 * detected and stops. Otherwise it destroys a live device and, even if that throws, clears the
 * device and marks the state disconnected.
 */
package com.newland.umsswipe.impl;

class NewlandMe30Pos$34
   implements Runnable
{
   final NewlandMe30Pos pos;

   NewlandMe30Pos$34(NewlandMe30Pos pos)
   {
	    this.pos = pos;
   }
	      
  @Override
  public void run()
  {
	    if (!this.pos.checkBTState())
	    {
	    	this.pos.onNoDeviceDetected();
	    	return;
	    }
	    try
	    {
	    	if ((this.pos.device != null) && (this.pos.device.isAlive()))
	        this.pos.device.destroy();
	        this.pos.device = null;
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	      }
	      finally
	      {
		    	this.pos.device = null;
		    	this.pos.btstate = TagConstent.BTDeviceInnerState.STATE_DISCONNECTED;
	      }
}
	    }
