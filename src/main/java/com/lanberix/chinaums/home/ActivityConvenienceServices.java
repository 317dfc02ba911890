/*
 * Shows a grid of business apps, either a fixed group picked by the "bizCode" extra or the
 * city-dependent convenience list, and lets the user switch the city for that list. onCreate binds
 * the title bar, fills the grid through initData, then registers a receiver for update broadcasts.
 * Choosing a city, from CityListActivity's result or the located-city hint, goes through
 * sendBusinessRequest, which starts BizResManagerService when the city code differs from the
 * stored one. The receiver passes each result to dispatchMessage: 9001 rebuilds the grid in
 * history order and 9007 reports an error. Static flags on ActivityHome (canSwitchCity,
 * isRefreshResource, isDownloading, mChooseCity) carry state shared with the home screen.
 */
package com.lanberix.chinaums.home;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbera.location.CityHistory;
import cn.welbera.util.BizAppUtil;
import cn.welbera.util.DialogUtil;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.HistoryCodeStore;
import cn.welbera.util.NetUtil;
import cn.welbera.util.ServerJsonUtil;
import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.CityListActivity;
import com.lanberix.chinaums.R;
import com.lanberix.chinaums.home.resourcepack.control.AppListControl;
import com.lanberix.chinaums.home.resourcepack.control.BizResManagerService;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.ui.ComBizAppManager;
import com.welbera.chinaums.common.ui.MyApplication;
import com.welbera.chinaums.common.ui.OpenBasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

import java.util.ArrayList;

/**
 * 便民服务 
 *
 */
public class ActivityConvenienceServices extends OpenBasicActivity implements View.OnClickListener {
	/**
	 * Created in onCreate after initData and unregistered in onDestroy when non-null.
	 */
	private BizResoucesManagerMsgReceiver msgReceiver;	//自定义的广播
	private ArrayList<PublicBizApp> mConvenienceBizAppList;
	private TextView mTitle;
	private CityHistory cityHistoryData;
	/**
	 * onActivityResult acts only on results returned for this request code.
	 */
	private static final int CHOOSE_REQUEST_CODE = 10;	//筛选
	private MyGridView mGridView;
	private CovenienceServicesAdapter mCovenienceServicesAdapter;
	private ImageView mNodataImg;
	private Button mBtnCity;
	/**
	 * Set before a city request starts and saved as the current city name when the 9001 success
	 * message arrives.
	 */
	String mSwitchedCityName; // 切换地区动作用此变量保存将要切换的城市名称
	/**
	 * Non-null from the start of a list download until dismissLoadDialog closes it while it is
	 * showing.
	 */
	private ProgressDialog myDialog;  //显示进度条
	
	//获取当前app中某组的列表
	private ArrayList<PublicBizApp> getSpecialBizAppList(String[] group){
		// Looks up each code in the current app list and drops codes that are not found, keeping
		// array order; a null or empty array gives an empty list. For example, with ["A","B"]
		// where only B resolves, the result is [B].
		ArrayList<PublicBizApp> list = new ArrayList<PublicBizApp>();		
		if(group!=null && group.length>0){			
			int len = group.length;
			for(int i=0;i<len;i++){
				PublicBizApp pbApp = AppListControl.getInstance().getPublicBizAppFromCurrent(group[i]);				
				if(pbApp!=null){
					list.add(pbApp);
				}
			}
			
		}
		
		return list;
		
	}
	
