/*
 * Seeds business-app resources from the APK assets on a background thread and tells a Handler when
 * it is done. run copies the preinstall properties and the monitor list out of assets, parses
 * both, and passes the monitor list to the shared AppListControl. It then runs one copy task per
 * configured code on a five-thread pool, where each task copies and unzips the code's .dl package
 * unless the app is third-party, copies its icon, and may record the code in curBizCodes. run
 * waits for every task, orders the recorded codes, saves them with the ad codes and sends message
 * 9013. loadAllBizStatusFromNet and isNeedUpdateAllAppListXml fetch, cache and check the server's
 * list, and store the update decision in AppListControl.
 */
package com.lanberix.chinaums.home.resourcepack.load;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.welbera.bizapp.BizAppConfigParser;
import cn.welbera.bizapp.RegionRepository;
import cn.welbera.bizapp.TagFilter;
import cn.welbera.location.CityHistory;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HistoryCodeStore;
import cn.welbera.util.HistoryStore;
import cn.welbera.util.NetUtil;
import cn.welbera.util.ServerJsonUtil;
import cn.welbera.util.ZipUtil;

import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.net.NetManager;

import de.akquinet.android.androlog.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreLoadBizAppsThread extends Thread {

	public static final String TAG = PreLoadBizAppsThread.class.getSimpleName();
	
    private Handler mHandler;
	private Context mContext;
	
	/**
	 * Codes gathered by the pool tasks, which add to it only while holding a lock on this list;
	 * run may later swap in a reordered copy before saving it.
	 */
	ArrayList<String> curBizCodes = new ArrayList<String>();

	/**
	 * Null until run fills it from preInConf, which run also sets first, so
	 * copyBizResFilesFromAssets must come after both assignments.
	 */
	private ArrayList<String> bizCodes = null;

	AppListControl mAppListControl=null;
	
	TagFilter preInConf = null;
	
	/******************************线程池*******************************/
	//线程池大小
	private final int POOL_SIZE = 5;
	//线程池
	private ExecutorService mFixedThreadPool;
	/**
	 * 与ui交互的handler，线程中向其发消息，通知ui
	 */

	public PreLoadBizAppsThread(Handler h, Context c) {
		this.mHandler = h;
		this.mContext = c;
		mAppListControl=AppListControl.getInstance();
		// The pool is built once per object and copyBizResFilesFromAssets shuts it down, so one
		// instance can make only a single copy pass.
		mFixedThreadPool= Executors.newFixedThreadPool(POOL_SIZE);
	}

	// 复制资源包的文件
	private void copyBizResFilesFromAssets(
			final HashMap<String, PublicBizApp> monitorBizList) {
		// One count per code, and each task counts down in its finally block, so await returns
		// even if a task throws; with no codes the count is zero and await returns at once.
		final CountDownLatch latch = new CountDownLatch(bizCodes.size());

		for (int i = 0; i < bizCodes.size(); i++) {

			final String bizCode = bizCodes.get(i);

			mFixedThreadPool.execute(new Runnable() {

				@Override
				public void run() {
					try {
					String dlName = bizCode + ".dl";
					String apkPath = BizAppUtil.getBizApkPath(bizCode);
					String dirPath = BizAppUtil.getBizDirPath(bizCode);

					// A code is kept only if the config lists it as a display or ad code and the
					// monitor list marks it as a public app or an ad.
					if ((preInConf.getDisplayBizCodes().contains(bizCode) || preInConf.getAdsCodes()
							.contains(bizCode))
							&& (mAppListControl.isPublicBizApp(monitorBizList, bizCode) || mAppListControl
									.isBizAd(monitorBizList, bizCode))) {
						// 多个线程同时添加，需要同步
						synchronized (curBizCodes) {
							curBizCodes.add(bizCode);
						}
					}

					PublicBizApp ba = mAppListControl.getPublicBizApp(bizCode);
					String type = ba.getBizType();
					// Third-party apps (type "08") get no .dl package; every other type has its
					// package copied and unzipped before the icon step.
					if (!type.equals(PublicBizApp.TYPE_THIRDAPP)) {
						copyBizDlFiles(dlName, apkPath, dirPath);
					}

					copyBizIconFiles(bizCode, monitorBizList);

					} finally {
						latch.countDown();
					}

				}
			});
		}
		// shutdown lets queued tasks finish while refusing new ones; await then blocks until all
		// are done, and on interruption it only prints the trace, so run goes on without waiting.
		mFixedThreadPool.shutdown();
		try {
			latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否需要更新所有业务
	 */
	private boolean isNeedUpdateAllAppListXml() {

		boolean isNeedUpdate = true;

		if (!NetUtil.isNetworkConnected(mContext)) {
			// 没网络是直接显示历史记录即本地数据
			Log.d(TAG, "CheckNetwork Failed. Try to show History!");
			
			mAppListControl.setmIsNeedUpdate(false);
			isNeedUpdate = false;
		} else {
			CityHistory cityHistory = new CityHistory(mContext);
			String currCode = cityHistory.readSelectedCityCode();

			// With no saved city the code falls back to "01", and that choice is saved so later
			// reads find it.
			if (android.text.TextUtils.isEmpty(currCode)) {
				currCode = "01";
				String currCompleteCode = UserInfo.SSID;
				cityHistory.saveSelectedCity("全国", "01");
			}

			String request = ServerJsonUtil.buildRequest(
					"02", currCode, "");
			HashMap<String, Object> newBizStatus = loadAllBizStatusFromNet(request);

			if (newBizStatus == null) {
				Log.d(TAG, "loadAllBizStatusFromNet Failed. Try to show History!");
				
				mAppListControl.setmIsNeedUpdate(false);
				isNeedUpdate = false;
			} else {
				// 网络请求获得业务列表后，判断服务端返回的版本号是否和本地的版本号一致（利用AppListControl.getBizListVer()），不一致则需要更新

				String newBizListVer = newBizStatus.get("bizListVer")
						.toString();
				// Both version strings must parse as integers for the comparison below, or
				// Integer.valueOf throws NumberFormatException.
				String newBizListSignature = newBizStatus.get(
						"bizListSignature").toString();
				// 如果本地没有BizListVer，则需要更新。
				if (android.text.TextUtils.isEmpty(mAppListControl.getBizListVer())) {
					mAppListControl.setmIsNeedUpdate(true);
					mAppListControl.setmNewBizStatus(newBizStatus);
				} else if (Integer.valueOf(newBizListVer).intValue() != Integer
						.valueOf(mAppListControl.getBizListVer()).intValue()) {
					mAppListControl.setmIsNeedUpdate(true);
					mAppListControl.setmNewBizStatus(newBizStatus);
				} else {
					// 版本一致时验签，验签成功不需要更新，否则需要。
					if (!mAppListControl.checkMonitorBizSign(newBizListSignature)) {
						// When the versions match, an update is needed only if the signature check
						// fails, and only then is the new status stored.
						isNeedUpdate = true;
					} else {
						isNeedUpdate = false;
					}

					// 需要更新时，保存newBizStatus
					if (isNeedUpdate) {
						mAppListControl.setmNewBizStatus(newBizStatus);
					}
					mAppListControl.setmIsNeedUpdate(isNeedUpdate);
				}
			}
		}
		return isNeedUpdate;
	}

	/**
	 * 加载所有业务列表，支持缓存
	 * 
	 * @param request
	 */
	private HashMap<String, Object> loadAllBizStatusFromNet(String request) {

		String httpResp = null;
		HashMap<String, Object> hashMap = null;

		// Cached responses are keyed by the exact request text, so each city code gets its own
		// entry.
		httpResp = mAppListControl.getBizNetHash(request);

		//如果缓存没有，就去网络请求数据，并放入缓存
		if(android.text.TextUtils.isEmpty(httpResp))
		{
			httpResp= NetUtil.httpPost(NetManager.APP_LIST_SERVER_PATH, request);
			Log.d("loadAllBizStatusFromNet(): FromNet->"+httpResp);
			
			mAppListControl.putBizNetHash(request, httpResp);
		}else{
			Log.d("loadAllBizStatusFromNet(): FromHash->"+httpResp);
			
		}

		hashMap = ServerJsonUtil.parseBizListResponse(httpResp);
		// The map is returned only if it parses, has code "00" and its areaCode (empty counts as
		// "01") names a known region; otherwise the result is null.
		if (hashMap == null || !hashMap.get("code").equals("00")) {
			Log.e("loadAllBizStatusFromNet(): error 1," + hashMap);
			hashMap = null;
		} else {
			
			String localCityCode = (String)hashMap.get("areaCode");
			
			if(android.text.TextUtils.isEmpty(localCityCode))
			{
				Log.e("loadAllBizStatusFromNet(): error 2," + localCityCode);
				localCityCode = "01";
			}
			
			if(RegionRepository.findByCode(mContext, localCityCode)==null){
				Log.e("loadAllBizStatusFromNet(): error 3," + localCityCode);
				hashMap = null;
			}

		}
		return hashMap;
	}

	/**
	 * 复制dl文件成功后，将其内容解压缩
	 */
	protected void copyBizDlFiles(String dlName, String apkPath, String dirPath) {

		// Unzipping happens only when copyAssetIfAbsent returns true; on false the target
		// directory is left as it is.
		if (FileIoTool.copyAssetIfAbsent(mContext, dlName, apkPath)) {
			ZipUtil.unzip(mContext, apkPath, dirPath);
		}

	}

	/**
	 * 根据bizCode更新业务的图标和资源地址
	 */
	protected void copyBizIconFiles(String bizCode,
			HashMap<String, PublicBizApp> monitorBizList) {

		// Pool tasks call this concurrently, one bizCode each, and each call passes its own fresh
		// one-entry map to setmCurrentBizAppHashMap.
		HashMap<String, PublicBizApp> currentBizApps = new HashMap<String, PublicBizApp>();

		PublicBizApp pba = monitorBizList.get(bizCode);
		if (pba == null) {
			Log.e("init error: can't find bizCode=" + bizCode
					+ " in monitorBizList");
		} else {

			try {
				String bizImgName = bizCode + ".png";
				if (FileIoTool.existsInAssets(mContext, bizImgName)) {
					FileIoTool.copyAssetIfAbsent(mContext, bizImgName,
							bizImgName);
					pba.setBizImageUrl(bizImgName);
					mAppListControl.updateIconImageUrl(pba);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			// For bizCode "A1" the icon name is "A1.png" and the resource URL becomes
			// "BizApp/A1/index.op"; the status is set to done even when no icon asset exists.
			String resUrlPrefix = "BizApp/" + bizCode + "/";
			pba.setBizResUrl(resUrlPrefix + "index.op");
			pba.setBizAppVerStatus(PublicBizApp.STATUS_FINISH);

			currentBizApps.put(bizCode, pba);
			mAppListControl.setmCurrentBizAppHashMap(currentBizApps);
		}
	}

	@Override
	public void run() {
		Message m = Message.obtain();
		
		FileIoTool.copyAssetIfAbsent(mContext, "PreInsConf.properties",
				"PreInsConf.properties");

		FileIoTool.copyAssetIfAbsent(mContext, "MonitorBizList.xml",
				"MonitorBizList/MonitorBizList.xml");
		
        preInConf = BizAppConfigParser.loadBizListConfig(mContext,
                "PreInsConf.properties");
        
        //删除之前的应用列表文件
        if(FileIoTool.fileExists("LocalAppList.xml"))
        {
        	FileIoTool.deleteFile("LocalAppList.xml");
        }
        
        
		HashMap<String, PublicBizApp> monitorBizList = BizAppConfigParser.loadMonitorBizApps(mContext);
		//初始化所有业务 
		mAppListControl.updateAllBizAppHashMap(preInConf.getVersion(), monitorBizList);
		
		HistoryStore hs = new HistoryStore(mContext);
		hs.putValue("MonitorVersion", preInConf.getVersion());
		
		bizCodes = preInConf.getBizCodes();

		copyBizResFilesFromAssets(monitorBizList);
		BizAppUtil.startApkCopy(mContext);

		// Reorders the gathered codes to display order and drops ad-only ones: display [B, A, C]
		// with gathered [A, B, D] gives [B, A]; if nothing matches, the unfiltered list is kept.
		if (preInConf.getDisplayBizCodes() != null) {
			ArrayList<String> tempCodes = new ArrayList<String>();
			for (String s : preInConf.getDisplayBizCodes()) {
				if (curBizCodes.contains(s))
					tempCodes.add(s);
			}

			if (tempCodes.size() > 0)
				curBizCodes = tempCodes;
		}

		HistoryCodeStore hcs = new HistoryCodeStore(mContext);
		hcs.saveBizCodes(curBizCodes);
		hcs.saveAdsCode(preInConf.getAdsCodes());

		// 预加载资源包结束，发送消息通知主程序
		m.what = 9013;
		mHandler.sendMessage(m);
	}


}
