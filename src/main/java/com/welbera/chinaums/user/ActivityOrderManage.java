/*
 * Shows the signed-in user's order list ten rows per page, filtered by a category picked from a
 * grid popup under the title. Each fetch builds a request with requestData and sends it through
 * getTuanGouList on an InfoTask. The reply comes back through listCallBack into update, which
 * appends to the shared static paylist and refreshes the adapter, the footer and the pinned month
 * header. Pull-to-refresh, reaching the end of the list, picking a category and onResume all reset
 * or advance orderPageNo before taking this same path, and failures step the page back. Tapping a
 * row opens the order in a web view screen as JSON, and a long press offers deletion, whose reply
 * removes the row at delPosition.
 */
package com.welbera.chinaums.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.dynamicengine.WebViewCommon;
import cn.welbera.listview.PinnedReFreshHeaderListView;
import cn.welbera.listview.RefreshableListView;
import cn.welbera.util.FileIoTool;
import cn.welbera.util.ServerUrls;

import com.lanberix.chinaums.ContentTab;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.adapter.OrderPayAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.IRequestOrderCommonInfo;
import com.welbera.chinaums.user.request.IRequestOrderDelete;
import com.welbera.chinaums.user.response.IResponseGroupBuyBean;
import com.welbera.chinaums.user.response.IResponseGroupBuyItem;
import com.welbera.chinaums.user.response.ResponsePublicParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 订单管理
 * 
 */