	/**
	 * 初始化组件
	 */
	private void initComponent(){
		
		// Must run before initData, which writes to mTitle and mBtnCity and fills mGridView.
		mTitle = (TextView) findViewById(R.id.uptl_title);
		// 返回按钮先显示出来
		ImageView mbackButton = (ImageView) findViewById(R.id.uptl_return);
		mbackButton.setVisibility(View.VISIBLE);
		mbackButton.setOnClickListener(this);
		mTitle.setText(R.string.activity_convenience_services_title);
		mBtnCity = (Button)findViewById(R.id.uptl_tmp_btn);
		mBtnCity.setOnClickListener(this);
		mBtnCity.setVisibility(View.VISIBLE);
		mBtnCity.setText(R.string.activity_convenience_services_defaultcity);
		mGridView = (MyGridView) findViewById(R.id.activity_convenience_services_gridview_layout);
		mGridView.setHaveScrollbar(true);
		mNodataImg = (ImageView)findViewById(R.id.activity_convenience_services_nodata_img);
		
	}
	
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// 初始化GridView
		if (AppListControl.getInstance() == null) return;
		// Used when the intent carries no "bizCode" extra, which leads to the city list branch
		// below.
		String bizCode = "BIZ-LOCAL_BUSINESSES";
		if(getIntent().hasExtra("bizCode"))
			bizCode = getIntent().getStringExtra("bizCode");
		// The three fixed group codes hide the city button and build their list from a resource
		// array; any other code uses the city-dependent convenience list.
		if(bizCode.equals("BIZ-GROUP-FLIGHT")){//机票旅行			
			mBtnCity.setVisibility(View.GONE);
			mTitle.setText("机票旅行");
			mConvenienceBizAppList = getSpecialBizAppList(getResources().getStringArray(R.array.biz_group_flight));
			setBizappsAdapter(mConvenienceBizAppList);			
		}else if(bizCode.equals("BIZ-GROUP-BOX")){//刷卡器专区
			mBtnCity.setVisibility(View.GONE);
			mTitle.setText("刷卡器专区");
			mConvenienceBizAppList = getSpecialBizAppList(getResources().getStringArray(R.array.biz_group_box));
			setBizappsAdapter(mConvenienceBizAppList);
		}else if(bizCode.equals("BIZ-GROUP-BUY")){//购物
			mBtnCity.setVisibility(View.GONE);
			mTitle.setText("购物");
			mConvenienceBizAppList = getSpecialBizAppList(getResources().getStringArray(R.array.biz_group_buy));
			setBizappsAdapter(mConvenienceBizAppList);
		}else{
			//-------------按照自定义列表排序-----------//
			AppListControl.getInstance().setmConvenienceBizAppList(
					BizAppUtil.filterBizApps(this, 
							AppListControl.getInstance().getmConvenienceBizAppList()));
			//-------------按照自定义列表排序-----------//
			mConvenienceBizAppList = AppListControl.getInstance().getmConvenienceBizAppList();	
			
			//初始化适配器
			setBizappsAdapter(mConvenienceBizAppList);
			// Created only in this branch, so on the group screens it stays null and
			// dispatchMessage ignores 9001 messages.
			cityHistoryData = new CityHistory(this);       
	        //初始化城市名称
			final String cityName = cityHistoryData.readSelectedCity();
	        // A stored city is shown and saved as the current city name; with none, the button
	        // reads the nationwide label and nothing is saved.
	        if(!android.text.TextUtils.isEmpty(cityName)){
	    		mBtnCity.setText(cityName);
	    		mSwitchedCityName = cityName;
	    		PreferenceCenter.getInstance().saveCurrentCityName(this, mSwitchedCityName);
	        }else {
	        	mBtnCity.setText("全国");
			}
	        
	        //定位提示选择城市动作
			if(ActivityHome.canSwitchCity && !android.text.TextUtils.isEmpty(AppListControl.getInstance().getAreaCode())){
				String contentString = "是否切换到当前定位城市？";				
				Common.showHintDialog(mContext, "提示", contentString, new HandleDialogData() {					
					@Override
					public void handle() {
						// The located name and code are read when the user confirms, not when the
						// dialog opens.
						final String cityName = AppListControl.getInstance().getCityName();
						final String cityCode = AppListControl.getInstance().getAreaCode();
						mSwitchedCityName = cityName;
						sendBusinessRequest(cityCode);
						// History is written only when connected, matching sendBusinessRequest,
						// which only shows a hint when offline.
						if (NetUtil.isNetworkConnected(ActivityConvenienceServices.this))
							updateCityHistory(cityCode, cityName);
					}
				} );						
				ActivityHome.canSwitchCity = false;
			}
			
		}
		
        
	}
	
	/**
	 * 执行业务请求
	 * @param cityCode
	 */
	final void sendBusinessRequest(final String cityCode){
		// 判断网络是否已连接
		if (!NetUtil.isNetworkConnected(ActivityConvenienceServices.this)) {
			// With no network, only a hint is shown; no service starts and the refresh flag is
			// left as it was.
			Common.showHintDialog(ActivityConvenienceServices.this,
					getResources().getString(R.string.prompt),
					getResources().getString(R.string.network_error));
		} else {
			// Callers update the city history after this call, so this comparison still sees the
			// previously selected city's code. The same code skips the download; a different code
			// shows a progress dialog and starts the service.
			if(cityHistoryData.readSelectedCityCode().equals(cityCode))
			{
				//相同城市，不再拉取业务资源列表
				ActivityHome.isRefreshResource = false;
				
			}else{
				//不同城市，需拉取业务资源列表
				ActivityHome.isRefreshResource = true;
				// 初始化进度条
				myDialog = DialogUtil.createProgressDialog(ActivityConvenienceServices.this,"下载业务列表中，请稍候",false);
				// Closed by dismissLoadDialog when a result message arrives.
				myDialog.show();
				//开启业务更新的Service
				startBizManagerService(cityCode);
			}
			
		}
	}
	
	/**
	 * 设置BizApps适配器
	 * @param convenienceBizAppList
	 */
	private void setBizappsAdapter(ArrayList<PublicBizApp> convenienceBizAppList){
		/** 设置适配器 */
		if (convenienceBizAppList != null && convenienceBizAppList.size() > 0) {
			// The adapter pads the passed list in place to an even length.
			mGridView.setVisibility(View.VISIBLE);
			mCovenienceServicesAdapter = new CovenienceServicesAdapter(ActivityConvenienceServices.this, convenienceBizAppList);
			mGridView.setAdapter(mCovenienceServicesAdapter);
			mNodataImg.setVisibility(View.GONE);
		} else {
			// A null or empty list hides the grid and shows the no-data image instead.
			mGridView.setVisibility(View.GONE);
			mNodataImg.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 开启业务更新的Service
	 * 
	 */
	private void startBizManagerService(String cityCode){
		// The request payload is built for the chosen city and sent to BizResManagerService with
		// the doUpdateBizList action and isSwitchCity set.
		final String packBizAppList = ServerJsonUtil.buildRequest("02", cityCode,"");
		final Intent i = new Intent(this, BizResManagerService.class);
		i.putExtra("action", "doUpdateBizList");
		i.putExtra("packBizAppList", packBizAppList);
		i.putExtra("localCityCode", cityCode);
		i.putExtra("isSwitchCity", true);
		getApplicationContext().startService(i);
		
	}
	
	
	/**
	 * 更新城市名字，存入历史数据库
	 * 
	 * @param cityCode
	 * @param cityName
	 */
	final void updateCityHistory(final String cityCode,final String cityName){
		// 更新首选城市
		cityHistoryData.saveSelectedCity(cityName, cityCode);
		// 更新历史城市
		if (!cityHistoryData.hasCity(ActivityConvenienceServices.this, cityName))
			cityHistoryData.addHistory(cityName);
	}
	
	/**
	 * 关闭对话框
	 * 
	 */
	protected void dismissLoadDialog() {
		// The reference is cleared only when the dialog was showing; a hidden dialog stays
		// referenced.
		if (myDialog != null) {
			if (myDialog.isShowing()) {
				myDialog.dismiss();
				myDialog = null;
			}
		}
	}
	
	/**
	 * 业务资源更新显示的消息
	 *
	 * @param msgBundle
	 */
	public void dispatchMessage(Bundle msgBundle) {
		// A missing "what" key reads as Integer.MAX_VALUE, and that value and Integer.MIN_VALUE
		// are ignored with no other effect.
		final int msgType = msgBundle.getInt(
				"what", Integer.MAX_VALUE);
		if(msgType != Integer.MAX_VALUE && msgType != Integer.MIN_VALUE){			
			final Message msg = Message.obtain();			
			msg.what = msgType;
			switch (msgType) {
				// Error result: "callingtime" goes to arg1, defaulting to 0, and "showresouceeror"
				// to arg2, defaulting to 1, for displayBizResError.
				case 9007:
					
					int callingtime = msgBundle.getInt("callingtime", 0);
					msg.arg1 = callingtime;
					int showresouceeror = msgBundle.getInt("showresouceeror", 1);
					msg.arg2 = showresouceeror;
					displayBizResError(msg);
					break;
				case 9001:
					// Success result; skipped when cityHistoryData is null, as on the fixed group
					// screens.
					if (cityHistoryData == null) break;
					// 显示最新的便民业务列表
					showNewestBizList();
					// 更新选择城市
					PreferenceCenter.getInstance().saveCurrentCityName(this, mSwitchedCityName);
					break;
				// Any other message type only closes the progress dialog.
				default:
					dismissLoadDialog();
					break;
			}	
		}
	}
	
	
	/**
	 * 显示下载业务列表出错提示框
	 * 
	 * @param msg
	 */
	public void displayBizResError(Message msg) {
		// Clears the loading state and the shared download flag before deciding how to report the
		// error.
		Common.cancelLoading();
		dismissLoadDialog();
		ActivityHome.isDownloading = false;
		// A toast is used unless arg2 is 1 and arg1 is positive; with the default callingtime of 0
		// the toast is shown. Otherwise a dialog appears whose button sets Common.appState to 1
		// and exits the app.
		if (msg.arg2 != 1 || msg.arg1 <= 0) {
			Toast.makeText(ActivityConvenienceServices.this,getResources().getString(R.string.resource_data_notsafe),Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showDialog(ActivityConvenienceServices.this, null, getString(R.string.prompt),
					getString(R.string.network_data_error),
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Common.appState = 1;							
							MyApplication.getInstance(getApplicationContext()).exit(ActivityConvenienceServices.this);
						}
					});	
		}
	}
	
	
	/**
	 * 城市选择返回结果处理函数
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Results with no data, a non-OK code or another request code are ignored.
	    if (requestCode == CHOOSE_REQUEST_CODE && resultCode == RESULT_OK && data!=null ) {
		    final String cityName = data.getStringExtra("SelectCity");//城市名称
		    final String cityCode = data.getStringExtra("AreaCode") ;//城市编码	    
		    mSwitchedCityName = cityName;
		    // mSwitchedCityName is set first so that a later success message saves this name.
		    sendBusinessRequest(cityCode);
		    if (NetUtil.isNetworkConnected(ActivityConvenienceServices.this))
		    	updateCityHistory(cityCode, cityName);
	    }
	}
	
		
	/**
	 * 按钮点击响应函数
	 * 
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			// Opens the city list; its answer comes back through onActivityResult.
			case R.id.uptl_tmp_btn:
				Intent oCStartIntent = new Intent(ActivityConvenienceServices.this,CityListActivity.class);
				startActivityForResult(oCStartIntent, CHOOSE_REQUEST_CODE);
				break;
			case R.id.uptl_return:
				finish();
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * 业务资源更新管理广播接收器
	 * 
	 */
	public class BizResoucesManagerMsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			final Bundle msgBundle = intent
					.getBundleExtra("intent_msg");
			// Reads the bundle stored under "intent_msg"; a null or empty bundle is ignored.
			if (msgBundle != null && !msgBundle.isEmpty()) {
				// 派发消息给该Activity处理
				dispatchMessage(msgBundle);
			}
		}

	}
	
	
	//对便民列表的适配器重新编写
	class CovenienceServicesAdapter extends BaseAdapter{
		
		private LayoutInflater mLayoutInflater;
		/**
		 * One holder is shared by every row and replaced on each getView call, so it is valid only
		 * within that call.
		 */
		private ViewHolder mViewHolder;
		private ActivityConvenienceServices mActivity;
		private ArrayList<PublicBizApp> mConvenienceBizAppList;	
		
		private CovenienceServicesAdapter(ActivityConvenienceServices activity,final ArrayList<PublicBizApp> list){
			this.mActivity = activity;
			// Appends placeholder apps with bizCode "-1" to make the count even, changing the
			// passed list. With 5 apps len is 2-1=1, giving 6 cells; with 4 apps len is 2 and
			// nothing is added.
			int len = 2-list.size()%2;
			if(len!=2){
				for(int i=0;i<len;i++){
					PublicBizApp bizApp = new PublicBizApp();
					bizApp.setBizCode("-1");
					list.add(bizApp);
				}
			}			
			this.mConvenienceBizAppList = list;
			mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		}
		
		
		
		
		/**
		 * 实现父类的方法<br>
		 * 
		 * */
		@Override
		public int getCount() {
			return mConvenienceBizAppList.size();
		}
		@Override
		public Object getItem(int position) {
			return mConvenienceBizAppList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A recycled row reuses the holder stored in its tag rather than inflating the layout
			// again.
			if (convertView == null) {
				/** 载入图文模块布局 */
				convertView = mLayoutInflater.inflate(R.layout.chinaums_activity_convenience_services_item, null);
				mViewHolder = new ViewHolder();
				/** 获取控件资源 */
				mViewHolder.mCSBusinessImg = (ImageView) convertView.findViewById(R.id.convenience_services_business_img);
				mViewHolder.mCSBusinessName = (TextView) convertView.findViewById(R.id.convenience_services_business_name);
				
				/** 为view设置标签 */
				convertView.setTag(mViewHolder);
			} else {
				/** 取出保存的标签 */
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			final PublicBizApp app = mConvenienceBizAppList.get(position);
			
			mViewHolder.mCSBusinessName.setText(app.getBizName());
			String imgUrl = app.getBizImageUrl();
			/** 获取图片Url */
			if(!android.text.TextUtils.isEmpty(imgUrl)) {
				// 网络图片不在此处加载
				if(!UrlUtil.isNullString(imgUrl) && !UrlUtil.isHttpUrl(imgUrl)){
					if(UrlUtil.isFileUrl(imgUrl)){
						de.akquinet.android.androlog.Log.d("getView", "imgUrl="+imgUrl);
					}else{
						//默认为内置业务图标名（内置同时匹配文件名与bizcode）
						imgUrl = FileIoTool.toFileUri(mActivity, imgUrl);
					}
					mViewHolder.mCSBusinessImg.setImageURI(Uri.parse(imgUrl));
				}				
			}
			
			
			// Opens the business for this cell's code; padding cells pass "-1" like any other
			// code.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//转跳到具体的业务
					ComBizAppManager.skipToBizApp(ActivityConvenienceServices.this, app.getBizCode());
				}
			});
				
			
			return convertView;
		}
		
		
		/**
		 * 用来缓存控件的类，中转消息
		 * 
		 * */
		public class ViewHolder {
			ImageView mCSBusinessImg;//业务图片
			TextView mCSBusinessName;//业务名称
		}
		
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_activity_convenience_services);
		initComponent();
		initData();
		// 创建广播接收器对象
		msgReceiver = new BizResoucesManagerMsgReceiver();
		// 定制过滤器
		IntentFilter intentFilter = new IntentFilter();
		// Only broadcasts with this action reach dispatchMessage.
		intentFilter.addAction("com.lanberix.chinaums.home.ActivityHome.handlemsg");
		// 注册广播
		registerReceiver(msgReceiver, intentFilter);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (msgReceiver != null) {
			// 销毁在onCreate()中注册的广播接收器
			unregisterReceiver(msgReceiver);
		}
	}
	@Override
	protected void onResume() {
		
		// Only the presence of the "isNeedTint" key matters; its value is not read.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("isNeedTint"))
			isNeedTint = false;
		super.onResume();
		// While auto-login is running, shows a toast and returns to the home activity; otherwise
		// the login state is checked.
		if (ActivityHome.isAutoLogining) {// 判断是否正在自动登录
			showToast(getResources().getString(R.string.is_auto_logining));
			backToHomeActivity();
		} else {
			Common.checkLogin(ActivityConvenienceServices.this, true);
			
		}
	}
	
	/**
	 * 显示出最新的便民业务列表
	 * 
	 */
	public void showNewestBizList() {
		// The button and ActivityHome.mChooseCity take the selected city that is stored in the
		// history.
		String cityNameSelected = cityHistoryData.readSelectedCity();
		mBtnCity.setText(cityNameSelected);
		ActivityHome.mChooseCity = cityNameSelected;
		mConvenienceBizAppList = AppListControl.getInstance().getmConvenienceBizAppList();
		// The rebuilt grid shows only apps listed in the stored history, in history order, so an
		// empty history shows the no-data image.
		mConvenienceBizAppList = sortBizAppList(mConvenienceBizAppList);
		
		/** 设置适配器 */
		if (mConvenienceBizAppList != null && mConvenienceBizAppList.size() > 0) {
			mGridView.setVisibility(View.VISIBLE);
			mCovenienceServicesAdapter = new CovenienceServicesAdapter(ActivityConvenienceServices.this, mConvenienceBizAppList);
			mGridView.setAdapter(mCovenienceServicesAdapter);
			mNodataImg.setVisibility(View.GONE);
		} else {
			mGridView.setVisibility(View.GONE);
			mNodataImg.setVisibility(View.VISIBLE);
		}
		// Called on the success path to close the progress dialog opened by sendBusinessRequest.
		dismissLoadDialog();
	}
	
	/**
	 * 根据业务历史数排序业务
	 * 
	 * @param bizAppList
	 * @return
	 */
	public ArrayList<PublicBizApp> sortBizAppList(ArrayList<PublicBizApp> bizAppList) {
		ArrayList<PublicBizApp> bizAppLists = new ArrayList<PublicBizApp>();
		// 获得历史业务
		HistoryCodeStore hcStore = new HistoryCodeStore(this);
		ArrayList<String> bizCodes = hcStore.getBizCodes();

		// Walks the history codes in order and appends every app with a matching code. For history
		// [B,A] and apps [A,B,C] the result is [B,A]; C is dropped and an app listed twice is
		// added twice.
		if (bizCodes.size() > 0 && bizAppList != null && bizAppList.size() > 0) {
			int len = bizCodes.size();
			int size = bizAppList.size();
			for (int i = 0; i < len; i++) {
				for (int j = 0; j < size; j++) {
					if (bizCodes.get(i).equals( bizAppList.get(j).getBizCode())){
						bizAppLists.add(bizAppList.get(j));
					}
				}
			}
		}
		return bizAppLists;
	}
}
