/*
 * Streams a firmware image to the terminal's device manager in 1024-byte blocks and reports each
 * step through pos.onReturnUpgradeFirmwareProgress. The first block goes with START and later
 * blocks with UPDATING. A final END call with null data then decides between FINISHED and FAILED,
 * and any exception also reports FAILED. Progress starts at "0", becomes a float percentage string
 * after each block, and ends at "100" on success.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.manage.DeviceManager;
import com.newland.mtype.module.common.manage.UpdateAppRespCode;
import com.newland.mtype.module.common.manage.UpdateAppState;

import java.io.ByteArrayInputStream;

/**
 * 固件升级
 */
class NewlandMe30Pos$11 implements Runnable {
	
	final NewlandMe30Pos pos;
	final byte[] firmware;
	
	NewlandMe30Pos$11(NewlandMe30Pos pos,byte[] firmware) {
		this.pos = pos;
		this.firmware = firmware;
	}

	@Override
	public void run() {
		DeviceManager deviceManager = (DeviceManager) pos.device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
		byte[] appBuffer=new byte[1024];
        
		ByteArrayInputStream bais=new ByteArrayInputStream(firmware);
		int readLength;
		// Only a full block sets this flag. A short block can only be the last one, so a single
		// short block stays START.
		Boolean continueFlag = false;
		long firmwareLength = firmware.length;
		long totalRead = 0;
		UMSSwipeBasic.UpgradeFirmwareInfo upgradeFirmwareInfo = UMSSwipeBasic.UpgradeFirmwareInfo.STARTING;
		pos.onReturnUpgradeFirmwareProgress(upgradeFirmwareInfo, "0");
		upgradeFirmwareInfo = UMSSwipeBasic.UpgradeFirmwareInfo.LOADING;
		try {
			while ((readLength = bais.read(appBuffer)) != -1){
				UpdateAppState state = continueFlag ? UpdateAppState.UPDATING:UpdateAppState.START;
				// A short final block is copied into an exact-length array, so bytes left from the
				// previous read are not sent.
				if (appBuffer.length == readLength){
					deviceManager.UpdateAppOrFirmware(state, appBuffer);
					totalRead += readLength;
					continueFlag = true;
				}else {
					byte[] temp = new byte[readLength];
					System.arraycopy(appBuffer, 0, temp, 0, temp.length);
					deviceManager.UpdateAppOrFirmware(state, temp);
					totalRead += readLength;
				}
				// For a 1536-byte image the values are "66.666664" and then "100.0". Empty
				// firmware skips the loop, so there is no division by zero and only END is sent.
				String progress = String.valueOf((float)totalRead / firmwareLength * 100);

				pos.onReturnUpgradeFirmwareProgress(upgradeFirmwareInfo, progress);
			}

			// Only the SUCCESS code from the END step counts as a finished upgrade.
			if(deviceManager.UpdateAppOrFirmware(UpdateAppState.END, null).getCode() == UpdateAppRespCode.SUCCESS){
				upgradeFirmwareInfo = UMSSwipeBasic.UpgradeFirmwareInfo.FINISHED;
				pos.onReturnUpgradeFirmwareProgress(upgradeFirmwareInfo, "100");
			}else{
				upgradeFirmwareInfo = UMSSwipeBasic.UpgradeFirmwareInfo.FAILED;
				pos.onReturnUpgradeFirmwareProgress(upgradeFirmwareInfo, "固件更新失败");
			}
		}catch (Exception e1) {
			e1.printStackTrace();
			upgradeFirmwareInfo = UMSSwipeBasic.UpgradeFirmwareInfo.FAILED;
			pos.onReturnUpgradeFirmwareProgress(upgradeFirmwareInfo, "固件更新失败");
		}
	}
	
}
