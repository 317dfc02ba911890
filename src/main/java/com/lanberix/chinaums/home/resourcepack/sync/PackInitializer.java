/*
 * Runs the first-time setup from assets on its own thread and tells a Handler when it ends. run
 * copies the pre-install config and the monitor list out of the assets, parses them, and saves the
 * app map under the config title. It then hands every pending code to a fixed pool of five
 * BizCopyTask workers and waits on a CountDownLatch until all have finished. The workers call back
 * into copyAssetIfPresent and prepareBizApp and add accepted codes to the shared bizCodes list,
 * which run then narrows and saves.
 */
package com.lanberix.chinaums.home.resourcepack.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.welbera.bizarea.AdsParser;
import cn.welbera.bizarea.SelectOption;
import cn.welbera.util.BizAppUtils;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HistoryCodeStore;
import cn.welbera.util.HistoryStore;
import cn.welbera.util.ZipUtil;

import com.lanberix.chinaums.home.resourcepack.control.ResourceManager;
import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.welbera.chinaums.common.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Initializes the biz resources from the local assets: the pre-install
 * config, MonitorBizList.xml and the preset resource packages.
 */
public class PackInitializer extends Thread {

	public static final String TAG = PackInitializer.class.getSimpleName();

	private Handler handler;

	/**
	 * Filled concurrently by BizCopyTask under synchronized(bizCodes), so its order follows task
	 * completion rather than pendingBizCodes.
	 */
	ArrayList<String> bizCodes = new ArrayList<String>();
	private final int threadCount = 5;
	private ExecutorService executor;
	private ArrayList<String> pendingBizCodes = null;

	SelectOption config = null;

	Context context;

	ResourceManager resManager;

	public PackInitializer(Handler handler, Context context) {
		super();
		this.handler = handler;
		this.context = context;
		resManager = ResourceManager.getInstance();
		executor = Executors.newFixedThreadPool(threadCount);
	}

	private void processBizCodes(HashMap<String, BizApp> objs) {
		// The latch starts at the number of codes and each task counts it down once, so await
		// returns only after every task has ended. Since the default value is always appended, the
		// list holds at least one code.
		final CountDownLatch latch = new CountDownLatch(pendingBizCodes.size());
		for (int i = 0; i < pendingBizCodes.size(); i++) {
			final String bizCode = pendingBizCodes.get(i);
			executor.execute(new BizCopyTask(this, bizCode, latch, objs));
		}
		// shutdown lets the submitted tasks finish but rejects any later ones, so the pool created
		// in the constructor serves only one run.
		executor.shutdown();
		try {
			// An interrupt ends the wait early, and run continues while tasks may still be
			// working.
			latch.await();
		} catch (InterruptedException e) {
		} // 等待所有文件都拷贝完毕
	}

	protected void copyAssetIfPresent(String src, String dest, String dir) {
		// The package is unzipped into dir only when copyAssetIfAbsent returns true.
		if (FileIoTool.copyAssetIfAbsent(context, src, dest)) {
			ZipUtil.unzip(context, dest, dir);
		}

	}

	protected void prepareBizApp(String bizCode, HashMap<String, BizApp> objs) {
		HashMap<String, BizApp> userObj = new HashMap<String, BizApp>();
		// A code missing from the parsed list is only logged, and no entry is created for it.
		BizApp ba = objs.get(bizCode);
		if (null == ba) {
			de.akquinet.android.androlog.Log.e("init error: can't find bizCode=" + bizCode
					+ " in monitorBizList");
		} else {
			try {
				String picName = bizCode + ".png";
				boolean isExist = FileIoTool.existsInAssets(context, picName);
				if (!isExist) {
					LogUtil.log("资源包图片未预制！bizCode=" + bizCode);
				} else {
					FileIoTool.copyAssetIfAbsent(context, picName, picName);
					ba.setTitle(picName);
					resManager.updateIconFromLocal(ba);
				}
			} catch (IOException e) {
				LogUtil.log("资源包图片复制失败！bizCode=" + bizCode);
				e.printStackTrace();
			}

			String dir = "BizApp/" + bizCode + "/";
			ba.setResUrl(dir + "index.op");
			ba.setStatus("done");
			userObj.put(bizCode, ba);
			// Each call passes a new one-entry map. For bizCode X the entry holds resUrl
			// "BizApp/X/index.op" and status "done".
			resManager.setUserBizMap(userObj);
		}
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		// 将文件复制到内置sdcard路径中
		FileIoTool.copyAssetIfAbsent(context, "PreInsConf.properties",
				"PreInsConf.properties");
		FileIoTool.copyAssetIfAbsent(context, "MonitorBizList.xml",
				"MonitorBizList/MonitorBizList.xml");

		// 读取配置文件并解析为Option对象集（将配置文件预处理出来）
		config = AdsParser.parsePreInstallConfig(context, "PreInsConf.properties");
		// 将预制的本地xml文件删除
		if (FileIoTool.fileExists("LocalAppList.xml"))
			FileIoTool.deleteFile("LocalAppList.xml");
		// 读取预制的本地xml文件并解析为Map<bizcode, bizapp>对象集
		HashMap<String, BizApp> objs = AdsParser.parseLocalBizList(context);

		// The config title is the version key for both the saved map and the stored
		// MonitorVersion.
		resManager.saveAppMap(config.getTitle(), objs);
		new HistoryStore(context).putValue("MonitorVersion",
				config.getTitle());

		// Pending codes are the config options plus the default value, so the default is processed
		// even when it is not an option.
		pendingBizCodes = config.getOptions();
		pendingBizCodes.add(config.getDefaultValue());
		// 处理bizAppCode集合对应的功能点资源
		processBizCodes(objs);
		// This call runs only after processBizCodes has returned.
		BizAppUtils.downloadBizApkIfMissing(context);

		if (config.getSelectedOptions() != null) {
			ArrayList<String> selectedCodes = new ArrayList<String>();
			ArrayList<String> tempCodes = config.getSelectedOptions();
			// Example: bizCodes [A, B, C] with selected [B, D] becomes [B]. With selected [D]
			// nothing matches, and bizCodes stays [A, B, C].
			for (String trimCode : tempCodes) {
				if (bizCodes.contains(trimCode)) {
					selectedCodes.add(trimCode);
				}
			}
			if (selectedCodes.size() > 0) {
				bizCodes = selectedCodes;
			}
		}

		HistoryCodeStore codeStore = new HistoryCodeStore(context);
		codeStore.saveBizCodes(bizCodes);
		codeStore.saveAdsCode(config.getDefaultValue());

		// 通知初始化完成
		msg.what = 9013;
		handler.sendMessage(msg);
	}

}
