/*
 * Lists stored scan history as maps keyed "savetime" and "scanhistory", and shows each entry's age
 * measured from when the screen opened. onCreate records mCurrentTime and loads mHistoryList
 * before initView, which chooses between the list and the empty prompt. A long press deletes one
 * row from storage and from mHistoryList, the clear button empties storage, and a tap opens
 * CaptureHistoryDetail with the scanned text.
 */
package com.google.zxing.client.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welbera.util.UrlUtil;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.manager.DatabaseUtil;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 扫描历史列表
 *
 */
public class CaptureHistoryList extends BasicActivity implements View.OnClickListener{

	// 控件
	LinearLayout mHistoryLayout;
	private ListView mListView;
	TextView mNodataPrompt;
	private TextView mTitleTv;
	Button mClearHistory;
	private ImageView mReturnImg;

	// 数据
	CaptureHistoryAdapter mAdapter;
	ArrayList<HashMap<String, String>> mHistoryList;
	/**
	 * Fixed at onCreate, so the ages shown do not advance while the screen stays open.
	 */
	private long mCurrentTime; // 记录当前时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_scan_history_list);
		this.mCurrentTime = System.currentTimeMillis();
		// Loaded once. After this, only this screen's deletes change mHistoryList.
		this.mHistoryList = DatabaseUtil.getAllScanHistory(this);
		initView();

	}

	private void initView(){
		mTitleTv = (TextView)findViewById(R.id.uptl_title);
		mTitleTv.setText("扫描历史");
		mClearHistory = (Button)findViewById(R.id.uptl_tmp_btn);
		mReturnImg = (ImageView)findViewById(R.id.uptl_return);
		mReturnImg.setVisibility(View.VISIBLE);
		mReturnImg.setOnClickListener(this);
		mClearHistory.setText("清空");
		mClearHistory.setOnClickListener(this);
		mHistoryLayout = (LinearLayout)findViewById(R.id.chinaums_scan_history_list_layout);
		mListView = (ListView)findViewById(R.id.chinaums_scan_history_listview);
		mNodataPrompt = (TextView)findViewById(R.id.chinaums_scan_history_nodata_prompt);

		// The adapter is attached only when there is at least one entry; a null or empty list
		// shows the prompt instead.
		if(mHistoryList != null && mHistoryList.size() > 0){
			mAdapter = new CaptureHistoryAdapter();
			mListView.setAdapter(mAdapter);
			mHistoryLayout.setVisibility(View.VISIBLE);
			mNodataPrompt.setVisibility(View.GONE);
			mClearHistory.setVisibility(View.VISIBLE);
		}else{
			mHistoryLayout.setVisibility(View.GONE);
			mNodataPrompt.setVisibility(View.VISIBLE);
			mClearHistory.setVisibility(View.GONE);
		}

		//设置长按事件
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
										   final int position, long arg3) {
				Common.showHintDialog(CaptureHistoryList.this, getResources().getString(R.string.prompt),
						"", getResources().getString(R.string.confirm), getResources().getString(R.string.cancel),
						Gravity.CENTER, new HandleDialogData() {
							@Override
							public void handle() {
								// Storage rows are removed by their "savetime" value. That value
								// must be read before the remove below, which shifts later
								// positions down by one.
								DatabaseUtil.deleteSomeScanHistory(CaptureHistoryList.this, mHistoryList.get(position).get("savetime"));
								mHistoryList.remove(position);
								// The adapter reads mHistoryList directly, so notifying it after
								// the remove is enough to redraw the list.
								mAdapter.notifyDataSetChanged();
								showToast("");
								// Removing the last row switches the screen to the empty state,
								// the same one initView shows for no data.
								if(mHistoryList.size() == 0){
									mHistoryLayout.setVisibility(View.GONE);
									mNodataPrompt.setVisibility(View.VISIBLE);
									mClearHistory.setVisibility(View.GONE);
								}
							}
						}, new HandleDialogData() {
							@Override
							public void handle() {
								
							}
						});
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});

		//设置点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(CaptureHistoryList.this, CaptureHistoryDetail.class);
				intent.putExtra("content", mHistoryList.get(position).get("scanhistory"));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.uptl_return:
				finish();
				break;

			case R.id.uptl_tmp_btn:
				Common.showHintDialog(this, getResources().getString(R.string.prompt), "\u786e\u5b9a\u6e05\u7a7a\u6240\u6709\u5386\u53f2\uff1f", getResources().getString(R.string.confirm),
						getResources().getString(R.string.cancel), Gravity.CENTER, new HandleDialogData(){

							@Override
							public void handle() {
								// Clears storage and then only hides the list views; mHistoryList
								// and the adapter are left as they were.
								DatabaseUtil.deleteAllScanHistory(CaptureHistoryList.this);
								showToast("\u6e05\u7a7a\u5386\u53f2\u6210\u529f");
								mHistoryLayout.setVisibility(View.GONE);
								mNodataPrompt.setVisibility(View.VISIBLE);
								mClearHistory.setVisibility(View.GONE);
							}

						}, new HandleDialogData(){

							@Override
							public void handle() {

							}

						});
				break;

			default:
				break;
		}
	}


	// listView数据适配器
	class CaptureHistoryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Returns 0 for both a null list and an empty list.
			return (mHistoryList != null && mHistoryList.size() > 0) ? mHistoryList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mHistoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutHolder holder;
			// Inflates a row only when there is no recycled view. Recycled rows reuse the holder
			// stored in their tag, which avoids repeated findViewById calls.
			if(convertView == null){
				convertView = LayoutInflater.from(CaptureHistoryList.this).inflate(R.layout.chinaums_scan_history_item, null);
				holder = new LayoutHolder();
				holder.tvType = (TextView) convertView.findViewById(R.id.scan_history_item_type);
				holder.tvTime = (TextView) convertView.findViewById(R.id.scan_history_item_time);
				holder.tvContent = (TextView) convertView.findViewById(R.id.scan_history_item_content);
				convertView.setTag(holder);
			}else{
				holder = (LayoutHolder) convertView.getTag();
			}

			String backTime = mHistoryList.get(position).get("savetime");//存储的时间
			String content = mHistoryList.get(position).get("scanhistory");//扫描的内容
			if(UrlUtil.isHttpUrl(content)){
				holder.tvType.setText("");
			}else{
				holder.tvType.setText("");
			}
			holder.tvContent.setText(content);

			// Elapsed milliseconds since the entry was saved. Long.valueOf throws
			// NumberFormatException if "savetime" is not numeric.
			long time = mCurrentTime - Long.valueOf(backTime);
			// Each unit is a truncating integer division of the same elapsed time. For example,
			// 5,400,000 ms gives hour 1 and minute 90.
			long second = time / 1000;
			long minute = time / (1000 * 60);
			long hour = time / (1000 * 60 * 60);
			long day = time / (1000 * 60 * 60 * 24);

			// Uses the largest unit that reaches at least 1, with years taken as 365 days and
			// months as 30 days. For example, 45 days gives 45/30 = 1, shown as "1个月前", and 400
			// days gives 1 year.
			if(day >= 365){ // 几年前
				holder.tvTime.setText(String.valueOf(day / 365) + "年前");
			}else if(day >= 30){ // 几月前
				holder.tvTime.setText(String.valueOf(day / 30) + "个月前");
			}else if(day >= 1){ // 几天前
				holder.tvTime.setText(String.valueOf(day) + "天前");
			}else if(hour >= 1){ // 几小时前
				holder.tvTime.setText(String.valueOf(hour) + "小时前");
			}else if(minute >= 1){ // 几分钟前
				holder.tvTime.setText(String.valueOf(minute) + "分钟前");
			}else{ // 几秒前
				holder.tvTime.setText(String.valueOf(second) + "秒前");
			}

			return convertView;
		}

	}
	/**
	 * 布局控件Holder
	 *
	 */
	class LayoutHolder{
		TextView tvType;
		TextView tvTime;
		TextView tvContent;
	}
}
