/*
 * Shows a paged list of account income and expense records. Each onResume requests page 1 with
 * isRefresh set. update_accountdetail then clears the shared list on a refresh, appends the
 * returned items, switches between the list and empty layouts, and uses setFooter to record
 * whether more pages exist. When the list stops scrolling at its last row and dealIsMore is set,
 * the next page is requested and its rows are appended.
 */
package com.welbera.chinaums.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.adapter.VADealDetailAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.request.RequestVAAccountDetail;
import com.welbera.chinaums.user.response.IResponseAccountIOItem;
import com.welbera.chinaums.user.response.ResponseVAAccountDetail;

import java.util.ArrayList;

/**
 * @description 显示账户收支明细
 */
public class ActivityVAdealDetail extends BasicActivity implements
		View.OnClickListener {
	private ImageView imReturn;
	private ListView listDetail;
	VADealDetailAdapter dealAdapter;
	int pageNo = 1; // 当前请求的页码
	/**
	 * Static, so it is shared across instances, and each onCreate replaces it with a new empty
	 * list before the adapter is built.
	 */
	public static ArrayList<IResponseAccountIOItem> accountDetaillist; // 账户资金流水明细列表
	LinearLayout mLayoutPayDetail; // 有交易记录的页面
	LinearLayout mLayoutNoDetail; // 无交易记录的页面
	/**
	 * Set true only by setFooter. The scroll listener clears it as it requests a page, so repeated
	 * scrolling cannot start a second request before the reply arrives.
	 */
	boolean dealIsMore = false; // 是否还有更多数据可加载
	private View footView;
	boolean isRefresh = false; // 是否刷新

	RelativeLayout moreRl;

	/**
	 * The footer is added before setAdapter, since on older platform versions addFooterView after
	 * setAdapter throws. It stays hidden until a next page is being loaded.
	 */
	private void initListFoot(ListView pListView) {
		footView = LayoutInflater.from(this).inflate(
				R.layout.chinaums_bottom_more, null);
		moreRl = (RelativeLayout) footView.findViewById(R.id.cbm_rl_layout);
		pListView.addFooterView(footView);
		moreRl.setVisibility(View.GONE);
	}

	private void initview() {
		mLayoutNoDetail = (LinearLayout) findViewById(R.id.layout_no_order);
		mLayoutPayDetail = (LinearLayout) findViewById(R.id.ci_ilife_mygroupbuy_list_pay_layout);
		listDetail = (ListView) findViewById(R.id.ci_ilife_mygroupbuy_list_pay);
		dealAdapter = new VADealDetailAdapter(this, accountDetaillist);
		initListFoot(listDetail);

		listDetail.setAdapter(dealAdapter);

		listDetail.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// getCount includes the footer, so the last position is the footer row. With
					// 10 records the count is 11 and the last index is 10.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// 滚动到底部且还有更多数据时显示加载中并请求下一页
						if (dealIsMore) {
							moreRl.setVisibility(View.VISIBLE);
							dealIsMore = false;
							// pageNo advances before the request, so it always holds the page last
							// asked for.
							pageNo++;
							queryAccountDetail(pageNo);
						}
					}

					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	IUpdateData update_accountdetail = new IUpdateData() {

		@Override
		public void updateUi(Object result) {
			// The decrypted JSON is parsed into the response fields errCode, itemNo, pageNo,
			// pageAmt and items.
			String strJson = parseEncryptedJson(result);
			final ResponseVAAccountDetail r = new ResponseVAAccountDetail();
			r.paramJson(strJson);

			// 上拉加载更多时,不能清零
			if (isRefresh) {
				// A refresh empties the list only when its reply arrives, so the old rows stay
				// visible until then.
				accountDetaillist.clear();
				isRefresh = false;
			}

			// Rows are added only when errCode is "0000" and itemNo is non-zero. Otherwise itemNo
			// 0 shows the empty layout whatever the code, and any other failure shows errInfo.
			if (r.errCode.equals("0000") && r.itemNo != 0) {
				setFooter(r.pageNo, r.pageAmt);
				for (IResponseAccountIOItem item : r.items) {
					accountDetaillist.add(item);
				}
				if (accountDetaillist.size() > 0) {
					mLayoutPayDetail.setVisibility(View.VISIBLE);
					mLayoutNoDetail.setVisibility(View.GONE);
				} else {
					mLayoutPayDetail.setVisibility(View.GONE);
					mLayoutNoDetail.setVisibility(View.VISIBLE);
				}
				dealAdapter.updateList(accountDetaillist);
				dealAdapter.notifyDataSetChanged();

			} else {
				if (r.itemNo == 0) {
					mLayoutPayDetail.setVisibility(View.GONE);
					mLayoutNoDetail.setVisibility(View.VISIBLE);
				} else {
					showDialog(r.errInfo);
				}

			}
		}

		@Override
		public void handleErrorData(String errInfo) {
			showToast(errInfo);
		}
	};
	ICallBack callBackAccountDetail = new ICallBack() {
		@Override
		public void handleData(byte[] p_response) {
			handleResponse(p_response, update_accountdetail);

		}
	};

	/**
	 * Returns false if either argument is null, or if an existing entry has a non-empty transDate
	 * and transTime both equal to the item's. Entries with an empty date or time never count as
	 * duplicates.
	 */
	private boolean isNeedAdd(ArrayList<IResponseAccountIOItem> list,
			IResponseAccountIOItem item) {
		boolean isAdd = true;
		if (null != item && null != list) {
			for (IResponseAccountIOItem tempItem : list) {
				if (!TextUtils.isEmpty(tempItem.transDate)
						&& tempItem.transDate.equals(item.transDate)) {
					if (!TextUtils.isEmpty(tempItem.transTime)
							&& tempItem.transTime.equals(item.transTime)) {
						return false;
					}
				}
			}
		} else {
			isAdd = false;
		}
		return isAdd;
	}

	// 左上角返回
	public void onClick(View target) {
		if (target == imReturn) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_av_deal_detail);
		TextView tv = (TextView) findViewById(R.id.uptl_title);
		tv.setText("收支明细");
		imReturn = (ImageView) findViewById(R.id.uptl_return);
		imReturn.setVisibility(View.VISIBLE);
		imReturn.setOnClickListener(this);
		// The list must exist before initview, because the adapter is built from it there.
		accountDetaillist = new ArrayList<IResponseAccountIOItem>();
		initview();
	}

	/**
	 * 查询账户资金流水
	 * 
	 * @param page
	 *            当前页码
	 */
	final void queryAccountDetail(int page) {
		RequestVAAccountDetail req = new RequestVAAccountDetail();
		req.pageNo = page;
		req.pageDetailAmt = 10; // 每页条数
		// The reply is delivered to callBackAccountDetail, which passes it on to
		// update_accountdetail.
		InfoTask task = new InfoTask(this, true, callBackAccountDetail, true);
		task.execute(req);
	}

	/**
	 * 根据当前页码和总页数判断是否还有更多数据，没有则隐藏底部加载视图
	 */
	final void setFooter(int currPage, int totalPage) {

		// With page 2 of 3, more pages remain. With page 3 of 3, paging stops and the loading
		// footer is hidden.
		if (totalPage > currPage) {
			dealIsMore = true;
		} else {
			dealIsMore = false;
			moreRl.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		// Every resume reloads page 1. isRefresh is set here, so this response replaces the old
		// rows.
		pageNo = 1;
		isRefresh = true;
		queryAccountDetail(1);
		super.onResume();
	}

	@Override
	protected void onStart() {
		// Only resets the flags. The page-1 request itself is made in onResume, which follows
		// onStart.
		pageNo = 1;
		isRefresh = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Stops paging until the next page-1 reply sets dealIsMore again.
		dealIsMore = false;
		isRefresh = false;
		super.onStop();
	}
}
