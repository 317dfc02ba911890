/*
 * Prepares one preset biz package as one task of PackInitializer's thread pool. It checks that the
 * <bizCode>.dl asset exists, and records the code in the owner's shared bizCodes list when the
 * code is selected or default and ResourceManager accepts it. It then copies and unzips the asset
 * and fills the app entry through prepareBizApp. Every exit counts the shared latch down once,
 * which is what lets processBizCodes stop waiting.
 */
package com.lanberix.chinaums.home.resourcepack.sync;

import cn.welbera.util.BizAppUtils;
import cn.welbera.util.FileIoTool;

import com.welbera.chinaums.common.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

class BizCopyTask implements Runnable {
	private final HashMap bizMap;
	private final String bizCode;
	final PackInitializer owner;
	private final CountDownLatch latch;

	BizCopyTask(PackInitializer owner, String bizCode, CountDownLatch latch,
			HashMap objs) {
		this.owner = owner;
		this.bizCode = bizCode;
		this.latch = latch;
		this.bizMap = objs;
	}

	@Override
	public void run() {
		String src = bizCode + ".dl", dest = BizAppUtils.buildDirPath(bizCode), dir = BizAppUtils
				.buildDirWithSlash(bizCode);
		// Six codes have no preset .dl file and skip the asset check. Any other code without one,
		// or an IOException while checking, ends the task early after counting down.
		try {
			// 这些功能点没有预制的资源包文件
			if ("BIZ-LOCAL-RRSJ".equals(bizCode) || "BIZ-LOCAL_BUSINESSES".equals(bizCode)
					|| "BIZ-LOCAL-ICSERVICE_3.0.0".equals(bizCode) || "BIZ-GROUP-FLIGHT_3.0.0".equals(bizCode)
					|| "BIZ-GROUP-BOX_3.0.0".equals(bizCode) || "BIZ-NATIONAL-MIAODAO".equals(bizCode)) {
				LogUtil.log("不需检查bizCode对应的.dl文件===>" + bizCode);
			} else if (!FileIoTool.existsInAssets(owner.context, src)) {
				LogUtil.log("资源包未预制！bizCode=" + bizCode);
				latch.countDown();
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			latch.countDown();
			return;
		}
		// 筛选出默认的和用户强制选中的资源文件
		if (owner.config.getSelectedOptions().contains(bizCode)
				|| owner.config.getDefaultValue().contains(bizCode)) {
			// bizCodes is shared by all pool threads, so the add is synchronized on the list
			// itself. getDefaultValue is a String, so the default check is a substring match.
			if (owner.resManager.isInstallableByCode(bizMap, bizCode)
					|| owner.resManager.isSpecialTypeByCode(bizMap, bizCode)) {
				synchronized (owner.bizCodes) {
					owner.bizCodes.add(bizCode);
				}
			}
		}
		// 这些功能点不拷贝资源文件
		if ("BIZ-LOCAL-RRSJ".equals(bizCode) || "BIZ-LOCAL_BUSINESSES".equals(bizCode)
				|| "BIZ-LOCAL-ICSERVICE_3.0.0".equals(bizCode) || "BIZ-GROUP-FLIGHT_3.0.0".equals(bizCode)
				|| "BIZ-GROUP-BOX_3.0.0".equals(bizCode) || "BIZ-NATIONAL-MIAODAO".equals(bizCode)) {
			LogUtil.log("不需拷贝bizCode对应的资源文件===>" + bizCode);
		} else {
			// The same six codes are kept out of copying, so the two lists must be changed
			// together.
			owner.copyAssetIfPresent(src, dest, dir);
		}
		// prepareBizApp runs even for codes not added to bizCodes, so every code with a preset
		// asset gets a user-map entry.
		owner.prepareBizApp(bizCode, bizMap);
		latch.countDown();
	}
}