public class ActivityOrderManage extends BasicActivity implements
		DialogInterface.OnCancelListener, View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Static flag set just before opening the order detail screen; while it is true,
	 * sendRequestDataList skips reloading, so coming back keeps the current list. Nothing in this
	 * class sets it back to false.
	 */
	public static boolean isRequestOneTime = false;
	private ImageView back;
	private ImageView imHome;

	private FrameLayout mTitleLayout; // 头布局
	LinearLayout mLayoutNoOrder;
	PinnedReFreshHeaderListView orderListView;

	private View main, footView;
	OrderPayAdapter payAdapter;
	/**
	 * Static list that backs the adapter; onCreate creates it, and click handlers turn a list
	 * position into an index here by subtracting one when the position is above zero.
	 */
	public static ArrayList<IResponseGroupBuyItem> paylist;
	/**
	 * Static holder for the order last tapped or picked for deletion.
	 */
	public static IResponseGroupBuyItem item;
	TextView title;
	/**
	 * Category labels shown in the popup grid; index 0 is also the first title and the first value
	 * of select, and getOperType turns each label into an operation type code.
	 */
	final String strArr[] = { "全部", "刷卡还款", "手机充值", "卡卡转账", "帐单号支付",
			"本地生活", "帐户充值", "帐户提现", "帐户转账", "在线还款" };
	ImageView imageView; // 倒三角符号
	ImageView bg;
	private LinearLayout title_down_arrow; // 点击下拉
	PopupWindow popMenu;
	private View view; // 分页中用到的

	String select = "全部";
	/**
	 * One-based page counter; raised before a load-more request and lowered again on failure, so a
	 * retry asks for the same page.
	 */
	int orderPageNo = 1;
	/**
	 * Guards onLastLoad: it is cleared as soon as a load starts, so repeated end-of-list events
	 * send no duplicate requests, and set again by setFooter or on failure.
	 */
	boolean haveMoreOrder = false; // 判断是否有更多
	RelativeLayout moreOrderUpdateLayout; // 点击载入更多布局
	/**
	 * When true, the next successful reply clears paylist before appending, so it replaces the
	 * rows instead of extending them.
	 */
	boolean isRefresh = false; // 是否是下拉刷新
	/**
	 * True at start and after any failure; sendRequestDataList then takes the refresh path, which
	 * keeps the old rows until a reply arrives, instead of clearing at once.
	 */
	boolean isUpdateError = true; // 网络出错时，点击切换时，是否更新列表标识
	FrameLayout mOrderListLayout;
	/**
	 * Index in paylist of the order waiting for delete confirmation; read when the delete reply
	 * arrives.
	 */
	int delPosition = 0;

	ICallBack listCallBack = new ICallBack() {
		@Override
		public void handleData(byte[] obj) {
			// Stops the pull-to-refresh header before the reply is handled, on success and on
			// failure alike.
			if (orderListView.isRefreshing())
				orderListView.resetHeader();
			handleResponse(obj, update);
		}
	};

	IUpdateData update = new IUpdateData() {

		@Override
		public void updateUi(Object obj) {

			IResponseGroupBuyBean groupBuy = UserResponseParser
					.parseGroupBuyBean(parseEncryptedJson(obj));

			// On a refresh the list is cleared only now, so the old rows stay visible while the
			// request is running.
			if (isRefresh) {// 下拉刷新
				paylist.clear();
				isRefresh = false;
				isUpdateError = false;
			}

			// Taken when the server reports records or earlier pages already hold rows; for
			// example, a page 2 reply with a zero count while 10 rows are loaded still lands here,
			// updates the footer and keeps the list shown.
			if (groupBuy.result && (groupBuy.recordCount != 0
					|| paylist.size() > 0)) {

				setFooter(groupBuy.pageNo, groupBuy.pageSumCount);// 判断更多布局是否显示

				// A null item array ends paging, even if setFooter has just said more pages
				// remain.
				if (groupBuy.item != null)
					paylist.addAll(groupBuy.item);
				else
					haveMoreOrder = false;

				if (paylist.size() > 0) {
					mLayoutNoOrder.setVisibility(View.GONE);
					mOrderListLayout.setVisibility(View.VISIBLE);
				} else {
					mLayoutNoOrder.setVisibility(View.VISIBLE);
					mOrderListLayout.setVisibility(View.GONE);
				}
				payAdapter.updateList(paylist);
				payAdapter.notifyDataSetChanged();

				// setHead reads paylist element 0, so it must run after the append.
				setHead();

				if (isUpdateError)
					isUpdateError = false;
			} else if (groupBuy.result && groupBuy.recordCount == 0) {
				mLayoutNoOrder.setVisibility(View.VISIBLE);
				mOrderListLayout.setVisibility(View.GONE);
			} else {
				// Failed reply: flag the error, allow load-more again and step the page back; a
				// failed page 3 leaves orderPageNo at 2, so the next end-of-list event asks for
				// page 3 again.
				isUpdateError = true;
				haveMoreOrder = true;
				if (orderPageNo > 1)
					orderPageNo--;
				showToast(groupBuy.resultMessage);
			}

			// The loading footer is hidden whichever branch ran.
			moreOrderUpdateLayout.setVisibility(View.GONE);
		}

		@Override
		public void handleErrorData(String msg) {
			// Same rollback as a failed reply: error flag, load-more allowed again, page stepped
			// back.
			isUpdateError = true;
			haveMoreOrder = true;
			if (orderPageNo > 1)
				orderPageNo--;
			showToast(msg);
			moreOrderUpdateLayout.setVisibility(View.GONE);
		}
	};

	/**
	 * Builds a page request for the current user with a fixed 10 rows per page; an empty
	 * s_operType is what the category lookup gives for all orders.
	 */
	final IRequestOrderCommonInfo requestData(final int pageNo,
			final String s_operType) {
		IRequestOrderCommonInfo info = new IRequestOrderCommonInfo(s_operType);
		info.userName = UserInfo.USER_NAME;
		info.pageNo = pageNo;
		info.rowsPerPage = 10;

		return info;
	}

	/**
	 * Sets the title to the current category, then shows the layouts and starts the task only when
	 * logged in; otherwise both layouts are hidden and nothing is sent.
	 */
	final void getTuanGouList(IRequestOrderCommonInfo order) {

		title.setText(select);
		if (Common.checkLogin(this)) {
			mTitleLayout.setVisibility(View.VISIBLE);
			mOrderListLayout.setVisibility(View.VISIBLE);
			new InfoTask(this, true, listCallBack, true).execute(order);
		} else {
			mTitleLayout.setVisibility(View.GONE);
			mOrderListLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 删除订单
	 */
	final void deleteSomeOrderRequest(final String orderId) {
		// The user name is sent as customerId together with the order id; the reply goes to
		// callBackRequestDelete.
		IRequestOrderDelete orderDelete = new IRequestOrderDelete();
		orderDelete.customerId = UserInfo.USER_NAME;
		orderDelete.orderId = orderId;
		new InfoTask(this, true, callBackRequestDelete, true)
				.execute(orderDelete);
	}

	/**
	 * 删除
	 */
	ICallBack callBackRequestDelete = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			handleResponse(data, update_orderDelete);
		}

	};

	IUpdateData update_orderDelete = new IUpdateData() {

		@Override
		public void updateUi(Object obj) {
			String result = parseEncryptedJson(obj);
			ResponsePublicParse responsePublicParse = new ResponsePublicParse();
			responsePublicParse.paramJson(result);
			// Only errCode "0000" counts as success; any other code leaves the list as it is.
			if (responsePublicParse.errCode.equals("0000")) {
				showToast("删除订单成功");
				// Uses the index stored when the dialog was confirmed.
				paylist.remove(delPosition);
				payAdapter.updateList(paylist);
				payAdapter.notifyDataSetChanged();
			} else {
				showToast("删除订单失败");
			}
		}

		@Override
		public void handleErrorData(String msg) {
			showToast(msg);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing biz_time lets the next onResume log the launch event again.
		Common.biz_time = "";
	}

	/**
	 * Maps a label to its operation type code string, with several codes joined by commas; for
	 * example "卡卡转账" gives "11,12". A label with no branch, such as "全部", returns the empty
	 * string.
	 */
	final String getOperType(String type) {
		String s_operType = "";
		if (type.equals("刷卡还款")) {
			s_operType = "1";
		} else if (type.equals("手机充值")) {
			s_operType = "3";
		} else if (type.equals("卡卡转账")) {
			s_operType = "11,12";
		} else if (type.equals("帐户充值")) {
			s_operType = "31,37";
		} else if (type.equals("帐户转账")) {
			s_operType = "30";
		} else if (type.equals("帐户提现")) {
			s_operType = "32";
		} else if (type.equals("帐单号支付")) {
			s_operType = "5";
		} else if (type.equals("本地生活")) {
			s_operType = "2";
		} else if (type.equals("在线还款")) {
			s_operType = "42";
		} else if (type.equals("全部账单")) {
			s_operType = "";
		}
		return s_operType;
	}

	/**
	 * The footer is inflated once and kept in footView so the click handlers can tell it apart
	 * from order rows; it starts hidden.
	 */
	private void initListFoot(ListView orderListView) {
		footView = LayoutInflater.from(this).inflate(
				R.layout.chinaums_bottom_more, null);
		moreOrderUpdateLayout = (RelativeLayout) footView
				.findViewById(R.id.cbm_rl_layout);

		orderListView.addFooterView(footView);
		moreOrderUpdateLayout.setVisibility(View.GONE);
	}

	private void initview() {
		mLayoutNoOrder = (LinearLayout) findViewById(R.id.layout_nolist_order);
		orderListView = (PinnedReFreshHeaderListView) findViewById(R.id.ci_ilife_mygroupbuy_list_pay);
		orderListView.setDividerHeight(0);

		// Pinned header inflated against the list without attaching it; setHead writes the month
		// label into it.
		view = LayoutInflater.from(mContext).inflate(R.layout.listview_head,
				orderListView, false);

		// The adapter is built on paylist, so onCreate must create paylist before calling
		// initview.
		payAdapter = new OrderPayAdapter(this, paylist);

		initListFoot(orderListView);
		orderListView.setBaseAdapter(payAdapter);
		orderListView.setPinnedAdapter(payAdapter);
		orderListView.setOnItemClickListener(this);
		orderListView.setOnItemLongClickListener(this);
		orderListView.setPinnedHeader(view);

		orderListView
				.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Pull-to-refresh goes back to page 1 and sets isRefresh, so the reply
						// replaces the rows.
						moreOrderUpdateLayout.setVisibility(View.VISIBLE);
						orderPageNo = 1;
						isRefresh = true;
						// 获取数据

						getTuanGouList(requestData(orderPageNo,
								getOperType(select)));
					}
				});

		orderListView
				.setOnLastLoadListener(new RefreshableListView.OnLastLoadListener() {

					@Override
					public void onLastLoad() {
						// Loads the next page only when the last reply said more exist; clearing
						// the flag first stops a second trigger while this page is loading.
						if (haveMoreOrder) {
							moreOrderUpdateLayout.setVisibility(View.VISIBLE);
							haveMoreOrder = false;

							orderPageNo++;
							getTuanGouList(requestData(orderPageNo,
									getOperType(select)));
						}
					}
				});

		main = LayoutInflater.from(mContext).inflate(
				R.layout.popup_gradview, null);
		GridView gridView = (GridView) main.findViewById(R.id.gridView);

		gridView.setAdapter(new GradViewAdapter(mContext, strArr));

		// Full-width popup; the empty drawable background together with outside touch and focus
		// lets a touch outside it or the back key close it.
		popMenu = new PopupWindow(main, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置背景颜色,使用透明色
		popMenu.setBackgroundDrawable(new BitmapDrawable());

		// 设置点击菜单外部,popupWindow消失
		popMenu.setOutsideTouchable(true);
		popMenu.setFocusable(true);

		popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Turns the arrow back from 180 to 0 degrees over 300 ms and hides the dim
				// overlay, undoing showPopmenu.
				imageView.startAnimation(getRotateAnimation(180f, 0f, 300));
				bg.setVisibility(View.GONE);
			}
		});
		// 下拉列表选择事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Empty labels are ignored.
				if (!strArr[position].equals("")) {
					// The list stays hidden until setHead shows it after a non-empty reply.
					orderListView.setVisibility(View.INVISIBLE);
					orderPageNo = 1;

					select = strArr[position];

					// Old rows are cleared at once so rows from two categories never mix.
					paylist.clear();
					payAdapter.updateList(paylist);
					payAdapter.notifyDataSetChanged();

					moreOrderUpdateLayout.setVisibility(View.GONE);

					getTuanGouList(requestData(orderPageNo,
							getOperType(select)));

					popMenu.dismiss();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.chinaums_orderlist_manage);

		bg = (ImageView) findViewById(R.id.bg);
		// Alpha 100 of 255 makes the overlay a partial dim.
		bg.getBackground().setAlpha(100);
		mTitleLayout = (FrameLayout) findViewById(R.id.cnml_navigater);
		mOrderListLayout = (FrameLayout) findViewById(R.id.layout_order);
		title_down_arrow = (LinearLayout) findViewById(R.id.title_down_arrow);

		imageView = (ImageView) findViewById(R.id.title_down);
		imageView.setVisibility(View.VISIBLE);
		// Both stay hidden until getTuanGouList finds the user logged in.
		mTitleLayout.setVisibility(View.GONE);
		mOrderListLayout.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.uptl_title);
		title.setText(strArr[0]);
		title.setClickable(true);
		title.setOnClickListener(this);
		title_down_arrow.setOnClickListener(this);
		// Must exist before initview builds the adapter on it.
		paylist = new ArrayList<IResponseGroupBuyItem>();
		back = (ImageView) findViewById(R.id.uptl_return);
		back.setVisibility(View.VISIBLE);

		imHome = (ImageView) findViewById(R.id.uptl_home);
		if (imHome != null) {
			imHome.setVisibility(View.GONE);
			imHome.setOnClickListener(this);
		}

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs the launch event only while biz_time holds another value; onDestroy clears it.
		if (!Common.biz_time.equals("BIZ-NATIONAL-ZHANGDAN_launch")) {
			Common.onEvent(mContext, "BIZ-NATIONAL-ZHANGDAN_launch", null);
			Common.biz_time = "BIZ-NATIONAL-ZHANGDAN_launch";
		}
		if (Common.checkLogin(this, true)) {
			sendRequestDataList();
		}
	}

	private void sendRequestDataList() {
		// Skips reloading when coming back from the order detail screen.
		if (isRequestOneTime == false) {
			// After a good load the list is cleared at once and page 1 fetched; after an error the
			// refresh path keeps the rows until the reply.
			if (!isUpdateError) {
				orderPageNo = 1;
				paylist.clear();
				payAdapter.updateList(paylist);
				payAdapter.notifyDataSetChanged();
				moreOrderUpdateLayout.setVisibility(View.GONE);

				getTuanGouList(requestData(orderPageNo, getOperType(select)));
			} else {
				orderPageNo = 1;
				isRefresh = true;
				getTuanGouList(requestData(orderPageNo, getOperType(select)));
			}
		}
	}

	@Override
	protected void onStop() {
		// Stops load-more until a new reply arrives and keeps a later reply from clearing the list
		// as a refresh.
		haveMoreOrder = false;
		isRefresh = false;
		super.onStop();
	}

	/**
	 * 设置listview脚跟
	 */
	final void setFooter(int pageNo, int totalPageNo) {
		// For example, page 2 of 5 shows the footer and allows more; page 5 of 5 hides it.
		if (totalPageNo > pageNo) {
			haveMoreOrder = true;
			moreOrderUpdateLayout.setVisibility(View.VISIBLE);
		} else {
			haveMoreOrder = false;
			moreOrderUpdateLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置分页头
	 */
	final void setHead() {
		// Compares the current yyyy-MM with the first 7 characters of the first order's orderTime:
		// the same month shows 本月, otherwise the month digits at index 5 to 7 with any leading
		// zero dropped, so "03" gives "3月". It expects orderTime to begin in that yyyy-MM form.
		if (paylist.size() > 0) {
			orderListView.setVisibility(View.VISIBLE);
			String date = new SimpleDateFormat("yyyy-MM", Locale.getDefault())
					.format(new Date());
			TextView headtele = (TextView) view.findViewById(R.id.head_text);
			headtele.getPaint().setFakeBoldText(true);
			if (date.equals(paylist.get(0).orderTime.subSequence(0, 7))) {
				((TextView) view.findViewById(R.id.head_text)).setText("本月");
			} else {
				String m = paylist.get(0).orderTime.substring(5, 7);
				if (m.charAt(0) == '0') {
					((TextView) view.findViewById(R.id.head_text)).setText(m
							.charAt(1) + "月");
				} else {
					((TextView) view.findViewById(R.id.head_text))
							.setText(m + "月");
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// Footer clicks are ignored; positions 0 and 1 both map to paylist index 0.
		if (itemView != footView) {
			if (position > 0) {
				position = position - 1;
			}
			item = paylist.get(position);

			Intent intent = new Intent();
			intent.putExtra("bizResurl", FileIoTool.resolvePath(this,
					"BizApp/BIZ-ORDER-001/index.op"));
			try {

				// Order fields go to the web view through the static WebViewCommon fields, not
				// through the intent.
				JSONObject obj = new JSONObject();
				obj.put("msgType", item.channelID);
				obj.put("currencyCode", item.currency);
				obj.put("MerchantId", item.merchantId);
				obj.put("amount", item.orderamt);
				obj.put("orderId", item.orderid);
				obj.put("orderTime", item.orderTime);
				obj.put("payState", item.payState);
				obj.put("platTime", item.platTime);
				obj.put("MerchantName", item.shopName);
				obj.put("state", item.state);
				obj.put("TerminalId", item.terminalId);
				obj.put("customerId", item.userName);
				obj.put("operType", "" + item.operType);
				obj.put("productName", item.productName);
				obj.put("orderName", item.OrderName);
				obj.put("pVer", "1.0");
				obj.put("dataHeader", "CP01K1CP0000800_1006");
				obj.put("secControlInfo", "1600000000000000");
				obj.put("billNo", item.billNo);

				WebViewCommon.funID = "navToNewView";
				WebViewCommon.XMLData = obj.toString();
				// Set before leaving so onResume on return does not reload the list.
				isRequestOneTime = true;
				intent.setClass(this, WebViewCommon.class);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 长按选项
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView,
			final int position, long id) {

		if (itemView != footView) {
			// Same index shift as a tap, used only to build the dialog title.
			IResponseGroupBuyItem pressed = paylist.get(position > 0 ? position - 1 : position);
			Common.showHintDialog(
					mContext,
					null,
					Common.setTitle(pressed.operType, pressed.billNo),
					getResources().getString(R.string.delete),
					getResources().getString(R.string.cancel),
					Gravity.CENTER, new HandleDialogData() {
						@Override
						public void handle() {
							// Works out the same index again on confirm and stores it in
							// delPosition for the reply handler.
							if (position > 0) {
								item = paylist.get(position - 1);
								delPosition = position - 1;
							} else {
								item = paylist.get(position);
								delPosition = position;
							}
							deleteSomeOrderRequest(item.orderid);
						}
					}, new HandleDialogData() {

						@Override
						public void handle() {

						}
					});
		}

		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onClick(View v) {
		// Both the title and the arrow toggle the popup.
		if (v == imHome) {
			backToHomeActivity();

		} else if (v.getId() == R.id.title_down_arrow) { // 点击了下三角符号
			if (popMenu.isShowing())
				popMenu.dismiss();
			else
				showPopmenu();
		} else if (v.getId() == R.id.uptl_title) { // 点击了标题
			if (popMenu.isShowing())
				popMenu.dismiss();
			else
				showPopmenu();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode 0 is Activity.RESULT_CANCELED; on return from the login screen it switches to
		// tab 0 and shows the layouts.
		if (resultCode == 0) {
			switch (requestCode) {
			case ActivityLogin.REQUEST_CODE:
				ContentTab.tabHost.setCurrentTab(0);
				mTitleLayout.setVisibility(View.VISIBLE);
				mOrderListLayout.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open popup first and leaves the screen only when none is showing.
		if ((popMenu != null) && popMenu.isShowing())
			popMenu.dismiss();
		else
			super.onBackPressed();
	}

	final Animation getRotateAnimation(float fromDegrees, float toDegrees,
			int durationMillis) {
		// Pivots on the view's center; fillAfter keeps the end angle, so the arrow stays flipped
		// while the popup is open.
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		rotate.setDuration(durationMillis);
		rotate.setFillAfter(true);

		return rotate;
	}

	private void showPopmenu() {
		// Flips the arrow, drops the popup under the title bar and shows the dim overlay; the
		// dismiss listener undoes all three.
		imageView.startAnimation(getRotateAnimation(0f, 180f, 300));
		popMenu.showAsDropDown(mTitleLayout);
		bg.setVisibility(View.VISIBLE);
	}

	/**
	 * Each grid cell is sized to a third of the screen width and a tenth of its height, and the
	 * label TextView is kept as the view tag so reused cells skip findViewById.
	 */
	class GradViewAdapter extends BaseAdapter {

		Context context;
		String[] lst;

		public GradViewAdapter(Context context, String[] lst) {
			this.context = context;
			this.lst = lst;
		}

		@Override
		public int getCount() {
			return lst.length;
		}

		@Override
		public Object getItem(int position) {
			return lst[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.cell, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						ServerUrls.screenWidth / 3,
						ServerUrls.screenHeight / 10));
				holder = (TextView) convertView.findViewById(R.id.ItemText);
				convertView.setTag(holder);
			} else {
				holder = (TextView) convertView.getTag();
			}

			holder.setText(lst[position]);

			return convertView;
		}

	}
}
