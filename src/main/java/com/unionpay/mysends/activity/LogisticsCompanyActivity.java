/*
 * Shows the logistics companies passed in as JSON through the intent, sorts them into common,
 * special and remaining groups, and binds each group to its own list. Tapping an entry opens
 * SubmitOrder with the chosen company and the order parameter this screen received. The screen
 * closes itself on resume once Constans.isSubmitSuccess is set, so returning from a successful
 * submission skips it.
 */
package com.unionpay.mysends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unionpay.mysends.R;
import com.unionpay.mysends.adapter.LogisticsAdapter;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.http.HttpListener;
import com.unionpay.mysends.http.VolleyHttp;
import com.unionpay.mysends.model.LogisticsInfo;
import com.unionpay.mysends.model.OrderParameter;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.utils.LogUtils;
import com.unionpay.mysends.view.AutoScrollTextView;
import com.unionpay.mysends.view.MyListView;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsCompanyActivity extends BaseActivity {
	
	private final String Tag = "LogisticsCompanyActivity";
	
	//物流公司ListView
	private MyListView listView;
	private MyListView listView_special;
	private MyListView listView_all;
	/**
	 * Parsed from the "jsonStr" extra; stays null when that extra is absent, because Gson returns
	 * null for null input.
	 */
	private List<LogisticsInfo> list = null;
	/**
	 * An entry can sit in two of these three lists at once; see setData for the rules.
	 */
	private List<LogisticsInfo> commonList = new ArrayList<LogisticsInfo>();
	private List<LogisticsInfo> specialList = new ArrayList<LogisticsInfo>();
	private List<LogisticsInfo> otherList = new ArrayList<LogisticsInfo>();
	
	// 跑马灯
	AutoScrollTextView tv_prompt;
	
	private LinearLayout ll_common;
	private LinearLayout ll_special;
	
	/**
	 * Received from the launching intent and passed unchanged to SubmitOrder with every selection.
	 */
	private OrderParameter data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_activity_logistics_company);
		actionbar();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 是否提交订单成功
		if (Constans.isSubmitSuccess) {
			finish();
		}
	}

	/**
	 * 标题栏
	 */
	private void actionbar() {
		ActionBarViewModel actionBarViewModel = ActionBarHelper
				.setupTextActionBar(this);

		RelativeLayout back = actionBarViewModel.getBack();
		TextView actionBarCenter = actionBarViewModel.getActionBarCenter();

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		actionBarCenter.setText("选择物流公司");
	}
	
	// 提示语
	HttpListener promptMsg = new HttpListener() {

		@Override
		public void onResponse(String response) {

			LogUtils.info(Tag, "提示语===" + response);
			try {
				JSONObject obj = new JSONObject(response);
				if (obj.getString("response_code").equals("00")) {
					String data = obj.getString("data");
					JSONObject dataObject = new JSONObject(data);
					String message = dataObject.getString("message");
					tv_prompt.setText(message);
					// init is given the window manager before startScroll, the same order used in
					// initView.
					tv_prompt.init(getWindowManager());
					tv_prompt.setClickable(false);
					tv_prompt.setTextColor(BasicTools.ORANGE);
					tv_prompt.startScroll();
				} else {
					String message = obj.getString("response_msg");
					// The pattern "\\s*" removes every whitespace character, so "物流 异常" is shown
					// as "物流异常".
					message = message.replaceAll("\\s*", "");
					BasicTools.showToast(LogisticsCompanyActivity.this, message);
				}
			} catch (JSONException e) {

				// A malformed or incomplete response is only logged, and the prompt keeps its
				// current text.
				e.printStackTrace();
			}
		}

		@Override
		public void onError(String error) {

		}
	};

	// 获取提示语
	private void getPromptContent() {
		// Stays null if building the JSON fails, and the request is still sent with that null
		// body.
		String postData = null;
		try {
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("msgtype", "0002");
			jsonArray.put(jsonobj);
			postData = jsonArray.toString();
			// Cutting off the first and last characters drops the array brackets, so
			// [{"msgtype":"0002"}] is posted as the single object {"msgtype":"0002"}.
			postData = postData.substring(1, postData.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new VolleyHttp().volleyPOST(getApplicationContext(), postData, "PTX6",
				promptMsg);
	}

	private void initView() {
		String jsonStr = getIntent().getStringExtra("jsonStr");
		data = (OrderParameter) getIntent().getSerializableExtra("data");
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic type List<LogisticsInfo> at runtime,
		// so Gson builds LogisticsInfo elements rather than maps.
		list = gson.fromJson(jsonStr, new TypeToken<List<LogisticsInfo>>() {
		}.getType());
		
		//客户来源为02时设置背景
		if(Constans.customerSource.equals("02")){
			findViewById(R.id.ll_mainLayout_logistics_company).setBackgroundResource(R.color.ms_syt_background);
		}
		
		//提示语
		tv_prompt = (AutoScrollTextView) findViewById(R.id.tv_prompt_logistics);
		
		ll_common = (LinearLayout) findViewById(R.id.ll_common);
		listView = (MyListView) findViewById(R.id.listView_ogistics_company);
		ll_special = (LinearLayout) findViewById(R.id.ll_special);
		listView_special = (MyListView) findViewById(R.id.listView_special);
		listView_all = (MyListView) findViewById(R.id.listView_all);
		// The initial prompt text comes from Constans.prompt2. The scroll is set up with the same
		// steps the promptMsg callback uses.
		tv_prompt.setText(Constans.prompt2);
		tv_prompt.init(getWindowManager());
		tv_prompt.setClickable(false);
		tv_prompt.setTextColor(BasicTools.ORANGE);
		tv_prompt.startScroll();
		// Must run after the views above are found, because setData binds adapters to them.
		setData();
	}
	
	private void setData(){
		if(list != null && list.size() != 0){
			//分类
			for(int i = 0;i<list.size();i++){
				// Order matters here. An entry with both flags "1" goes into common and special
				// but not other. An entry with isCommon "1" only goes into common and other. An
				// entry with featureType "1" only goes into special alone. For example, flags
				// (1,1), (1,0), (0,1) and (0,0) fill common with 2 entries, special with 2 and
				// other with 2.
				if(list.get(i).getIsCommon().equals("1") && list.get(i).getFeatureType().equals("1")){
					commonList.add(list.get(i));
					specialList.add(list.get(i));
				}else if(list.get(i).getIsCommon().equals("1")){
					commonList.add(list.get(i));
					otherList.add(list.get(i));
				}else if(list.get(i).getFeatureType().equals("1")){
					specialList.add(list.get(i));
				}else{
					otherList.add(list.get(i));
				}
			}
			//常用物流公司
			if(commonList.size() > 0){
				ll_common.setVisibility(View.VISIBLE);
				listView.setAdapter(new LogisticsAdapter(this, commonList));
				listView.setOnItemClickListener(new commonListener());
			}
			//特殊物流公司
			if(specialList.size() > 0){
				ll_special.setVisibility(View.VISIBLE);
				listView_special.setAdapter(new LogisticsAdapter(this, specialList));
				listView_special.setOnItemClickListener(new specialListener());
			}
			//全部物流公司
			listView_all.setAdapter(new LogisticsAdapter(this, otherList));
			listView_all.setOnItemClickListener(new allListener());
		}else{
			BasicTools.showToast(this, "没有相关的物流信息");
		}
	}
	
	/*
	 * 全部物流公司条目点击事件
	 */
	private class allListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(LogisticsCompanyActivity.this,SubmitOrder.class);
			// Position is used as an index into otherList, the same list given to this view's
			// adapter.
			intent.putExtra("LogisticsInfo", otherList.get(position));
			intent.putExtra("data", data);
			startActivity(intent);
		}
	}
	
	/*
	 * 特殊物流公司条目点击事件
	 */
	private class specialListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(LogisticsCompanyActivity.this,SubmitOrder.class);
			// Indexes specialList, which is the list bound to listView_special.
			intent.putExtra("LogisticsInfo", specialList.get(position));
			intent.putExtra("data", data);
			startActivity(intent);
		}
	}
	
	/*
	 * 常用物流公司条目点击事件
	 */
	private class commonListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(LogisticsCompanyActivity.this,SubmitOrder.class);
			// Indexes commonList, which is the list bound to listView.
			intent.putExtra("LogisticsInfo", commonList.get(position));
			intent.putExtra("data", data);
			startActivity(intent);
		}
	}
	
}
