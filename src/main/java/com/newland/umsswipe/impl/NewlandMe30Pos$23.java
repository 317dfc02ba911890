/*
 * Connects to the card reader over Bluetooth by address unless a live connection already exists,
 * then checks the battery and reports through the shared pos object. State lives on that object:
 * btstate, device and the battery fields are read and written here, and the close listener resets
 * them later. All runs share one static lock, so two connect tasks never overlap and the second
 * one sees whatever state the first left behind.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

class NewlandMe30Pos$23
   implements Runnable
{
   final NewlandMe30Pos pos;
   final String mac;
   final String deviceName;
   private static final Object CONNECT_LOCK = new Object();

   NewlandMe30Pos$23(NewlandMe30Pos pos, String mac, String deviceName)
   {
	    this.pos = pos;
	    this.mac = mac;
	    this.deviceName = deviceName;
   }

   @Override
   public void run()
  {
	    synchronized (CONNECT_LOCK)
	    {
	      this.pos.logger.debug("btstate:" + this.pos.btstate);
	      // A connect is attempted when any of three conditions holds: the state is not connected,
	      // there is no device, or the device is no longer alive.
	      if ((TagConstent.BTDeviceInnerState.STATE_CONNECTED != this.pos.btstate)
	        || (this.pos.device == null) || (!this.pos.device.isAlive()))
	      {
	        try
	        {
	          // A null or empty address fails fast with a disconnect callback and an invalid-input
	          // error, and no connect attempt is made.
	          if (this.mac == null || "".equals(this.mac))
	          {
	            this.pos.onDeviceDisconnected();
	            this.pos.onError(UMSSwipeBasic.ErrorCode.INPUT_INVALID, "蓝牙地址错误");
	            return;
	          }
	          BlueToothV100ConnParams connParams = new BlueToothV100ConnParams(this.mac);
	          connParams.setUsingInsecure(false);
	          this.pos.device = this.pos.driver.connect(this.pos.context, connParams, new NewlandMe30Pos$23$1(this));
	          // A null device returns without any callback and leaves btstate unchanged.
	          if (this.pos.device == null) {
	        	  return;
	          }
	          this.pos.onDeviceConnected();
	          this.pos.btstate = TagConstent.BTDeviceInnerState.STATE_CONNECTED;
	          this.pos.logger.debug("connect to bt device success! name: " + deviceName + " mac:" + mac);
	            // Battery problems are caught here, so a failed battery read never undoes the
	            // connection that was already reported.
	            try
	            {
	              this.pos.batteryLevel = this.pos.getBatteryLevel();
	              // When the level check passes, only a LOW status raises a warning. When it
	              // fails, the warning is followed by an error asking the user to charge.
	              if (this.pos.checkBatteryLevel()) {
	                if (this.pos.batteryStatus == UMSSwipeBasic.BatteryStatus.LOW) {
	                  this.pos.onBatteryLow(this.pos.batteryStatus);
	                }
	              } else {
	                this.pos.onBatteryLow(this.pos.batteryStatus);
	                this.pos.onError(UMSSwipeBasic.ErrorCode.UNKNOWN, "电量很低，无法保证正常交易，请充电");
	              }
	            }
	            catch (Exception e)
	            {
                  e.printStackTrace();
	            }
	        }
	        catch (Exception e)
	        {
	          e.printStackTrace();
	          this.pos.onDeviceDisconnected();
	          return;
	        }
	      }
	      else
	      {
	        // already connected to a live device
	        this.pos.logger.debug("BTDeviceInnerState:" + this.pos.btstate + "\ndevice:" + this.pos.device.toString()
	            + "\nisAlive:" + this.pos.device.isAlive());
	        this.pos.onDeviceConnected();
	      }
	    }
  }
}
