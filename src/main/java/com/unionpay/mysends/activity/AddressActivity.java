/*
 * Shows the current sender's saved addresses as a paged list, loaded 10 at a time from the server
 * request "PTX4" or restored from a 30-minute ACache entry tied to the sender account. allList is
 * the shared state: each load appends to it or replaces it, and each delete, add or edit changes
 * it before it is written back to the cache. A long press records the row in pos and opens an
 * edit/delete dialog. Edits go to AddAddressActivity with request code 2002 and adds with 2001; a
 * confirmed delete posts "PTX2". When the screen is not opened from main, tapping a row returns
 * that address to the caller.
 */
package com.unionpay.mysends.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unionpay.mysends.R;
import com.unionpay.mysends.adapter.AddressAdapter;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.http.HttpListener;
import com.unionpay.mysends.http.VolleyHttp;
import com.unionpay.mysends.model.AddressInfo;
import com.unionpay.mysends.service.MonitorServiceStarter;
import com.unionpay.mysends.utils.ACache;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.utils.LogUtils;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;
import com.unionpay.mysends.view.dialog.ActionSheet;
import com.unionpay.mysends.view.listView.rerefsh.PullToRefreshLayout;
import com.unionpay.mysends.view.listView.swipeMenu.SwipeMenu;
import com.unionpay.mysends.view.listView.swipeMenu.SwipeMenuCreator;
import com.unionpay.mysends.view.listView.swipeMenu.SwipeMenuItem;
import com.unionpay.mysends.view.listView.swipeMenu.SwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own item-click, long-click and ActionSheet listener, so dialog choices and row
 * taps come back through the callbacks below.
 */
public class AddressActivity extends BaseActivity implements DialogInterface.OnCancelListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ActionSheet.OnActionSheetSelected {

	private final String Tag = "AddressActivity";
	TextView tv_address_prompt;
	/**
	 * One-based number of the last page requested. Load-more increments it before fetching, and
	 * onError steps it back so a failed page is requested again.
	 */
	int page = 1;
	private int pageSize = 10;

	/**
	 * Set once a page returns fewer than 10 rows, or once the cached list size is not a multiple
	 * of 10. Load-more then only shows a toast.
	 */
	boolean isLastPage;
	/**
	 * Set true when a request completes, successfully or not, and cleared by the delayed runnable
	 * in onLoadMore that closes the footer.
	 */
	boolean isSuccess;

	private PullToRefreshLayout referch_view;
	AddressAdapter adapter;

	private SwipeMenuListView listView;
	private ACache aCache;
	List<AddressInfo> allList = new ArrayList<AddressInfo>();
	/**
	 * Rows of the most recent server page, handed from getAddressListener to setData.
	 */
	List<AddressInfo> findList;

