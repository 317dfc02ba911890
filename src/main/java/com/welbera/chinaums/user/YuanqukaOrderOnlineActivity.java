/*
 * Lists the names of the cards passed in "bindedCardList". A tap asks the server for the online
 * ordering address of that card's bankCode. If the reply's onlineFlag is "1", it then refreshes
 * the user token and builds a URL with the user name, real name, token and mccode before opening
 * YuanqukaOnlineShopActivity. Otherwise it opens that activity at once with an empty URL, which
 * makes it show its empty view. The fields url, onlineFlag, clickedBankname and urlBuffer carry
 * state between these steps.
 */
package com.welbera.chinaums.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welbera.util.DialogUtil;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.callback.IUpdateData2;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.model.BindedERPCard;
import com.welbera.chinaums.user.request.RequestERPOrderOnline;
import com.welbera.chinaums.user.request.RequestRefreshUserToken;
import com.welbera.chinaums.user.response.ResponseRefreshToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YuanqukaOrderOnlineActivity extends BasicActivity implements View.OnClickListener{
	
	ArrayList<String> categoryList=new ArrayList<String>();
	/**
	 * Maps bank name to bankCode. If two cards share a bankName, both names appear in the list but
	 * the map keeps only the last code, so tapping either sends that code.
	 */
	HashMap<String,String> map=new HashMap<String,String>();
	private ArrayAdapter<String> adapter;
	private ListView listView;
	private ImageView backView;
	String url;
	String onlineFlag;
	String clickedBankname;
	private List<BindedERPCard> cardList;

	/**
	 * Needs initView to have run first, since it reads cardList and adapter set there; onCreate
	 * keeps that order.
	 */
	private void initData(){
			for (BindedERPCard item : cardList) {
				categoryList.add(item.bankName);
				map.put(item.bankName, item.bankCode);
			}
		
		adapter.notifyDataSetChanged();
	}
	
	private void initView(){
		// Not null-checked, so callers pass "bindedCardList" for initData to iterate.
		cardList = (List<BindedERPCard>) this.getIntent().getSerializableExtra("bindedCardList");
		TextView tvTitle = (TextView) findViewById(R.id.uptl_title);
		tvTitle.setText(getString(R.string.yqk_order_on_line));
		listView=(ListView) this.findViewById(R.id.category_list);
		backView = (ImageView) findViewById(R.id.uptl_return);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		adapter=new ArrayAdapter<String>(this, R.layout.yuquka_category_item, R.id.yqk_category, categoryList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RequestERPOrderOnline request=new RequestERPOrderOnline();
				clickedBankname=categoryList.get(position);
				// The code is looked up by the tapped name, so it follows the name-to-code rule of
				// map.
				request.MCCode=map.get(clickedBankname);
				// A new dialog is created per tap; iOrderOnline dismisses it as soon as the order
				// reply arrives.
				onlineDialog = DialogUtil.createProgressDialog(YuanqukaOrderOnlineActivity.this, "网络通信中...", false);
				onlineDialog.show();
				InfoTask task=new InfoTask(YuanqukaOrderOnlineActivity.this, true, iOrderOnline, true);
				task.execute(request);
			}
		});
	}
	ProgressDialog onlineDialog;
	ICallBack iOrderOnline=new ICallBack() {
		@Override
		public void handleData(byte[] response) {
			onlineDialog.dismiss();
			handleResponse(response, responseResult);
		}
	};
	
	IUpdateData responseResult=new IUpdateData() {
		@Override
		public void updateUi(Object response) {
			String r = parseEncryptedJson(response);
			JSONObject jb;
			try {
				jb = new JSONObject(r);
				String respcode = jb.getString("respCode");
				if (respcode.equals("0000")) {
					// 获取网站表单url
					url = jb.getString("onlineAddr");
					onlineFlag = jb.getString("onlineFlag");
					// Cleared on every successful reply, so a URL built for an earlier tap is
					// never carried into this one.
					urlBuffer.setLength(0);
					// Flag "1" goes through a token refresh before opening the shop; any other
					// value opens it now with the empty buffer.
					if (onlineFlag.equals("1")) 
						refreshUserToken();
					else 
						goNextActivity();
				} else {
					showToast("在线订购请求失败!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast("在线订购请求失败!");
			}
		}
		
		@Override
		public void handleErrorData(String msg) {
			showToast(msg);
		}
	};
	
	
	StringBuffer urlBuffer=new StringBuffer();
	final void refreshUserToken(){
		RequestRefreshUserToken requestToken = new RequestRefreshUserToken();
		// The token is requested for the current UserInfo.USER_NAME, the same value later put in
		// the userID parameter.
		requestToken.usrsysid = UserInfo.USER_NAME;
		InfoTask task=new InfoTask(YuanqukaOrderOnlineActivity.this, true, iRefreshUserTokenCallBack, true);
		task.execute(requestToken);
	}
	
	final void goNextActivity(){
		Intent intent = new Intent(YuanqukaOrderOnlineActivity.this, YuanqukaOnlineShopActivity.class);
		// Passes whatever the buffer holds when called: the built URL after a token refresh, or an
		// empty string otherwise.
		intent.putExtra("url", urlBuffer.toString());
		intent.putExtra("onlineFlag", onlineFlag);
		startActivity(intent);
	}
	
	ICallBack iRefreshUserTokenCallBack=new ICallBack() {
		@Override
		public void handleData(byte[] response) {
			handleResponse(response, iRefreshUserTokenUpdata);
		}
	};
	
	/**
	 * IUpdateData2 adds a two-argument error handler beside the one-argument one.
	 */
	IUpdateData iRefreshUserTokenUpdata=new IUpdateData2() {
		
		@Override
		public void updateUi(Object response) {
			onlineDialog.dismiss();
			try {
				// A null response counts as a failed refresh: it shows a message and reports the
				// "RefreshUserToken_failed" event.
				if (response != null) {
					String r = parseEncryptedJson(response);
					ResponseRefreshToken responseResfresh = new ResponseRefreshToken();
					responseResfresh.paramJson(r);
					String token = responseResfresh.token;
					// Example: url "A", USER_NAME "u", REALNAME "n", token "t" and code "c" build
					// "A?userID=u&name=n&token=t&mccode=c&type=1".
					urlBuffer.append(url).append("?userID=" + UserInfo.USER_NAME)
							 .append("&name=" + UserInfo.REALNAME)
							 .append("&token=" + token)
							 .append("&mccode=" + map.get(clickedBankname))
							 .append("&type=1");
					goNextActivity();
				} else {
					handleErrorData("刷新用户令牌失败!");
					EventReporter.onEvent(YuanqukaOrderOnlineActivity.this, "RefreshUserToken_failed");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void handleErrorData(String error_code, String error_msg) {
			onlineDialog.dismiss();
			showToast(error_code);
			EventReporter.onEvent(YuanqukaOrderOnlineActivity.this, "RefreshUserToken_failed");
		}
		
		@Override
		public void handleErrorData(String msg) {
			onlineDialog.dismiss();
			showToast(msg);
			EventReporter.onEvent(YuanqukaOrderOnlineActivity.this, "RefreshUserToken_failed");
		}
	};

	@Override
	public void onClick(View v) {
		if (v==backView) {
			this.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yqk_order_online);
		// initView sets cardList and adapter, which initData then uses.
		initView();
		initData();
	}
}
