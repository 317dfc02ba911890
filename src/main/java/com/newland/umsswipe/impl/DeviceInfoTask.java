/*
 * Gathers the terminal's capabilities and status into a string-keyed Hashtable and hands it to
 * onReturnDeviceInfo. The device info it reads from the security module is also stored on the
 * owner, so later tasks see the refreshed object. Capability flags come from isSupport applied to
 * the device state value, while manufacturer and model are looked up from hex ids. Battery and EMV
 * queries sit in their own try blocks, so a failure there leaves defaults or missing keys instead
 * of aborting the report. Any other failure gives a communication-error callback.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.manage.BatteryEntity;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.util.ISOUtils;

import java.util.Hashtable;

class DeviceInfoTask implements Runnable {
  final NewlandMe30Pos outer;

  DeviceInfoTask(NewlandMe30Pos pos) {
    this.outer = pos;
  }

  public void run() {
    try {
      if(!this.outer.checkBTState()) {
        this.outer.onNoDeviceDetected();
      } else {
        // Hashtable rejects null values, so a getter below that returns null makes put throw and
        // the whole request ends in the communication-error callback; only the boot version is
        // checked first.
        Hashtable info = new Hashtable();
        SecurityModule securityModule = (SecurityModule)this.outer.device.getStandardModule(ModuleType.COMMON_SECURITY);
        this.outer.deviceInfo = securityModule.getDeviceInfo();
        if(this.outer.deviceInfo.getBootVersion() != null) {
          info.put(NewlandMe30Pos.DeviceInfoKey.bootLoaderVersion.toString(), this.outer.deviceInfo.getBootVersion());
        }

        info.put(NewlandMe30Pos.DeviceInfoKey.hardwareVersion.getValue(), this.outer.deviceInfo.getFirmwareVersion());
        info.put(NewlandMe30Pos.DeviceInfoKey.firmwareVersion.getValue(), this.outer.deviceInfo.getAppVersion());
        info.put(NewlandMe30Pos.DeviceInfoKey.isSupportedTrack1.getValue(), "true");
        info.put(NewlandMe30Pos.DeviceInfoKey.isSupportedTrack2.getValue(), "true"); //磁条卡2磁道
        info.put(NewlandMe30Pos.DeviceInfoKey.isSupportedTrack3.getValue(), "true"); //磁条卡3磁道
        info.put(NewlandMe30Pos.DeviceInfoKey.isSupportedPINPad.getValue(), "true");
        info.put(NewlandMe30Pos.DeviceInfoKey.isOldDevice.getValue(), "false");
        int deviceState = this.outer.deviceInfo.getDeviceState();
        // Each flag is isSupport's result for one position number against the same state value,
        // written as the string true or false.
        info.put(NewlandMe30Pos.DeviceInfoKey.isSupportedLCD.getValue(), String.valueOf(this.outer.isSupport(8, Integer.valueOf(deviceState))));
        info.put(NewlandMe30Pos.DeviceInfoKey.isSupportedRFID.getValue(), String.valueOf(this.outer.isSupport(6, Integer.valueOf(deviceState))));
        info.put(NewlandMe30Pos.DeviceInfoKey.isSupportedIC.getValue(), String.valueOf(this.outer.isSupport(5, Integer.valueOf(deviceState))));
        info.put(NewlandMe30Pos.DeviceInfoKey.isSupportedPrinter.getValue(), String.valueOf(this.outer.isSupport(7, Integer.valueOf(deviceState))));
        info.put(NewlandMe30Pos.DeviceInfoKey.isSupportedBluetooth.getValue(), String.valueOf(this.outer.isSupport(2, Integer.valueOf(deviceState))));
        String manufacturerId = ISOUtils.hexString(this.outer.deviceInfo.getManufacturerId());
        // An id outside the four listed codes leaves the manufacturer as an empty string.
        String manufacturer = "";
        if(manufacturerId.equals("0001")) {
          manufacturer = "Newland";
        } else if(manufacturerId.equals("0002")) {
          manufacturer = "Landi";
        } else if(manufacturerId.equals("0003")) {
          manufacturer = "Pax";
        } else if(manufacturerId.equals("0004")) {
          manufacturer = "Welbera";
        }

        info.put(NewlandMe30Pos.DeviceInfoKey.manufacturer.getValue(), manufacturer);
        String productId = ISOUtils.hexString(this.outer.deviceInfo.getProductId());
        // An unlisted product id leaves the model key out of the table entirely, unlike the
        // manufacturer.
        if(productId.equals("0031")) {
          info.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "ME31");
        } else if(productId.equals("0030")) {
          info.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "ME30");
        } else if(productId.equals("0035")) {
          info.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "M35");
        } else if(productId.equals("0036")) {
          info.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "M36");
        } else if(productId.equals("0180")) {
          info.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "D180");
        } else if(productId.equals("0210")) {
          info.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "D210");
        } else if(productId.equals("0218")) {
          info.put(NewlandMe30Pos.DeviceInfoKey.model.getValue(), "Vi218");
        }

        // battery grade reported when the level cannot be read
        int batteryGrade = 2;

        try {
          this.outer.batteryLevel = this.outer.getBatteryLevel();
          BatteryEntity battery = this.outer.device.getBatteryEntity();
          // The level is parsed as an integer string; a non-numeric value throws here and the
          // default grade of 2 is kept.
          batteryGrade = Integer.valueOf(this.outer.batteryLevel).intValue();
          // Level 0 maps to grade 1, otherwise level/25+1 with integer division: 24 gives 1, 60
          // gives 3, 100 gives 5.
          if(batteryGrade == 0) {
            batteryGrade = 1;
          } else {
            batteryGrade = batteryGrade / 25 + 1;
          }

          // Any non-zero charge or USB state counts as true.
          if(battery.getChargeState() == 0) {
            info.put(NewlandMe30Pos.DeviceInfoKey.isCharging.getValue(), "false");
          } else {
            info.put(NewlandMe30Pos.DeviceInfoKey.isCharging.getValue(), "true");
          }

          if(battery.getUsbState() == 0) {
            info.put(NewlandMe30Pos.DeviceInfoKey.isUsbConnected.getValue(), "false");
          } else {
            info.put(NewlandMe30Pos.DeviceInfoKey.isUsbConnected.getValue(), "true");
          }
        } catch (Exception batteryError) {
          // The charging and USB keys are missing when the battery read fails before they are set.
          batteryError.printStackTrace();
        } finally {
          // The grade is always written: the default, or the computed value if the failure came
          // after it.
          info.put(NewlandMe30Pos.DeviceInfoKey.batteryLevel.getValue(), String.valueOf(batteryGrade));
        }

        try {
          // If getting the EMV module or its AID/RID flags throws, those keys are absent and only
          // a debug line is logged.
          EmvModule em = (EmvModule)this.outer.device.getStandardModule(ModuleType.COMMON_EMV);
          info.put(NewlandMe30Pos.DeviceInfoKey.isAIDLoaded.getValue(), "" + em.hasAid());
          info.put(NewlandMe30Pos.DeviceInfoKey.isRIDLoaded.getValue(), "" + em.hasRid());
        } catch (Exception emvError) {
          this.outer.logger.debug("设备不支持获取aid和rid");
        }

        this.outer.onReturnDeviceInfo(info);
      }
    } catch (Exception error) {
      error.printStackTrace();
      this.outer.onError(ErrorCode.COMM_ERROR, "获取设备信息失败！");
    }

  }
}
