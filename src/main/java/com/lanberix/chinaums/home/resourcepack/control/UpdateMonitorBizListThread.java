/*
 * Refreshes the home screen's business app list for a city on its own thread, using the shared
 * AppListControl singleton for status, app maps and file checks. When an update is flagged, it
 * downloads and verifies the full list file and takes the current codes from the status map;
 * otherwise it falls back to the stored history codes and selected city. It then filters the
 * current apps, fetches their icons in a pool, saves the selected city, downloads required
 * packages and finally resolves the ad resources. Results go out through the ICallback passed in,
 * and each parallel stage blocks on a CountDownLatch sized to its task count before the next stage
 * starts.
 */
package com.lanberix.chinaums.home.resourcepack.control;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welbera.bizapp.BizAppConfigParser;
import cn.welbera.bizapp.ItemConfig;
import cn.welbera.bizapp.Region;
import cn.welbera.bizapp.RegionRepository;
import cn.welbera.location.CityHistory;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HistoryCodeStore;
import cn.welbera.util.HttpTool;
import cn.welbera.util.NetUtil;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateMonitorBizListThread
  extends Thread
{
  /**
   * Obtained from AppListControl.getInstance() in the constructor, so every instance of this
   * thread shares the same list state, maps and update flag.
   */
  AppListControl mAppListControl;
  Context        mContext;
  public static final String TAG                      = UpdateMonitorBizListThread.class
                                                          .getSimpleName();
  /**
   * Static and shared across instances: updateCommonBizPackage sets it true once the required
   * packages finish and false when its wait times out.
   */
  public static boolean      canRefreshHome           = false;
  /**
   * Only ever reset to false here, and only when a local city code was passed in.
   */
  public static boolean      needCheckMore            = false;
  int                        mCallingTime             = 0;
  private boolean            mIsSwitchCity            = false;
  /**
   * Passed to Context.getSystemService in updateAppIcon; "activity" returns the ActivityManager
   * that the cast there expects.
   */
  public static String       activity_Service         = "activity";
  /**
   * Replaced several times during run: a fresh empty map, then the result of updateAllAppListFile
   * or the control's map from dealHistoryData, then the result of updateAllBizAppsVerstatus.
   */
  private HashMap<String, PublicBizApp> allBizAppHashMap;
  private ArrayList<String>             curBizCodes;
  private Region                        mCityArea;
  private String                        mPackageName;
  private String                        mLocalCityCode;
  /**
   * Set either from the status map or from the stored selected city code, and written back as the
   * selected city near the end of run.
   */
  private String                        areaCode;
  BizResManagerService.ICallback        mCallback;
  private CityHistory cityHistoryData;
  HistoryCodeStore    allHistoryData;
  
  /**
   * Only stores its arguments and builds the two history stores from the context; no work starts
   * until the thread runs.
   */
  public UpdateMonitorBizListThread(Context context, String packageName, String localCityCode, int callingTime, BizResManagerService.ICallback callback, boolean isSwitchCity)
  {
    this.mContext = context;
    this.mPackageName = packageName;
    this.mLocalCityCode = localCityCode;
    this.allHistoryData = new HistoryCodeStore(this.mContext);
    this.cityHistoryData = new CityHistory(this.mContext);
    this.mAppListControl = AppListControl.getInstance();
    this.mCallingTime = callingTime;
    this.mCallback = callback;
    this.mIsSwitchCity = isSwitchCity;
  }
  
  /**
   * Always returns true. When there is no current ads code or no update is pending, it first tries
   * the stored ads code and returns early if all of its files pass the MD5 check; only if that
   * check fails does it fall through to the current codes.
   */
  private boolean dealAdList(HashMap<String, PublicBizApp> allBizApps, HashMap<String, PublicBizApp> localBizApps)
  {
    if ((TextUtils.isEmpty(this.mAppListControl.getCurAdsCode())) || (!this.mAppListControl.getmIsNeedUpdate()))
    {
      // The parent directory of the stored ads package path is where Ads.xml and the files checked
      // by checkAllBizFileMD5 are expected to be.
      String adsApkPath = BizAppUtil.getBizApkPath(this.allHistoryData.getAdsCodes());
      if (this.mAppListControl.checkAllBizFileMD5(this.allHistoryData.getAdsCodes(), UrlUtil.getParentPath(adsApkPath)))
      {
        String historyAdsCode = this.allHistoryData.getAdsCodes();
        Bundle adsBundle = new Bundle();
        String adsXmlPath = UrlUtil.getParentPath(adsApkPath) + "/" + "Ads.xml";
        ArrayList resourceInfos = BizAppConfigParser.parseResourceInfos(this.mContext, adsXmlPath);
        // Parsed entries are passed through prefixResourcePaths with the ads code, and the result
        // is what the callback receives under "SelectCityAds".
        ArrayList<ItemConfig> ads = BizAppConfigParser.prefixResourcePaths(resourceInfos, historyAdsCode);
        adsBundle.putSerializable("SelectCityAds", ads);
        this.mCallback.loadAds(adsBundle);
        return true;
      }
    }
    String curAdsCode = this.mAppListControl.getCurAdsCode();
    String[] adsCodes;
    if (!TextUtils.isEmpty(curAdsCode))
    {
      // Codes are comma separated, for example "A1,B2" gives two codes. A value such as "," splits
      // to an empty array, because Java drops trailing empty strings, and so reaches the
      // empty-list branch.
      adsCodes = curAdsCode.split(",");
    }
    else
    {
      adsCodes = null;
    }
    ArrayList<String> adsCodeList;
    if ((adsCodes == null) || (adsCodes.length == 0)) {
      adsCodeList = new ArrayList<String>();
    } else {
      adsCodeList = new ArrayList<String>(Arrays.asList(adsCodes));
    }
    // An empty list still reaches sendAdList, which then calls loadAds with an empty bundle, so
    // the callback is always invoked.
    sendAdList(adsCodeList, allBizApps, localBizApps);
    return true;
  }
  
  /**
   * Fallback state used when no fresh list is available: it restores area code, region, full app
   * map and current codes from stored history.
   */
  private void dealHistoryData()
  {
    this.areaCode = this.cityHistoryData.readSelectedCityCode();
    // An empty code, "00" or "01" all end up as "01" and all log the error line, including a
    // stored value that was already "01".
    if ((TextUtils.isEmpty(this.areaCode)) || (this.areaCode.equals("00")) || (this.areaCode.equals("01")))
    {
      Log.e("loadAllBizStatusFromNet(): error 2," + this.areaCode);
      this.areaCode = "01";
    }
    this.mCityArea = RegionRepository.findByCode(this.mContext, this.areaCode);
    // Takes the control's current full map, overwriting whatever run had assigned to
    // allBizAppHashMap before this call.
    this.allBizAppHashMap = this.mAppListControl.getmAllBizAppHashMap();
    this.curBizCodes = this.allHistoryData.getBizCodes();
  }
  
  /**
   * Each ad code is handled by its own task. With one or two codes the pool has one thread, so the
   * tasks run one after another; with three or more it has two.
   */
  private void sendAdList(ArrayList<String> adsCodeList, final HashMap<String, PublicBizApp> allBizApps, final HashMap<String, PublicBizApp> localBizApps)
  {
    final Bundle bundle = new Bundle();
    if ((adsCodeList != null) && (adsCodeList.size() > 0))
    {
      int count = adsCodeList.size();
      // Every exit path of the task counts down once, so await returns only after all codes are
      // processed.
      final CountDownLatch latch = new CountDownLatch(count);
      ExecutorService executor;
      if (count <= 2) {
        executor = Executors.newFixedThreadPool(1);
      } else {
        executor = Executors.newFixedThreadPool(2);
      }
      for (int index = 0; index < count; index++)
      {
        final String adsCode = adsCodeList.get(index);
        executor.execute(new Runnable()
        {
          @Override
          public void run()
          {
            if (!TextUtils.isEmpty(adsCode))
            {
              // A code missing from allBizApps yields null here; when adApp is null, the block
              // below is skipped, no ads code is saved and only the final countDown runs.
              PublicBizApp adApp = (PublicBizApp)allBizApps.get(adsCode);
              
              if (mAppListControl.needUpdataAds(mContext, localBizApps, adApp))
              {
                String bizCode = adApp.getBizCode();
                String bizResUrl = adApp.getBizResUrl();
                String apkPath = BizAppUtil.getBizApkPath(bizCode);
                String dirPath = BizAppUtil.getBizDirPath(bizCode);
                // downloadFile returns 0 on success; any other value reports a resource error and
                // ends this task without adding the ad.
                if (0 != HttpTool.downloadFile("ExampleClient 1.0", bizResUrl, FileIoTool.resolvePath(mContext, dirPath), bizCode + ".dl", new StringBuffer()))
                {
                  Log.e(UpdateMonitorBizListThread.TAG, "RESOURCE_ERROR: download ad ERROR");
                  mCallback.sendBizResError(1, null);
                  latch.countDown();
                  return;
                }
                if (!mAppListControl.checkBizMD5(mContext, adApp, apkPath))
                {
                  Log.e(UpdateMonitorBizListThread.TAG, "RESOURCE_ERROR: checkBizAD ERROR:" + apkPath);
                  // A package that fails its MD5 check has its data removed before the error is
                  // reported.
                  mAppListControl.cleanAppData(adApp);
                  mCallback.sendBizResError(1, null);
                  latch.countDown();
                  return;
                }
                // After a good download the resource URL points at the local package path, so the
                // lookup below finds the files on disk.
                adApp.setBizResUrl(apkPath);
              }
              if (adApp != null)
              {
                mAppListControl.addAds(localBizApps, adApp);
                // Reads the entry addAds stored in localBizApps, so its resource URL decides the
                // directory checked and parsed.
                String resUrl = ((PublicBizApp)localBizApps.get(adsCode)).getBizResUrl();
                if (!mAppListControl.checkAllBizFileMD5(adsCode, UrlUtil.getParentPath(resUrl)))
                {
                  Log.e(UpdateMonitorBizListThread.TAG, "RESOURCE_ERROR: checkAllBizAD ERROR");
                  mAppListControl.cleanPublicBizApp((PublicBizApp)localBizApps.get(adsCode));
                  mCallback.sendBizResError(1, null);
                  latch.countDown();
                  return;
                }
                String adsXmlPath = UrlUtil.getParentPath(resUrl) + "/" + "Ads.xml";
                ArrayList resourceInfos = BizAppConfigParser.parseResourceInfos(mContext, adsXmlPath);
                ArrayList<ItemConfig> ads = BizAppConfigParser.prefixResourcePaths(resourceInfos, adsCode);
                // All tasks write the same key into one shared bundle, so with several codes the
                // bundle keeps the ads from whichever task wrote last.
                bundle.putSerializable("SelectCityAds", ads);
                allHistoryData.saveAdsCode(adsCode);
              }
            }
            else
            {
              // An empty code, such as one produced by "A1,,B2", clears the stored ads code.
              allHistoryData.saveAdsCode("");
            }
            latch.countDown();
          }
        });
      }
      executor.shutdown();
      try
      {
        // On interruption the stack trace is printed and loadAds is still called with whatever the
        // bundle holds.
        latch.await();
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      mCallback.loadAds(bundle);
    }
    else
    {
      mCallback.loadAds(bundle);
    }
  }
  
  /**
   * Returns null when the downloaded stream cannot be written, when the signature check fails or
   * when the list data cannot be built; on success it returns the control's rebuilt full map.
   */
  private HashMap<String, PublicBizApp> updateAllAppListFile(String bizListUrl, String bizListSignature, String bizListVer)
  {
    HashMap<String, PublicBizApp> bizAppHashMap = null;
    if (!FileIoTool.writeStreamToFile("MonitorBizList.zip", HttpTool.openUrlStream(bizListUrl))) {
      Log.e(TAG, "RESOURCE_ERROR: 保存全业务列表失败,url=" + bizListUrl);
    } else if (!this.mAppListControl.checkMonitorBizSign(bizListSignature))
    {
      Log.e("check  bizListSignature ERROR! sign=" + bizListSignature);
    }
    else
    {
      // Version and signature are stored after the signature check passes but before the list data
      // is built, so they stay saved even if createAllMonitorBizListData then fails.
      this.allHistoryData.saveMonitorInfo(bizListVer, bizListSignature);
      if (!this.mAppListControl.createAllMonitorBizListData(this.mContext, bizListVer)) {
        Log.e("Error: createMonitorBizSignHash failed!");
      } else {
        bizAppHashMap = this.mAppListControl.getmAllBizAppHashMap();
      }
    }
    return bizAppHashMap;
  }
  
  private void updateAppIcon(final HashMap<String, PublicBizApp> localBizApps, final HashMap<String, PublicBizApp> newBizApps, ArrayList<PublicBizApp> bizAppList)
  {
    // Pool size depends on system memory: 5 threads when MemoryInfo.lowMemory is set, 10
    // otherwise.
    ActivityManager activityManager = (ActivityManager)this.mContext.getSystemService(activity_Service);
    
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
    ExecutorService executor;
    if (memoryInfo.lowMemory) {
      executor = Executors.newFixedThreadPool(5);
    } else {
      executor = Executors.newFixedThreadPool(10);
    }
    int count = bizAppList.size();
    // One count per app in bizAppList; each task counts down once on either branch, so await waits
    // for every icon task.
    final CountDownLatch latch = new CountDownLatch(count);
    
    Iterator<PublicBizApp> iterator = bizAppList.iterator();
    while (iterator.hasNext())
    {
      PublicBizApp bizApp = iterator.next();
      // Tasks edit the app objects of newBizApps, matched by biz code, not the entries of
      // bizAppList itself.
      final PublicBizApp newBizApp = (PublicBizApp)newBizApps.get(bizApp.getBizCode());
      final String threadName = "UpdateIconBiz" + newBizApp.getBizCode();
      
      executor.execute(new Runnable()
      {
        @Override
        public void run()
        {
          boolean NeedUpdateICON = mAppListControl.needUpdataIcon(localBizApps, newBizApp);
          
          if (!NeedUpdateICON)
          {
            // When the local copy is current, the image URL is pointed at the local PNG name that
            // BizAppUtil builds for the code, and nothing is downloaded.
            newBizApp.setBizImageUrl(BizAppUtil.getPngFileName(newBizApp.getBizCode()));
            latch.countDown();
          }
          else
          {
            Log.d(UpdateMonitorBizListThread.TAG, "In Thread:" + threadName);
            String iconFileName = newBizApp.getBizCode() + ".png";
            String imageUrl = newBizApp.getBizImageUrl();
            // The icon is saved in the base path as "<bizCode>.png", and after a successful
            // download that file name replaces the remote URL.
            if (0 == HttpTool.downloadFile("ExampleClient 1.0", imageUrl, FileIoTool.getBasePath(mContext), iconFileName, new StringBuffer()))
            {
              newBizApp.setBizImageUrl(iconFileName);
              // Only types "02" and "07" have their image MD5 checked; other types keep the
              // downloaded file without a check.
              if (((newBizApp.getBizType().equals("02")) || (newBizApp.getBizType().equals("07"))) && (!mAppListControl.checkImageMD5(newBizApp)))
              {
                Log.d(UpdateMonitorBizListThread.TAG, "RESOURCE_ERROR: try again, ImageMD5 ERROR:biz=" + newBizApp.getBizCode() + "," + imageUrl);
                // The retry happens only when the original URL is an HTTP URL; otherwise the code
                // goes straight to the final check.
                if ((UrlUtil.isHttpUrl(imageUrl)) && (0 == HttpTool.downloadFile("ExampleClient 1.0", imageUrl, FileIoTool.getBasePath(mContext), iconFileName, new StringBuffer())))
                {
                  newBizApp.setBizImageUrl(iconFileName);
                }
                if ((!UrlUtil.isFileUrl(newBizApp.getBizImageUrl())) && (!mAppListControl.checkImageMD5(newBizApp)))
                {
                  Log.d(UpdateMonitorBizListThread.TAG, "RESOURCE_ERROR: finally failed, ImageMD5 ERROR:biz=" + newBizApp.getBizCode() + "," + imageUrl);
                  // An icon that still fails its check and is not a file URL ends with an empty
                  // image URL.
                  newBizApp.setBizImageUrl("");
                }
              }
            }
            else
            {
              // On a failed download the image URL is left as the remote URL it had.
              Log.d(UpdateMonitorBizListThread.TAG, "In Thread:" + threadName + ", download failed, url=" + newBizApp.getBizImageUrl());
            }
            latch.countDown();
          }
        }
      });
    }
    executor.shutdown();
    try
    {
      latch.await();
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Downloads every package that findMustUpdataStatusPublicBizApp marks as required. The pool has
   * min(count, 5) threads, at least 1: 3 apps give 3 threads, 12 give 5, none gives 1.
   */
  private boolean updateCommonBizPackage(HashMap<String, PublicBizApp> allBizApps, final HashMap<String, PublicBizApp> localBizApps, final boolean isSwitchCity)
  {
    ArrayList<PublicBizApp> mustUpdatePublicBizApps = mAppListControl.findMustUpdataStatusPublicBizApp(mContext, localBizApps, allBizApps);
    
    int count = mustUpdatePublicBizApps.size();
    Log.d(TAG, " 更新 必须业务文件列表 size=" + count);
    int poolSize = count < 1 ? 1 : 5 > count ? count : 5;
    ExecutorService executor = Executors.newFixedThreadPool(poolSize);
    final CountDownLatch latch = new CountDownLatch(count);
    // During a normal refresh the shared mustUpdateBizList is reset before downloading: cleared
    // when it has items, otherwise replaced by a new list. A city switch leaves it untouched.
    if (!isSwitchCity) {
      if ((this.mAppListControl.mustUpdateBizList != null) && (this.mAppListControl.mustUpdateBizList.size() > 0)) {
        this.mAppListControl.mustUpdateBizList.clear();
      } else {
        this.mAppListControl.mustUpdateBizList = new ArrayList();
      }
    }
    Iterator<PublicBizApp> iterator = mustUpdatePublicBizApps.iterator();
    while (iterator.hasNext())
    {
      final PublicBizApp bizApp = iterator.next();
      final String threadName = "DownloadUpdateBiz" + bizApp.getBizCode();
      executor.execute(new Runnable()
      {
        @Override
        public void run()
        {
          Log.d(UpdateMonitorBizListThread.TAG, "In Thread:" + threadName);
          
          String bizCode = bizApp.getBizCode();
          String bizResUrl = bizApp.getBizResUrl();
          String apkPath = BizAppUtil.getBizApkPath(bizCode);
          String dirPath = BizAppUtil.getBizDirPath(bizCode);
          
          // Looked up before the download, so only apps missing from localBizApps at this moment
          // are added to it below.
          PublicBizApp localApp = (PublicBizApp)localBizApps.get(bizApp.getBizCode());
          
          // Packages download into the app's directory as "<bizCode>.dl"; a return value of 0
          // means success.
          boolean downloaded = 0 == HttpTool.downloadFile("ExampleClient 1.0", bizResUrl, FileIoTool.resolvePath(mContext, dirPath), bizCode + ".dl", new StringBuffer());
          if (downloaded && !mAppListControl.checkBizMD5(mContext, bizApp, apkPath))
          {
            Log.e(UpdateMonitorBizListThread.TAG, "In Thread(" + threadName + "): RESOURCE_ERROR: checkBizMD5 ERROR:" + apkPath);
            // A package that downloaded but failed its MD5 check is treated the same as a failed
            // download after its data is removed.
            mAppListControl.cleanAppData(bizApp);
            downloaded = false;
          }
          if (downloaded)
          {
            if (!isSwitchCity) {
              mAppListControl.mustUpdateBizList.add(bizApp);
            }
            if (localApp == null)
            {
              localBizApps.put(bizApp.getBizCode(), bizApp);
            }
            // The resource URL is switched to the local package path before the control is told,
            // so updateCurBizAppResUrl sees the local path.
            bizApp.setBizResUrl(apkPath);
            
            mAppListControl.updateCurBizAppResUrl(bizApp);
            latch.countDown();
          }
          else
          {
            Log.e(UpdateMonitorBizListThread.TAG, "In Thread(" + threadName + "): RESOURCE_ERROR: download failed" + apkPath);
            
            // interrupt() here is the enclosing thread's method, so a failure interrupts this
            // UpdateMonitorBizListThread; an interrupted latch.await below is caught and logged,
            // and the wait loop that follows covers the pool.
            interrupt();
            latch.countDown();
            if (!isSwitchCity) {
              if ((mAppListControl.mustUpdateBizList != null) && (mAppListControl.mustUpdateBizList.size() > 0)) {
                // One failed package empties the whole list, including packages other tasks
                // already added.
                mAppListControl.mustUpdateBizList.clear();
              }
            }
          }
        }
      });
    }
    executor.shutdown();
    try
    {
      latch.await();
    }
    catch (InterruptedException e)
    {
      Log.e(TAG, "In Thread: DownloadUpdateBiz InterruptedException");
      e.printStackTrace();
    }
    if (!isSwitchCity)
    {
      // Wait for the download pool to finish, giving up after 600 checks of 200 ms; retry the wait when interrupted
      int waitCount = 0;
      while (true)
      {
        try
        {
          // isTerminated turns true only after shutdown and all tasks finish, so this loop still
          // holds if the latch wait above was interrupted early; 601 sleeps of 200 ms come to
          // about 120 seconds before giving up.
          while (!executor.isTerminated())
          {
            if (waitCount > 600)
            {
              // On timeout the list version is set to "1" and the home list is shown without
              // allowing a refresh, and the method still returns true.
              this.mAppListControl.setBizListVer("1");
              canRefreshHome = false;
              this.mCallback.showNewestBizList();
              return true;
            }
            waitCount++;
            sleep(200L);
          }
          if (this.mAppListControl.mustUpdateBizList != null)
          {
            canRefreshHome = true;
            this.mCallback.showNewestBizList();
          }
          break;
        }
        catch (InterruptedException e)
        {
          Log.d("InterruptedException:" + e.getMessage());
        }
      }
    }
    else
    {
      // For a city switch each required package is checked again at "BizApp/<code>/<code>.dl"; any
      // mismatch returns false, which makes run report a resource error and skip the ads.
      Iterator<PublicBizApp> checkIterator = mustUpdatePublicBizApps.iterator();
      while (checkIterator.hasNext())
      {
        PublicBizApp bizApp = checkIterator.next();
        String bizCode = bizApp.getBizCode();
        String packagePath = "BizApp/" + bizCode + "/" + bizCode + ".dl";
        if (!this.mAppListControl.checkBizMD5(this.mContext, bizApp, packagePath))
        {
          Log.e("In Thread:check Common Biz HashCode failed,bizcode=" + bizCode);
          return false;
        }
      }
    }
    return true;
  }
  
  @Override
  public void run()
  {
    // The status bundle holds "what" as Integer.MIN_VALUE and is handed to the control before any
    // other work.
    Bundle statusBundle = new Bundle();
    statusBundle.putInt("what", Integer.MIN_VALUE);
    this.mAppListControl.setmShowStauts(statusBundle);
    if (!NetUtil.isNetworkConnected(this.mContext))
    {
      Log.d(TAG, "CheckNetwork Failed. Try to show History!");
      // Without a network the update flag is cleared, so the rest of run takes the history path.
      this.mAppListControl.setmIsNeedUpdate(false);
    }
    this.allBizAppHashMap = new HashMap<String, PublicBizApp>();
    // The control's current map is read before any changes and serves as the local baseline for
    // icon, package and ad checks below.
    HashMap<String, PublicBizApp> currentBizAppHashMap = this.mAppListControl.getmCurrentBizAppHashMap();
    this.curBizCodes = new ArrayList<String>();
    if (!TextUtils.isEmpty(this.mLocalCityCode))
    {
      if (needCheckMore) {
        needCheckMore = false;
      }
      this.mAppListControl.checkAllBizStatusLoaded(this.mContext, this.mLocalCityCode);
    }
    Map<String, Object> hashMapBizStatus = this.mAppListControl.getmNewBizStatus();
    // A missing status map also clears the update flag, which keeps the get calls below from
    // running on null.
    if (hashMapBizStatus == null)
    {
      this.mAppListControl.setmIsNeedUpdate(false);
    }
    if (this.mAppListControl.getmIsNeedUpdate())
    {
      Log.d(TAG, "检查应用版本资源包需要更新！！！");
      this.areaCode = ((String)hashMapBizStatus.get("areaCode"));
      if (TextUtils.isEmpty(this.areaCode))
      {
        Log.e("loadAllBizStatusFromNet(): error 2," + this.areaCode);
        this.areaCode = "01";
      }
      this.mCityArea = RegionRepository.findByCode(this.mContext, this.areaCode);
      
      String bizListVer = hashMapBizStatus.get("bizListVer").toString();
      String bizListSignature = hashMapBizStatus.get("bizListSignature").toString();
      // The network hash for this package is read before it is cleared, and it is put back only if
      // the list file update succeeds.
      String bizNetHash = this.mAppListControl.getBizNetHash(this.mPackageName);
      this.mAppListControl.clearBizNetHash();
      String bizListUrl = hashMapBizStatus.get("bizListResUrl").toString();
      this.allBizAppHashMap = updateAllAppListFile(bizListUrl, bizListSignature, bizListVer);
      if (this.allBizAppHashMap == null)
      {
        Log.d(TAG, "updateAllAppListFile Failed. Show RESOURCE_ERROR");
        // With no fresh list and no stored codes there is nothing to show, so a resource error is
        // reported and run ends.
        if (this.allHistoryData.getBizCodes().size() <= 0)
        {
          this.mCallback.sendBizResError(1, null);
          return;
        }
        dealHistoryData();
      }
      else
      {
        this.mAppListControl.putBizNetHash(this.mPackageName, bizNetHash);
        // Saves version and signature again, but only when both are non-empty.
        if ((!TextUtils.isEmpty(bizListVer)) && (!TextUtils.isEmpty(bizListSignature))) {
          this.allHistoryData.saveMonitorInfo(bizListVer, bizListSignature);
        }
        this.curBizCodes = ((ArrayList)hashMapBizStatus.get("curBizCodes"));
        if ((this.curBizCodes == null) || (this.curBizCodes.size() == 0))
        {
          Log.d(TAG, "获取当前城市的应用编码列表 Failed. SHOW_HISTORY_INTERFACE");
          // No codes for the current city: dealHistoryData replaces the area code, region, full
          // map and codes with stored values.
          dealHistoryData();
        }
        else
        {
          this.allHistoryData.saveBizCodes(this.curBizCodes);
        }
      }
    }
    else
    {
      Log.d(TAG, "检查应用版本资源包不需要更新！！！");
      dealHistoryData();
    }
    // Every path reaches this step with allBizAppHashMap and curBizCodes set, either from the
    // fresh list or from history.
    this.allBizAppHashMap = this.mAppListControl.updateAllBizAppsVerstatus(this.allBizAppHashMap);
    
    // Filters the full map down to the current codes, and the list built next is what the icon
    // stage works through.
    HashMap<String, PublicBizApp> currentBizApps = this.mAppListControl.getCurrentBizAppHashMapFromAll(this.allBizAppHashMap, this.curBizCodes);
    
    ArrayList<PublicBizApp> currentBizAppList = this.mAppListControl.getCurrentBizAppList(this.mContext, currentBizApps, this.curBizCodes);
    
    updateAppIcon(currentBizAppHashMap, currentBizApps, currentBizAppList);
    
    Bundle historyBundle = new Bundle();
    String cityName = "";
    // With no region found, the fallback city name literal is used; otherwise the region's type is
    // used as the name.
    if (null == this.mCityArea) {
      cityName = "全国";
    } else {
      cityName = this.mCityArea.getType();
    }
    if ((!TextUtils.isEmpty(cityName)) && (!TextUtils.isEmpty(this.areaCode)))
    {
      // Saves the selected city and adds the name to the city history only if it is not already
      // present.
      this.cityHistoryData.saveSelectedCity(cityName, this.areaCode);
      
      historyBundle.putString("SelectCityHistory", cityName);
      if (!this.cityHistoryData.hasCity(this.mContext, cityName)) {
        this.cityHistoryData.addHistory(cityName);
      }
    }
    else
    {
      // When the name or area code is empty, the fallback name is stored together with code "01".
      this.cityHistoryData.saveSelectedCity("全国", "01");
      historyBundle.putString("SelectCityHistory", "全国");
    }
    this.mAppListControl.refreshHomeBizAppHashMap(currentBizApps);
    // A city switch shows the new list at once, before packages are downloaded; a normal refresh
    // shows it from updateCommonBizPackage or the else branch below.
    if (this.mIsSwitchCity) {
      this.mCallback.showNewestBizList();
    }
    if (this.mAppListControl.getmIsNeedUpdate())
    {
      // A false result ends run with a resource error, so ads are not loaded and the update flag
      // is not cleared here.
      if (!updateCommonBizPackage(this.allBizAppHashMap, currentBizAppHashMap, this.mIsSwitchCity))
      {
        this.mCallback.sendBizResError(1, null);
        return;
      }
    }
    else {
      this.mCallback.showNewestBizList();
    }
    // Ads are resolved last, after the list is shown, and then the update flag is cleared so the
    // next run does not repeat the update.
    dealAdList(this.allBizAppHashMap, currentBizAppHashMap);
    this.mAppListControl.setmIsNeedUpdate(false);
  }
}
