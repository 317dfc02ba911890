/*
 * Shows a paged list of income and expense records for the value passed in the "MCCode" intent
 * extra. onResume empties the list and asks for page 1. Each InfoTask reply goes through
 * callBackAccountDetail to handleResponse and then to update_accountdetail, which adds the page's
 * items, sets dealIsMore through setFooter and shows either the list or the empty layout. When the
 * list stops scrolling on its last row and dealIsMore is set, the scroll listener adds the loading
 * footer and asks for the next page; handleData removes that footer once the reply is handled.
 * onCreate must run before any query, because it creates the list, the adapter and the views the
 * callbacks use.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.adapter.ERPVADealDetailAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.request.RequestERPTradeQuery;
import com.welbera.chinaums.user.response.ResponseERPSaleQueryInfo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 收支明细
 */
public class ActivityERPVAdealDetail extends BasicActivity implements OnClickListener{
	ListView listDetail;
	/**
	 * Created in onCreate and shared with the adapter; onResume empties it and each page reply
	 * adds to it, so it holds every page loaded since the last resume.
	 */
	ArrayList<ResponseERPSaleQueryInfo> accountDetaillist = null;
	ERPVADealDetailAdapter dealAdapter;
	/**
	 * The page last asked for; onStart and onResume set it back to 1, and it goes up by one just
	 * before each next-page query.
	 */
	int pageNo = 1;
	LinearLayout mLayoutPayDetail; // 收支明细布局
	LinearLayout mLayoutNoDetail; // 没有收支明细布局
	View footView;
	/**
	 * True only while the last reply gave a totalPage above pageNo; it is cleared before each
	 * next-page request and in onStop, so one idle scroll starts at most one request.
	 */
	boolean dealIsMore = false;
	private RelativeLayout moreRl;
	private boolean isRefresh = false;
	private String targetMCCode;
	private ImageView imReturn;
	ICallBack callBackAccountDetail = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			// The footer is removed after handleResponse returns, so it goes away whether the
			// reply worked or not.
			handleResponse(data, update_accountdetail);
			listDetail.removeFooterView(footView);// 移除加载更多的控件

		}
	};
	IUpdateData update_accountdetail = new IUpdateData() {

		@Override
		public void handleErrorData(String message) {
			showToast(message);
		}

		@Override
		public void updateUi(Object obj) {
			String json = parseEncryptedJson(obj);
			ResponseERPSaleQueryInfo response = new ResponseERPSaleQueryInfo();
			response.paramJson(json);
			// There are three outcomes: code "0000" with pages adds the rows; a totalPage of 0
			// shows the empty layout whatever the code is; any other reply shows errInfo in a
			// dialog.
			if (response.respCode.equals("0000")
					&& response.totalPage != 0) {
				// 判断是否有下一页
				setFooter(pageNo, response.totalPage);
				for (ResponseERPSaleQueryInfo pInfo : ResponseERPSaleQueryInfo.items) {
					accountDetaillist.add(pInfo);
				}
				// This checks the whole list, not just this page, so an empty later page keeps the
				// earlier rows on screen.
				if (accountDetaillist.size() > 0) {
					mLayoutPayDetail.setVisibility(View.VISIBLE);
					mLayoutNoDetail.setVisibility(View.GONE);
				} else {
					mLayoutPayDetail.setVisibility(View.GONE);
					mLayoutNoDetail.setVisibility(View.VISIBLE);
				}
				dealAdapter.updateList(accountDetaillist);
				dealAdapter.notifyDataSetChanged();
			} else if (response.totalPage == 0) {
				mLayoutPayDetail.setVisibility(View.GONE);
				mLayoutNoDetail.setVisibility(View.VISIBLE);
			} else {				
				showDialog(response.errInfo);
			}
		}
	};

	/**
	 * 初始化底部更多button
	 */
	private void initListFoot() {
		footView = LayoutInflater.from(this).inflate(
				R.layout.chinaums_bottom_more, null);
		moreRl = ((RelativeLayout) footView.findViewById(R.id.cbm_rl_layout));
	}

	/**
	 * 初始化列表
	 */
	private void initview() {
		mLayoutNoDetail = (LinearLayout) findViewById(R.id.layout_no_order);
		mLayoutPayDetail = (LinearLayout) findViewById(R.id.ci_ilife_mygroupbuy_list_pay_layout);
		listDetail = (ListView) findViewById(R.id.ci_ilife_mygroupbuy_list_pay);
		dealAdapter = new ERPVADealDetailAdapter(ActivityERPVAdealDetail.this,
				accountDetaillist);
		initListFoot();
		listDetail.setAdapter(dealAdapter);
		listDetail.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					// getCount includes the footer view once it is added, so this compares against
					// the last position overall, footer included.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						if (dealIsMore) {
							// The flag is cleared before the query goes out, so a second idle
							// event while this page is loading does not ask again; only a reply
							// with more pages sets it back.
							listDetail.addFooterView(footView);
							dealIsMore = false;
							pageNo++;
							queryAccountDetail(pageNo);
						}
					}
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 分页查询账户收支明细
	 */
	final void queryAccountDetail(int pageNO) {
		RequestERPTradeQuery requert = new RequestERPTradeQuery();
		requert.pageNo = String.valueOf(pageNO);
		requert.MCCode = targetMCCode;
		new InfoTask(ActivityERPVAdealDetail.this, true, callBackAccountDetail,
				true).execute(requert);
	}

	/**
	 * 下一页标识
	 * 
	 * @param pageNo
	 * @param totalPage
	 */
	final void setFooter(int pageNo, int totalPage) {
		// For example, with totalPage 3, pageNo 1 or 2 sets dealIsMore, and pageNo 3 clears it, so
		// no page after the third is requested.
		if (totalPage > pageNo) {
			dealIsMore = true;
		} else {
			dealIsMore = false;
		}

	}
	public static java.util.Date strToDateLong(String strDate) {
        // Parses "yyyy-MM-dd HH:mm:ss" text from index 0; this ParsePosition overload returns null
        // instead of throwing when the text does not match.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        java.util.Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
	  }
	@Override
	public void onClick(View view) {

		// Only the title-bar return image is registered with this listener.
		if (view == imReturn) {
			super.onBackPressed();
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_av_deal_detail);
		final Intent intent = getIntent();
		// Read once here; every page request sets this value as its MCCode.
		targetMCCode = intent.getStringExtra("MCCode");
		((TextView)findViewById(R.id.uptl_title)).setText("收支明细");
	     imReturn=(ImageView)findViewById(R.id.uptl_return);
	     imReturn.setVisibility(View.VISIBLE);
	     imReturn.setOnClickListener(this);
		// Must exist before initview, which hands it to the adapter.
		accountDetaillist = new ArrayList<ResponseERPSaleQueryInfo>();
		initview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reloads from page 1 and sets pageNo back to 1, so the paging
		// counter matches the rows shown.
		pageNo = 1;
		accountDetaillist.clear();
		queryAccountDetail(1);
	}

	@Override
	protected void onStart() {
		// onStart runs before onResume, and both set pageNo to 1, so the first query after the
		// screen comes back always uses page 1.
		pageNo = 1;
		isRefresh = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Clearing the flag stops a scroll from asking for another page while the screen is
		// stopped; onResume reloads from page 1 in any case.
		dealIsMore = false;
		isRefresh = false;
		super.onStop();
	}
}
