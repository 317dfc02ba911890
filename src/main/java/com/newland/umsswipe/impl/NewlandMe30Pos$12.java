/*
 * Resets the terminal. It checks Bluetooth, then cancels the current command, card read and PIN
 * input, then resets through the device manager. Any exception in these steps is reported through
 * pos.onError as TIMEOUT.
 */
package com.newland.umsswipe.impl;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.manage.DeviceManager;

/**
 * 重置设备
 */
class NewlandMe30Pos$12 implements Runnable {
	
	final NewlandMe30Pos pos;
	
	NewlandMe30Pos$12(NewlandMe30Pos pos) {
		this.pos = pos;
	}

	@Override
	public void run() {
		if(!pos.checkBTState()){//检测蓝牙是否关闭
			pos.onNoDeviceDetected();
		}else {
			// A null or dead device makes the job do nothing and report nothing.
			if(pos.device != null && pos.device.isAlive()){
				try {
					pos.device.cancelCurrentExecute();
					pos.cancelCardRead();
					pos.cancelPininput();
					DeviceManager deviceManager = (DeviceManager) pos.device.getStandardModule(ModuleType.COMMON_DEVICEMANAGER);
					deviceManager.reset();
				} catch (Exception e) {
					e.printStackTrace();

					pos.onError(UMSSwipeBasic.ErrorCode.TIMEOUT, "设备重置异常");
				}
			}
		}
	}
	
}
