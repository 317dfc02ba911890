/*
 * Home screen that lists the user's logistics orders page by page and shows sending statistics
 * with a scrolling prompt. onCreate copies intent extras into the shared Constans fields, then
 * sends two POST requests through VolleyHttp: one for the prompt and statistics, answered by
 * promptMsg, and one for a page of orders, answered by httpListener. Paging state (page,
 * isLastPage, isSuccess) is shared by the load-more listener, both httpListener callbacks and
 * onResume, which reloads from page 1 when another screen has set a success flag in Constans.
 * Clicks on the four menu areas open other activities, and an item click opens the details of the
 * matching entry in list.
 */
package com.unionpay.mysends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unionpay.mysends.R;
import com.unionpay.mysends.adapter.MainAdapter;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.http.HttpListener;
import com.unionpay.mysends.http.VolleyHttp;
import com.unionpay.mysends.model.SendsInfo;
import com.unionpay.mysends.service.MonitorServiceStarter;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.utils.LogUtils;
import com.unionpay.mysends.view.AutoScrollTextView;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;
import com.unionpay.mysends.view.listView.rerefsh.PullToRefreshLayout;
import com.unionpay.mysends.view.listView.swipeMenu.SwipeMenuListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendsMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final String LTag = "SendsMainActivity";
	TextView tv_frequency, tv_total_distance, tv_use_time;
	AutoScrollTextView tv_prompt;
	/**
	 * page is the 1-based page being requested; pageSiza is both the requested page size and the
	 * threshold below which a returned page counts as the last one.
	 */
	int page = 1, pageSiza = 10;
	private PullToRefreshLayout referch_view;
	private SwipeMenuListView listView;
	/**
	 * findList holds only the page most recently parsed by httpListener; list holds every page
	 * shown so far and is what onItemClick indexes.
	 */
	List<SendsInfo> findList, list = new ArrayList<SendsInfo>();
	private MainAdapter adapter;
	private String cashierId = "", authority = "", prompt1 = "", orderSum = "0", totalDistance = "0",avgDelTime = "0";
	/**
	 * Set when a page comes back shorter than pageSiza and reset only in onResume; while true,
	 * onLoadMore sends no request.
	 */
	boolean isLastPage;
	/**
	 * Set by both httpListener callbacks and cleared by onLoadMore once it closes the load-more
	 * indicator.
	 */
	boolean isSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_activity_main);
		String customerSource = getIntent().getStringExtra("customerSource");
		LogUtils.info(LTag, "source === " + customerSource);
		// The extra overrides Constans.customerSource only when present; otherwise the value
		// already held there is kept.
		if(customerSource!=null){
			Constans.customerSource = customerSource;
		}
		if(Constans.customerSource.equals("02")){
			cashierId = getIntent().getStringExtra("cashierId");
			LogUtils.info(LTag, "cashierId === " + cashierId);
			// A missing cashierId becomes empty so the concatenation below never appends the text
			// null.
			if(cashierId==null){
				cashierId = "";
			}
		}else if(Constans.customerSource.equals("01")){
			String mobile = getIntent().getStringExtra("mobile");
			if(mobile!=null){
				Constans.customerMobile = mobile;
			}
		}
		
		String customerId = getIntent().getStringExtra("customerId");
		LogUtils.info(LTag, "customerId === " + customerId);
		// senderAccount is customerId followed by cashierId, e.g. C1 and K9 give C1K9; outside the
		// 02 source cashierId stays empty, so it is just customerId, and with no customerId the
		// previous value is kept.
		if(customerId!=null){
			Constans.senderAccount = customerId + cashierId;
			LogUtils.info(LTag, "Constans.senderAccount====" + Constans.senderAccount + "-----cashierId====" + cashierId);
		}
		MonitorServiceStarter.start(this, "0", "", "0");
		actionBar();
		// Both requests read Constans.senderAccount, so they must come after the extras are copied
		// above.
		getPromptContent();
		initView();
	}

	private void actionBar() {
		ActionBarViewModel viewModel = ActionBarHelper.setupTextActionBar(this);
		RelativeLayout back = viewModel.getBack();
		TextView actionBarCenter = viewModel.getActionBarCenter();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionBarCenter.setText("物流小跟班");
	}

	private void getPromptContent() {
		String parameters = null;
		try {
			JSONArray array = new JSONArray();
			JSONObject object = new JSONObject();
			object.put("customerid", Constans.senderAccount);
			object.put("customerMobile", Constans.customerMobile);
			array.put(object);
			String str = array.toString();
			// Dropping the first and last characters removes the array brackets, leaving the text
			// of the single object; if building it throws, null is sent.
			parameters = str.substring(1, str.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new VolleyHttp().volleyPOST(getApplicationContext(), parameters, "PS02", promptMsg);
	}

	HttpListener promptMsg = new HttpListener() {

		@Override
		public void onResponse(String result) {
			LogUtils.info(LTag, "提示语===" + result);
			try {
				JSONObject object = new JSONObject(result);
				String code = object.getString("response_code");
				if (code.equals("00")) {
					String data = object.getString("data");
					JSONObject jsonObject = new JSONObject(data);
					String message = jsonObject.getString("message");
					JSONObject messageObj = new JSONObject(message);
					authority = messageObj.getString("authority");
					orderSum = messageObj.getString("orderSum");
					totalDistance = messageObj.getString("totalDistance");
					avgDelTime = messageObj.getString("avgDelTime");
					
					JSONArray array = messageObj.getJSONArray("reminder");
					// prompt2 comes from the first reminder entry under key 0002 and prompt1 from
					// the last entry under key 0001; with one entry both come from the same
					// object.
					Constans.prompt2 = array.getJSONObject(0).getString("0002");
					prompt1 = array.getJSONObject(array.length()-1).getString("0001");
					// Only the value Y reveals the purchase-order area; any other value leaves it
					// as the layout defines it.
					if(authority.equals("Y")){
						findViewById(R.id.rl_purchase_order_layout).setVisibility(View.VISIBLE);
					}
					
					tv_frequency.setText(orderSum + "次\n 总寄件次数");
					// Distance is shown with two decimals and average time with one, e.g. 3.456
					// becomes 3.46 and 2.37 becomes 2.4.
					tv_total_distance.setText(new DecimalFormat("0.00").format(Double.parseDouble(totalDistance)) + "公里\n 总配送距离");
					tv_use_time.setText(new DecimalFormat("0.0").format(Double.parseDouble(avgDelTime)) + "天\n 平均送达时间");
					tv_prompt.setText(prompt1);
					tv_prompt.init(getWindowManager());
					tv_prompt.setClickable(false);
					tv_prompt.setTextColor(BasicTools.ORANGE);
					tv_prompt.startScroll();
					
				}else{
					// All whitespace is stripped from the server message before it is shown.
					String msg = object.getString("response_msg").replaceAll("\\s*", "");
					BasicTools.showToast(SendsMainActivity.this, msg);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		@Override
		public void onError(String error) {
		}
	};
	
	final void getSendsInfo() {
		showProgress();
		String parameters = null;
		try {
			JSONArray contentArray = new JSONArray();
			JSONObject object = new JSONObject();
			object.put("senderAccount", Constans.senderAccount);
			object.put("currPage", page);
			object.put("pageSize", pageSiza);
			contentArray.put(object);
			String content = contentArray.toString();
			LogUtils.info("lg", "请求参数 =====" + content);
			// Same bracket stripping as in getPromptContent, so the body is one object carrying
			// the account, page and page size.
			parameters = content.substring(1, content.length() - 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyHttp http = new VolleyHttp();
		http.volleyPOST(SendsMainActivity.this, parameters, "PGB6", httpListener);
	}

	private void initView() {
		if(Constans.customerSource.equals("02")){
			findViewById(R.id.ll_mainLayout_main).setBackgroundResource(R.color.ms_syt_background);
		}
		findViewById(R.id.rl_query_main).setOnClickListener(SendsMainActivity.this);
		findViewById(R.id.rl_send_main).setOnClickListener(SendsMainActivity.this);
		findViewById(R.id.rl_address_main).setOnClickListener(SendsMainActivity.this);
		findViewById(R.id.rl_purchase_order_main).setOnClickListener(SendsMainActivity.this);

		tv_frequency = (TextView) findViewById(R.id.tv_frequency);
		tv_total_distance = (TextView) findViewById(R.id.tv_total_distance);
		tv_use_time = (TextView) findViewById(R.id.tv_use_time);
		tv_prompt = (AutoScrollTextView) findViewById(R.id.tv_prompt);
		listView = (SwipeMenuListView) findViewById(R.id.listView_main);
		referch_view = (PullToRefreshLayout) findViewById(R.id.referch_view);
		referch_view.setOnRefreshListener(new refreshListener());
		listView.setOnItemClickListener(SendsMainActivity.this);
		// The first page is requested only after listView is bound, because setData sets the
		// adapter on it.
		getSendsInfo();
	}

	HttpListener httpListener = new HttpListener() {

		@Override
		public void onResponse(String result) {
			dismissProgress();
			isSuccess = true;
			LogUtils.info(LTag, "result ===" + result);
			try {
				JSONObject object = new JSONObject(result);
				String code = object.getString("response_code");
				if (code.equals("00")) {
					String data = object.getString("data");
					JSONObject jsonObject = new JSONObject(data);
					String orders = jsonObject.getString("orders");
					Gson gson = new Gson();
					findList = gson.fromJson(orders, new TypeToken<List<SendsInfo>>() {
					}.getType());
					// An empty page only shows a toast: list, adapter, isLastPage and page stay as
					// they were.
					if (findList.size() == 0) {
						BasicTools.showToast(SendsMainActivity.this, "您没有物流订单");
					} else {
						// With pageSiza 10, a page of 7 orders marks the end; a full page of 10
						// does not, so one more request is made even if nothing follows.
						if (findList.size() < pageSiza) {
							isLastPage = true;
						}

						setData();
					}

				} else {
					String msg = object.getString("response_msg").replaceAll("\\s*", "");
					BasicTools.showToast(SendsMainActivity.this, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(String error) {
			isSuccess = true;
			dismissProgress();
			// Stepping back undoes the increment made in onLoadMore, so the next load-more asks
			// for the same page again; page never drops below 1.
			if (page > 1) {
				page = page - 1;
			}
			
			BasicTools.showToast(SendsMainActivity.this, error);
		}
	};

	final void setData() {

		// Page 1 replaces list with the new page and builds a fresh adapter, discarding earlier
		// pages; later pages are appended to list and the adapter is told to redraw.
		if (page == 1) { // 第一页
			list = findList;
			adapter = new MainAdapter(SendsMainActivity.this, list);
			listView.setAdapter(adapter);
		} else {
			list.addAll(findList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_query_main) {
			startActivity(new Intent(this, QueryActivity.class));
		} else if (id == R.id.rl_send_main) {
			startActivity(new Intent(this, SendActivity.class));
			MonitorServiceStarter.start(this, "3", "", "0");
		} else if (id == R.id.rl_address_main) {
			// Raised before opening the address screen and cleared in onResume when this screen
			// returns.
			Constans.isFromMain = true;
			startActivity(new Intent(this, AddressActivity.class));
		} else if (id == R.id.rl_purchase_order_main) {
			startActivity(new Intent(this, PurchaseOrderActivity.class));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, SendDetailsActivity.class);
		// position indexes list, so list must keep the same order as the adapter's rows; SendsInfo
		// can travel as an extra only because it is Serializable or Parcelable.
		intent.putExtra("data", list.get(position));
		startActivity(intent);
	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(final PullToRefreshLayout layout) {

		}

		@Override
		public void onLoadMore(final PullToRefreshLayout layout) {

			// No request is made on the last page; after 2 seconds a toast is shown and the
			// indicator is closed.
			if (isLastPage) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						BasicTools.showToast(SendsMainActivity.this, "没有更多数据");
						layout.loadmoreFinish(0);
					}
				}, 2000);
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// page is raised just before the request, inside the delayed task, so
						// onError can lower it again if that request fails.
						page = page + 1;
						getSendsInfo();
					}
				}, 1000);
			}
			// isSuccess is read when the gesture starts, not after the delayed fetch, so the
			// indicator closes here only when an earlier response has already set it.
			if (isSuccess) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 加载完成
						layout.loadmoreFinish(0);
						isSuccess = false;
					}
				}, 1000);
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Pending VolleyHttp requests are cancelled before the key is passed on to the default
			// handler.
			VolleyHttp.cancle();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Any of the three flags causes a reload from page 1 with isLastPage cleared; all three
		// are reset first so one change triggers only one reload.
		if(Constans.isSubmitSuccess || Constans.isPaySuccess || Constans.isCancleSuccess){
			Constans.isSubmitSuccess = false;
			Constans.isPaySuccess = false;
			Constans.isCancleSuccess = false;
			page = 1;
			isLastPage = false;
			getSendsInfo();
		}
		// Cleared on every return, so the flag stays raised only while the address screen opened
		// from here is in front.
		Constans.isFromMain = false;
	}
}
