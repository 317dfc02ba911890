/*
 * Gathers the connected reader's device information into a string-keyed table and hands it to the
 * pos object. Version and id data come from the security module and are also kept on the pos
 * object as deviceInfo. Capability flags are derived from the reported device state. Battery and
 * EMV details are read in their own guarded blocks, so a failure there drops only those entries.
 * Without Bluetooth it reports that no device was detected; any other failure yields a
 * communication error instead of the table.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.manage.BatteryEntity;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.util.ISOUtils;

import java.util.Hashtable;

class NewlandMe30Pos$45
   implements Runnable
{
   final NewlandMe30Pos pos;

   NewlandMe30Pos$45(NewlandMe30Pos pos)
   {
	    this.pos = pos;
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
	      // All values are stored as strings, booleans included.
	      Hashtable infoTable = new Hashtable();
	      SecurityModule securityModule = (SecurityModule)this.pos.device.getStandardModule(ModuleType.COMMON_SECURITY);
	      this.pos.deviceInfo = securityModule.getDeviceInfo();
	      if (this.pos.deviceInfo.getBootVersion() != null) {
	    	  infoTable.put(NewlandMe30Pos.DeviceInfoKey.bootLoaderVersion.toString(), this.pos.deviceInfo.getBootVersion());
	      }
	      // The hardware version entry is filled from the firmware version field, and the firmware
	      // entry from the app version field.
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.hardwareVersion.getValue(), this.pos.deviceInfo.getFirmwareVersion());
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.firmwareVersion.getValue(), this.pos.deviceInfo.getAppVersion());
	      // The track, PIN pad and old-device entries are fixed values, not read from the device.
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedTrack1.getValue(), "true");
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedTrack2.getValue(), "true");
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedTrack3.getValue(), "true");
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedPINPad.getValue(), "true");
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.isOldDevice.getValue(), "false");
	      int i = this.pos.deviceInfo.getDeviceState();
	      
	      // Each capability flag is tested by isSupport against the same device-state value, using
	      // a different index for each capability.
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedLCD.getValue(), String.valueOf(this.pos.isSupport(8, Integer.valueOf(i))));
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedRFID.getValue(), String.valueOf(this.pos.isSupport(6, Integer.valueOf(i))));
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedIC.getValue(), String.valueOf(this.pos.isSupport(5, Integer.valueOf(i))));
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedPrinter.getValue(), String.valueOf(this.pos.isSupport(7, Integer.valueOf(i))));
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.isSupportedBluetooth.getValue(), String.valueOf(this.pos.isSupport(2, Integer.valueOf(i))));
	      // The manufacturer id is compared as hex text against four known codes. An unmatched id
	      // leaves the manufacturer entry as an empty string.
	      String manufacturer = "";
	      String idHex = ISOUtils.hexString(this.pos.deviceInfo.getManufacturerId());
	      if (idHex.equals("0001")) {
	    	  manufacturer = "Newland"; 
	      }
	      else if (idHex.equals("0002")) {
	    	  manufacturer = "Landi";
	      }
	      else if (idHex.equals("0003")) {
	    	  manufacturer = "Pax";
	      }
	      else if (idHex.equals("0004")) {
	    	  manufacturer = "Welbera";
	      }
	      infoTable.put(NewlandMe30Pos.DeviceInfoKey.manufacturer.getValue(), manufacturer);
	      // Product ids are matched the same way, but an unknown product adds no model entry at
	      // all.
	      idHex = ISOUtils.hexString(this.pos.deviceInfo.getProductId());
	      if (idHex.equals("0031")) {
	    	  infoTable.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "ME31");
	      }
	      else if (idHex.equals("0030")) {
	    	  infoTable.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "ME30");
	      }
	      else if (idHex.equals("0035")) {
	    	  infoTable.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "M35");
	      }
	      else if (idHex.equals("0036")) {
	    	  infoTable.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "M36");
	      }
	      else if (idHex.equals("0180")) {
	    	  infoTable.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "D180");
	      }
	      else if (idHex.equals("0210")) {
	    	  infoTable.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "D210");
	      }
	      else if (idHex.equals("0218")) {
	    	  infoTable.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "Vi218");
	      }
	      
	      // This is the grade kept when the battery read fails, because the finally block writes
	      // the grade either way. For example, a level of 60 gives 60 / 25 + 1 = 3, and 100 gives
	      // 5.
	      int j = 2;
	      try
	      {
	    	  this.pos.batteryLevel = this.pos.getBatteryLevel();
	        BatteryEntity batteryEntity = this.pos.device.getBatteryEntity();
	        // percentage mapped to a grade: 1 when empty, one step per 25 percent
	        j = Integer.valueOf(this.pos.batteryLevel).intValue() == 0 ? 1 : Integer.valueOf(this.pos.batteryLevel).intValue() / 25 + 1;
	        // Any nonzero charge or USB state counts as true.
	        if (batteryEntity.getChargeState() == 0) {
	        	infoTable.put(NewlandMe30Pos.DeviceInfoKey.isCharging.getValue(), "false");
	        } else {
	        	infoTable.put(NewlandMe30Pos.DeviceInfoKey.isCharging.getValue(), "true");
	        }
	        if (batteryEntity.getUsbState() == 0) {
	        	infoTable.put(NewlandMe30Pos.DeviceInfoKey.isUsbConnected.getValue(), "false");
	        } else {
	        	infoTable.put(NewlandMe30Pos.DeviceInfoKey.isUsbConnected.getValue(), "true");
	        }
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	      } finally {
		      infoTable.put(NewlandMe30Pos.DeviceInfoKey.batteryLevel.getValue(), String.valueOf(j));
	      }
	      // AID and RID presence are read in a separate block. A reader without that support only
	      // logs, and both entries are left out.
	      try
	      {
	    	  EmvModule emvModule = (EmvModule)this.pos.device.getStandardModule(ModuleType.COMMON_EMV);
	          infoTable.put(NewlandMe30Pos.DeviceInfoKey.isAIDLoaded.getValue(), ""+emvModule.hasAid());
	          infoTable.put(NewlandMe30Pos.DeviceInfoKey.isRIDLoaded.getValue(), ""+emvModule.hasRid());
	      } catch (Exception e) {
	    	  this.pos.logger.debug("设备不支持获取aid和rid");
	      }
	      // The table is delivered only after every step above has run without an uncaught
	      // exception.
	      this.pos.onReturnDeviceInfo(infoTable);
	      return;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      this.pos.onError(UMSSwipeBasic.ErrorCode.COMM_ERROR, "获取设备信息失败！");
	    }
	  }
  
}
