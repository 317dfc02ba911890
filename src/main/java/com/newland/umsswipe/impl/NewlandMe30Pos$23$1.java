/*
 * Listens for device events on the connection opened by the connect task. Every event it receives
 * is treated as a connection close: the shared state is marked disconnected and the disconnect is
 * reported.
 */
package com.newland.umsswipe.impl;

import android.os.Handler;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;

class NewlandMe30Pos$23$1
   implements DeviceEventListener
{
   final NewlandMe30Pos$23 connectTask;

   NewlandMe30Pos$23$1(NewlandMe30Pos$23 connectTask)
   {
	    this.connectTask = connectTask;
   }
	      
  public void onConnectionClosed(ConnectionCloseEvent event, Handler handler)
  {
	    this.connectTask.pos.logger.debug("------>DeviceEventListener");
	      // State is reset before the callback, so anything the callback triggers that reads
	      // btstate sees the device as disconnected.
	      this.connectTask.pos.btstate = TagConstent.BTDeviceInnerState.STATE_DISCONNECTED;
	    this.connectTask.pos.onDeviceDisconnected();
  }
	      
  @Override
  public Handler getUIHandler()
  {
	    return null;
  }

  @Override
  public void onEvent(DeviceEvent event, Handler handler)
  {
	    this.onConnectionClosed((ConnectionCloseEvent) event, handler);
  }
}
