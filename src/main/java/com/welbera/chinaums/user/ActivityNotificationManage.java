/*
 * Lists push notifications kept in a local NotificationListStore and shows them 20 per page
 * through notRess, the list backing NotificationAdapter. Each resume compares the signed-in user
 * with the saved customer id. If they differ, the store is cleared on a worker thread, and handler
 * message 0 then fetches from the server. Otherwise cleanDbFinished lets onResume fetch at once.
 * Fetched messages are inserted on another worker thread, then message 1 reloads page 0 and
 * recomputes the counts on the handler's thread. Reaching the list end loads the next page.
 */
package com.welbera.chinaums.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.listview.PinnedReFreshHeaderListView;
import cn.welbera.listview.RefreshableListView;
import cn.welbera.notification.PushMessage;
import cn.welbera.notification.NotificationListStore;
import cn.welbera.notification.NotificationViewModel;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.adapter.NotificationAdapter;
import com.welbera.chinaums.common.callback.INetCallback;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.task.NetTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.NotificationListRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNotificationManage  extends BasicActivity implements View.OnClickListener {
	private ImageView uptl_return;
	PinnedReFreshHeaderListView listView;	
	RelativeLayout loadMoreView;
	View footView;
	TextView loadMoreTitleView;
	/**
	 * Shared with the adapter, so it is always cleared and refilled in place rather than replaced.
	 */
	ArrayList<NotificationViewModel> notRess = new ArrayList<NotificationViewModel>();
	LinearLayout mLayoutList, emptyView;
	NotificationAdapter notificationAdapter;	
	NotificationListStore dbManager;
	int currentPageNum, toatalItemCount, totalPageNum;
	/**
	 * Holds back the server fetch in onResume until any store clearing for a changed account has
	 * finished.
	 */
	volatile boolean cleanDbFinished = false;
	
	private void checkIsAccountChanged()
	{
		// An empty saved id just records the current user; a different id records the new user and
		// clears the store. The method returns before setting the flag, so the fetch waits for
		// message 0.
		String historyCustId = PreferenceCenter.getInstance().getCustomerId(this); 
		if (TextUtils.isEmpty(historyCustId)) {
			PreferenceCenter.getInstance().saveCustomerId(this, UserInfo.USER_NAME);
		} else if (!historyCustId.equals(UserInfo.USER_NAME)) {
			PreferenceCenter.getInstance().saveCustomerId(this, UserInfo.USER_NAME);
			new Thread(new Runnable() {
				@Override
				public void run() {
					dbManager.clearAll();
					handler.sendEmptyMessage(0);
				}
			}).start();
			return;
		}
		
		cleanDbFinished = true;
	}
	
	/**
	 * Ceiling division by the page size of 20, e.g. 45 items gives 2 plus 1 for the remainder 5,
	 * so 3 pages, while 40 gives exactly 2.
	 */
	final int getTotalPageNum(int totalCount) {
		int pageNum = totalCount / 20;
		if (totalCount % 20 != 0) {
			pageNum += 1;
		}
		return pageNum;
	}
	
	private void initData() {
		// Counts read here are what onResume uses to decide between the list and the empty view.
		toatalItemCount = dbManager.count();
		if (toatalItemCount > 0) {
			totalPageNum = getTotalPageNum(toatalItemCount);
		} else {
			notRess.clear();
		}
	}

	private void initview() {
		TextView mainTitle = (TextView) findViewById(R.id.uptl_title);
		mainTitle.setText(getResources().getString(R.string.notification_title));
		uptl_return = (ImageView) findViewById(R.id.uptl_return);
		uptl_return.setVisibility(View.VISIBLE);
		uptl_return.setOnClickListener(this);
		emptyView = (LinearLayout) findViewById(R.id.layout_no_notificaton);
		listView = (PinnedReFreshHeaderListView) findViewById(R.id.ci_notification_list);
		mLayoutList = (LinearLayout) findViewById(R.id.ci_notification_list_layout);
		// 加载底部view
		footView = LayoutInflater.from(this).inflate(R.layout.chinaums_bottom_more, null);

		loadMoreView = (RelativeLayout) footView.findViewById(R.id.cbm_rl_layout);
		// 加载更多文本view
		loadMoreTitleView = (TextView) footView.findViewById(R.id.cbm_more_text);
		listView.addFooterView(footView);
		loadMoreView.setVisibility(View.GONE);

		notificationAdapter = new NotificationAdapter(this, notRess);
		listView.setBaseAdapter(notificationAdapter);

		listView.setOnLastLoadListener(new RefreshableListView.OnLastLoadListener() {
			@Override
			public void onLastLoad() {
				loadMoreView.setVisibility(View.VISIBLE);
				// No more pages: the footer is removed so this branch is not reached again until
				// onResume adds it back.
				if (totalPageNum == 0 || currentPageNum >= totalPageNum) {
					loadMoreTitleView.setText("没有更多数据");
					if (listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(footView);
					}
					notificationAdapter.notifyDataSetChanged();
				} else {
					loadMoreTitleView.setText("获取更多");
					// Pages are appended to notRess, so the list grows; the footer is dropped once
					// currentPageNum reaches totalPageNum.
					currentPageNum++;
					updateData(currentPageNum);
					if (currentPageNum >= totalPageNum) {
						listView.removeFooterView(footView);
					}
					notificationAdapter.notifyDataSetChanged();
				}
				loadMoreView.setVisibility(View.GONE);
			}
		});
	}
	
	final void modifyLocalDb(final List<PushMessage> originNotificationList) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Walks the server list from last to first and skips ids already stored, so
				// repeated fetches add no duplicates.
				int lenght = originNotificationList.size();
				// 倒序插入本地库中尚不存在的消息
				for (int i = lenght - 1; i >= 0; i--) {
					if (!dbManager.exists(originNotificationList.get(i).id)) {
						dbManager.insert(originNotificationList.get(i));
					}
				}
				// Message 1 moves the reload back to the handler's thread, because the adapter and
				// views must not be touched from this worker thread.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	
	final void requestNotificationList() {
		NotificationListRequest req = new NotificationListRequest();
		NetTask task = new NetTask(this, new INetCallback() {
			@Override
			public void handleSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only a "0000" errCode updates the store; any other code, or malformed JSON,
					// leaves the list as it was.
					if (jsonObject.getString("errCode").equals("0000")) {
						List<PushMessage> items = UserResponseParser.parsePushMessages(result);
						modifyLocalDb(items);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
			
			@Override
			public void handleError(String errCode, String errMsg) {
				showToast(errMsg);
				new StringBuilder("notificationListResponse errCode")
				.append(errCode)
				.append("***").append(errMsg);
			}
		});
		task.execute(req);
	}

	private void transferToWrappedItem(ArrayList<PushMessage> items) {
		for (int i = 0; i < items.size(); i++) {
			NotificationViewModel item = new NotificationViewModel(items.get(i));
			notRess.add(item);
		}
	}
	
	final void updateData(int currentPageNum) {
		transferToWrappedItem(dbManager.queryPage(currentPageNum));
	}
	
	/**
	 * Created without an explicit Looper, so it runs on the thread that builds the activity; both
	 * worker threads post to it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				cleanDbFinished = true;
				requestNotificationList();
				break;
			case 1:
				// Rebuilds from page 0 after a clear or an insert, then recomputes totalPageNum so
				// later scroll loads use the new count.
				emptyView.setVisibility(dbManager.count() > 0 ? View.GONE : View.VISIBLE);
				mLayoutList.setVisibility(View.VISIBLE);
				notRess.clear();
				currentPageNum = 0;
				updateData(0);
				notificationAdapter.notifyDataSetChanged();
				toatalItemCount = dbManager.count();
				totalPageNum = getTotalPageNum(toatalItemCount);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_notificationlist_manage);
		
		dbManager = new NotificationListStore(ActivityNotificationManage.this);
		
		initview();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending messages so a worker thread finishing late cannot refresh views of a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// 如果切换了账号，清掉数据库
		checkIsAccountChanged();
		if (cleanDbFinished) {
			requestNotificationList();
		}
		
		// Uses the count from initData or the last message 1, not the fetch just started, which
		// updates the list later through message 1.
		if (toatalItemCount > 0) {
			emptyView.setVisibility(View.GONE);
			mLayoutList.setVisibility(View.VISIBLE);
			notRess.clear();
			currentPageNum = 0;
			updateData(0);
			notificationAdapter.notifyDataSetChanged();
			if (totalPageNum > 1) {
				// The footer may have been removed by an earlier scroll to the end; it is added
				// back whenever more than one page exists.
				if (listView.getFooterViewsCount() <= 0) {
					currentPageNum = 0;
					listView.addFooterView(footView);
					notificationAdapter.notifyDataSetChanged();
				}
			} else {
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footView);
					notificationAdapter.notifyDataSetChanged();
				}
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
			mLayoutList.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v == uptl_return)
			finish();
	}
	
}