	/**
	 * 当前listView按下的位置
	 */
	int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_activity_address);
		
		initView();

	}

	/**
	 * 初始化view
	 */
	private void initView() {

		ActionBarViewModel vm = null;

		vm = ActionBarHelper.setupImageActionBar(this);

		RelativeLayout back = vm.getBack();
		back.setOnClickListener(new back());
		TextView tv_center = vm.getActionBarCenter();
		tv_center.setText("常用地址");
		ImageView addAdd = vm.getActionBarRight();
		addAdd.setImageResource(R.drawable.ms_add);
		addAdd.setOnClickListener(new addAddress());
		
		// Only the background changes for this source value; the list logic is the same.
		if(Constans.customerSource.equals("02")){
			findViewById(R.id.mainLayout_address).setBackgroundResource(R.color.ms_syt_background);
		}
		
		
		tv_address_prompt = (TextView) findViewById(R.id.tv_address_prompt);

		referch_view = (PullToRefreshLayout) findViewById(R.id.referch_view);
		referch_view.setOnRefreshListener(new refreshListener());

		listView = (SwipeMenuListView) findViewById(R.id.listView_address);
		listView.setOnItemLongClickListener(this);

		if (!Constans.isFromMain) {
			// listView的点击事件，用于选择地址
			listView.setOnItemClickListener(this);
		}

		// 取出缓存数据，判断数据是否存在
		aCache = ACache.get(this);
		String cacheData = aCache.getAsString("cacheData");

		String customId = aCache.getAsString("customId");

		// Requests fresh data when the cache is missing, empty or an empty JSON array, or when it
		// was stored for a different sender account.
		if (cacheData == null || cacheData.equals("") || cacheData.equals("[]") || (!customId.equals(Constans.senderAccount))) {
			// 发送请求
			getAddresses();
		} else {
			// 显示已存在的数据
			allList = new Gson().fromJson(cacheData, new TypeToken<List<AddressInfo>>() {
			}.getType());
			// Rebuilds the page counter from the cached row count. For example, 20 rows gives page
			// 2 with more pages possible, while 23 rows gives 23 / 10 + 1 = 3 and marks the last
			// page, because a partial page can only be the final one. The divisor 10 matches
			// pageSize.
			if (allList.size() % 10 == 0) {
				page = allList.size() / 10;
			} else {
				page = allList.size() / 10 + 1;
				isLastPage = true;
			}
			adapter = new AddressAdapter(this, allList);
			listView.setAdapter(adapter);
			// No request is pending, so the first load-more footer can be closed.
			isSuccess = true;
		}

	}

	/**
	 * 将数据显示在列表
	 */
	final void setData() {

		// Page 1 replaces the list and creates a new adapter, dropping any earlier rows. Later
		// pages append to the existing list and only notify the adapter.
		if (1 == page) {
			// 准备data数据
			allList = findList;
			adapter = new AddressAdapter(this, allList);
			listView.setAdapter(adapter);
		} else {
			allList.addAll(findList);
			adapter.notifyDataSetChanged();
		}

		// 将数据缓存起来，有效期为30min,
		caCheData(0);

	}

	/**
	 * 缓存数据
	 * 
	 * @param requestCode
	 */
	final void caCheData(int requestCode) {
		// The list is always rewritten for request codes 0 and 2001. For any other code it is
		// rewritten only when the stored count differs from allList.size().
		String num = aCache.getAsString("DataNum");
		if (num == null) {
			num = "0";
		}
		LogUtils.info(Tag, "----------------list.size()==" + allList.size() + "------ num ====" + num);
		if (Integer.parseInt(num) != allList.size() || requestCode == 2001 || requestCode == 0) {
			JSONArray js = new JSONArray();
			// Serialises the fields one by one. A JSONException drops only that row from the
			// cached array, not the whole list.
			for (int i = 0; i < allList.size(); i++) {
				AddressInfo item = allList.get(i);
				try {
					JSONObject json = new JSONObject();
					json.put("sid", item.getSid());
					json.put("customerid", item.getCustomerid());
					json.put("provName", item.getProvName());
					json.put("provCode", item.getProvCode());
					json.put("cityName", item.getCityName());
					json.put("cityCode", item.getCityCode());
					json.put("areaName", item.getAreaName());
					json.put("areaCode", item.getAreaCode());
					json.put("detailAddress", item.getDetailAddress());
					json.put("name", item.getName());
					json.put("phone", item.getPhone());
					json.put("phone2", item.getPhone2());
					json.put("addressType", item.getAddressType());
					json.put("updateTime", item.getUpdateTime());
					json.put("isDefault", item.getIsDefault());

					js.put(json);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			LogUtils.info(Tag, "jsonStirng =======" + js.toString());

			// 1800 seconds is the 30-minute lifetime. The account id is stored alongside so that
			// initView can reject the cache after the sender changes.
			aCache.put("num", Integer.valueOf(allList.size()), 1800);
			aCache.put("cacheData", js.toString(), 1800);
			aCache.put("customId", Constans.senderAccount, 1800);
		}

	}

	/**
	 * 查询常用地址
	 */
	final void getAddresses() {
		showProgress();
		String stringParams = null;
		try {
			JSONArray js = new JSONArray();
			JSONObject json = new JSONObject();
			json.put("customerid", Constans.senderAccount);
			json.put("addressType", "0");// 地址分类
			json.put("currPage", page);
			json.put("pageSize", pageSize);
			js.put(json);

			String jsonString = js.toString();
			// The request body is a single object. It is built inside an array and the outer
			// brackets are cut off, so [{...}] becomes {...}. If the JSON build throws,
			// stringParams stays null and is posted as is.
			stringParams = jsonString.substring(1, jsonString.length() - 1);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Responses arrive in getAddressListener, which parses them and refreshes the list through
		// setData.
		new VolleyHttp().volleyPOST(getApplicationContext(), stringParams, "PTX4", getAddressListener);

	}

	/**
	 * Parses the reply in two stages: "data" is itself a JSON string holding "tblAddressList",
	 * which Gson turns into AddressInfo objects.
	 */
	HttpListener getAddressListener = new HttpListener() {

		@Override
		public void onResponse(String result) {
			dismissProgress();
			isSuccess = true;
			LogUtils.info(Tag, "result ====" + result.toString());

			try {
				JSONObject jsonObject = new JSONObject(result);
				String response_code = jsonObject.getString("response_code");
				if (response_code.equals("00")) {

					String data = jsonObject.getString("data");

					JSONObject d = new JSONObject(data);
					String tblAddressList = d.getString("tblAddressList");
					Gson gson = new Gson();
					findList = gson.fromJson(tblAddressList, new TypeToken<List<AddressInfo>>() {
					}.getType());
					// An empty first page shows the prompt and opens the add screen straight away.
					// Its result, code 2001, reloads from page 1.
					if (findList.size() == 0 && page == 1) {
						tv_address_prompt.setVisibility(View.VISIBLE);
						Intent addAddress = new Intent(AddressActivity.this, AddAddressActivity.class);
						addAddress.putExtra("Tag", "add");
						startActivityForResult(addAddress, 2001);
					}

					// A short page, fewer than 10 rows, means the server has nothing further, so
					// load-more stops asking.
					if (findList.size() < 10) {
						isLastPage = true;
					}

					setData();

				} else {
					String response_msg = jsonObject.getString("response_msg");
					// The regex removes every whitespace character from the server message before
					// it is shown.
					String responseMsg = response_msg.replaceAll("\\s*", "");
					BasicTools.showToast(getApplicationContext(), responseMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(String error) {
			isSuccess = true;
			dismissProgress();
			if (page > 1) {
				page = page - 1;
			}
			BasicTools.showToast(getApplicationContext(), error);
		}
	};

	/**
	 * 长按事件时，弹出选择对话框
	 */
	private void showDialog() {
		// pos must already hold the pressed row. Delete goes through the ActionSheet, whose choice
		// returns in onClick(int), and modify passes allList.get(pos) to the edit screen.
		View inflate = LayoutInflater.from(this).inflate(R.layout.ms_delete_dialog, null);

		TextView delete = (TextView) inflate.findViewById(R.id.tv_delete_dialog);
		TextView update = (TextView) inflate.findViewById(R.id.tv_update_dialog);
		final Dialog dialog = new Dialog(this, R.style.dialogStyle);
		dialog.setContentView(inflate);
		dialog.show();

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 弹出删除确定提示
				ActionSheet.show(AddressActivity.this, AddressActivity.this, AddressActivity.this);

				dialog.dismiss();
			}
		});

		update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent modifyAddress = new Intent(AddressActivity.this, AddAddressActivity.class);
				modifyAddress.putExtra("Tag", "modify");
				modifyAddress.putExtra("data", allList.get(pos));

				LogUtils.info(Tag, "修改传递的参数 -------" + allList.get(pos));
				startActivityForResult(modifyAddress, 2002);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 列表侧滑菜单：修改、删除
	 */
	private void showMenu() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem modifyItem = new SwipeMenuItem(AddressActivity.this);
				modifyItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
				modifyItem.setWidth(dp2px(90));
				modifyItem.setTitle("修改");
				modifyItem.setTitleSize(18);
				modifyItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(modifyItem);

				SwipeMenuItem deleteItem = new SwipeMenuItem(AddressActivity.this);
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				pos = position;
				if (index == 0) {
					Intent modifyAddress = new Intent(AddressActivity.this, AddAddressActivity.class);
					modifyAddress.putExtra("Tag", "modify");
					modifyAddress.putExtra("data", allList.get(position));

					LogUtils.info(Tag, "修改传递的参数 -------" + allList.get(position));
					startActivityForResult(modifyAddress, 2002);
				} else if (index == 1) {
					ActionSheet.show(AddressActivity.this, AddressActivity.this, AddressActivity.this);
				}
				return false;
			}
		});
	}

	/**
	 * ActionSheet choice 0 confirms deletion of the row at pos. Other choices do nothing.
	 */
	@Override
	public void onClick(int tag) {
		switch (tag) {
		case 0:
			deleteData();
			break;
		}

	}

	/**
	 * 删除数据
	 */
	private void deleteData() {
		showProgress();

		String stringParams = null;
		// Only sid and customerid are sent. The row stays in allList until the server confirms the
		// delete.
		AddressInfo item = allList.get(pos);
		try {
			JSONArray js = new JSONArray();
			JSONObject json = new JSONObject();

			LogUtils.info(Tag, "删除--- sid ===" + item.getSid());
			json.put("sid", item.getSid());
			json.put("customerid", item.getCustomerid());

			js.put(json);

			String jsonString = js.toString();
			stringParams = jsonString.substring(1, jsonString.length() - 1);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		new VolleyHttp().volleyPOST(getApplicationContext(), stringParams, "PTX2", deleteListener);
	}

	/**
	 * A top-level "00" means the call succeeded. The row is removed only when the inner
	 * messageCode also contains "00". Its message is shown in every case.
	 */
	HttpListener deleteListener = new HttpListener() {

		@Override
		public void onResponse(String result) {
			dismissProgress();

			LogUtils.info(Tag, "result:" + result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				String response_code = jsonObject.getString("response_code");
				if (response_code.equals("00")) {
					String data = jsonObject.getString("data");

					JSONObject d = new JSONObject(data);
					String message = d.getString("message");
					BasicTools.showToast(getApplicationContext(), message);

					String messageCode = d.getString("messageCode");
					if (messageCode.contains("00")) {
						// Removes by the pos captured at long press. The cache is then rewritten
						// with code 0, so the smaller list replaces the stored one.
						allList.remove(pos);
						adapter.notifyDataSetChanged();

						if (allList.size() == 0) {
							tv_address_prompt.setVisibility(View.VISIBLE);
						}

						// cache
						caCheData(0);

					}

				} else {
					String response_msg = jsonObject.getString("response_msg");
					String responseMsg = response_msg.replaceAll("\\s*", "");
					BasicTools.showToast(getApplicationContext(), responseMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(String error) {
			dismissProgress();
			BasicTools.showToast(getApplicationContext(), error);
		}
	};

	@Override
	public void onCancel(DialogInterface arg0) {

	}

	/**
	 * 上拉加载更多
	 */
	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

			// On the last page, the footer is closed after 500 ms with a toast and no request is
			// made.
			if (isLastPage) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						BasicTools.showToast(AddressActivity.this, "没有更多数据");
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}, 500);
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// page is incremented inside the delayed runnable, 1 s after the pull, and
						// then the next page is fetched.
						page++;
						getAddresses();
					}
				}, 1000);
			}

			// 设置加载更多状态值，关闭加载更多
			if (isSuccess) {
				// The check uses isSuccess as it stands at the moment of the pull, which reflects
				// the previous request. If that one finished, the footer is closed after 1 s and
				// the flag is reset for the next cycle.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pullToRefreshLayout.loadmoreFinish(0);
						isSuccess = false;
					}
				}, 1000);
			}

		}

	}

	/**
	 * 长按弹出选择对话框
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		this.pos = position;
		showDialog();

		return true;
	}

	/**
	 * 条目的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtils.error(Tag, "position =====" + position);
		// Registered only when the screen was not opened from main. It returns the tapped address
		// with RESULT_OK and closes the screen.
		AddressInfo item = allList.get(position);

		Intent intent = new Intent();
		intent.putExtra("data", (Serializable) item);
		setResult(RESULT_OK, intent);
		finish();
	}

	/** 数据更新后的回调 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.info(Tag, "requestCode ==" + requestCode + "\n resultCode ==" + resultCode);
		if (resultCode == RESULT_OK&&data!=null) {
			tv_address_prompt.setVisibility(View.GONE);
			// A new address could land on any page, so the list is reloaded from page 1 with the
			// last-page flag cleared.
			if (requestCode == 2001) {
				page = 1;
				isLastPage = false;
				getAddresses();
			} else if (requestCode == 2002) {
				// An edited address replaces the row at pos in place, so the order of the list is
				// unchanged.
				AddressInfo item = (AddressInfo) data.getSerializableExtra("data");
				allList.remove(pos);
				allList.add(pos, item);
			}

			// adapter can still be null if no load has finished yet. For 2001, the cache is
			// written now with the current list and again by setData once the reload arrives.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// cache
			caCheData(requestCode);
		}

	}

	/**
	 * 返回键时取消请求
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cancels outstanding Volley requests so no callback touches the list after the back
			// press; the normal back handling still runs.
			VolleyHttp.cancle();
		}
		return super.onKeyDown(keyCode, event);
	}

	private class back implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			AddressActivity.this.finish();
		}
	}

	private class addAddress implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Sends a different argument set to MonitorServiceStarter depending on whether the
			// screen was opened from main, then opens the add screen. Its result is code 2001.
			if (Constans.isFromMain) {
				MonitorServiceStarter.start(AddressActivity.this, "1", "", "0");
			} else {
				MonitorServiceStarter.start(AddressActivity.this, "4", "", "1");
			}
			Intent addAddress = new Intent(AddressActivity.this, AddAddressActivity.class);
			addAddress.putExtra("Tag", "add");
			startActivityForResult(addAddress, 2001);
		}

	}
	
	

	/**
	 * 屏幕适配的dp转px
	 * 
	 * @param dp
	 * @return px
	 */
	final int dp2px(int dp) {
		// Converts using the display density. For example, 90 dp on a density of 2.0 gives 180 px,
		// truncated to an int.
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

}
