/*
 * Backs an Android list of payment and order records that are expected newest first, with the rows
 * grouped by month and a pinned header naming the month. Construction takes the current month,
 * today's and yesterday's dates, a count of items per month and the month labels, and builds a
 * SectionIndexer2 from the counts and labels; updateList repeats most of this for a new list.
 * getView picks one of three row layouts through getItemViewType and reuses the holders stored as
 * view tags. It fills each row's name, time, amount, icon and state, and shows a month header
 * where a row's month differs from the row before it. getPinnedHeaderState leaves a state, a
 * section position and a flag in fields, and configurePinnedHeader then reads them, so the two
 * share state between calls.
 */
package com.welbera.chinaums.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbera.listview.PinnedReFreshHeaderListView;
import cn.welbera.listview.SectionIndexer2;
import cn.welbera.util.ServerUrls;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.IResponseGroupBuyItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OrderPayAdapter extends BaseAdapter implements PinnedReFreshHeaderListView.PinnedHeaderAdapter {
	/**
	 * View type ids returned by getItemViewType. Android requires them to lie from 0 to
	 * getViewTypeCount() - 1, and VIEW_TYPE is that count.
	 */
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;
	final int VIEW_TYPE = 3;
	/**
	 * Checked by getPinnedHeaderState; -1 means no stored position.
	 */
	private int mLocationPosition = -1;
	/**
	 * Section labels run from the current month at index 0 backwards, as the orders do (newest
	 * first). This matches the index order of getCounts, so both arrays must keep the same layout.
	 */
	String[] sections = new String[] { "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1" };
	/** Month at construction. The sections run from it backwards, and it does not change later. */
	int firstMonth;
	/**
	 * Section of the current row, written by getPinnedHeaderState.
	 */
	int mySection;
	/**
	 * First row of the section after the current one, or -1 from the indexer.
	 * configurePinnedHeader compares the row it is given against this value.
	 */
	int nextSectionPosition;
	/**
	 * Item counts per month, in the same index order as sections. They are computed only in the
	 * constructor and updateList.
	 */
	private int[] counts;
	/**
	 * Last value returned by getPinnedHeaderState (0, 1 or 2). configurePinnedHeader uses it to
	 * decide whether to relabel at the first row of the next section.
	 */
	int state = 1;
	/**
	 * Reset to true on each getPinnedHeaderState call and set false only in its first-row case.
	 * While it is false, configurePinnedHeader writes no header text.
	 */
	boolean isNeed = true;
	/**
	 * Current month as "yyyy-MM", compared against the first seven characters of orderTime.
	 */
	String nowData;
	/**
	 * Today and yesterday as "yyyy-MM-dd". They are fixed at construction and refreshed only by
	 * updateList.
	 */
	String toDay;
	String yesterDay;
	private SectionIndexer2 mIndexer;
	private Context mcontext;
	private LayoutInflater inflater;
	/**
	 * Kept by reference to the caller's list. Changes to it show in getView, but counts and
	 * mIndexer stay as they were until updateList.
	 */
	private ArrayList<IResponseGroupBuyItem> mlist;

	/**
	 * Order matters here: firstMonth and mlist must be set before getCounts, which rotates by
	 * firstMonth, and sections and counts must both be ready before the indexer is built.
	 */
	@SuppressLint("SimpleDateFormat")
	public OrderPayAdapter(Activity activity, ArrayList<IResponseGroupBuyItem> list) {
		nowData = new SimpleDateFormat("yyyy-MM").format(new Date());
		// Characters 5 onward of "yyyy-MM" hold the month, so "2023-03" gives 3.
		firstMonth = Integer.parseInt(nowData.substring(5));
		toDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		mcontext = activity;
		inflater = LayoutInflater.from(mcontext);
		mlist = list;
		counts = getCounts();
		setSections();
		mIndexer = new SectionIndexer2(sections, counts);
		// Subtracting a day through Calendar crosses month and year boundaries, so on 1 March
		// yesterday becomes the last day of February.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		yesterDay = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

	}

	// Returns true when the month of date0 is later than the month of date1.
	private boolean comparesMonth(String date0, String date1) {
		// Splitting "2023-03-15 10:20" on "-" gives ["2023", "03", "15 10:20"], so only the year
		// and the month are compared and the day is ignored.
		String parts0[] = date0.split("-");
		String parts1[] = date1.split("-");
		if (Integer.parseInt(parts0[0]) > Integer.parseInt(parts1[0])) {
			return true;
		} else if (Integer.parseInt(parts0[0]) < Integer.parseInt(parts1[0])) {
			return false;
		} else if (parts0[0].equals(parts1[0])) {
			if (!parts0[1].equals(parts1[1])) {
				if (parts0[1].substring(0, 1).equals("0")) {
					parts0[1] = parts0[1].substring(1, 2);
				}
				if (parts1[1].substring(0, 1).equals("0")) {
					parts1[1] = parts1[1].substring(1, 2);
				}
			}
			// Months are compared as numbers. "2023-03" against "2023-02" gives true, while equal
			// months or an earlier date0 month give false, so the result is true only for a
			// strictly later month.
			if (Integer.parseInt(parts0[1]) > Integer.parseInt(parts1[1])) {
				return true;
			} else if (parts0[1].equals(parts1[1])) {
				return false;
			}
		}
		return false;
	}

	// Counts items per month; index 0 is firstMonth, then the months before it, as in sections.
	private int[] getCounts() {
		// Month digits are characters 5 to 7 of orderTime, and month m is first stored at index
		// 12 - m, then rotated to start at firstMonth. A value outside "01" to "12" is not counted.
		int[] monthCounts = new int[12];
		int count = mlist.size();
		for (int i = 0; i < count; i++) {
			// Needs orderTime to have at least seven characters. A shorter string makes substring
			// throw StringIndexOutOfBoundsException.
			if (mlist.get(i).orderTime.substring(5, 7).equals("01")) {
				monthCounts[11] += 1;
			} else if (mlist.get(i).orderTime.substring(5, 7).equals("02")) {
				monthCounts[10] += 1;
			} else if (mlist.get(i).orderTime.substring(5, 7).equals("03")) {
				monthCounts[9] += 1;
			} else if (mlist.get(i).orderTime.substring(5, 7).equals("04")) {
				monthCounts[8] += 1;
			} else if (mlist.get(i).orderTime.substring(5, 7).equals("05")) {
				monthCounts[7] += 1;
			} else if (mlist.get(i).orderTime.substring(5, 7).equals("06")) {
				monthCounts[6] += 1;
			} else if (mlist.get(i).orderTime.substring(5, 7).equals("07")) {
				monthCounts[5] += 1;
			} else if (mlist.get(i).orderTime.substring(5, 7).equals("08")) {
				monthCounts[4] += 1;
			} else if (mlist.get(i).orderTime.substring(5, 7).equals("09")) {
				monthCounts[3] += 1;
			} else if (mlist.get(i).orderTime.substring(5, 7).equals("10")) {
				monthCounts[2] += 1;
			} else if (mlist.get(i).orderTime.substring(5, 7).equals("11")) {
				monthCounts[1] += 1;
			} else if (mlist.get(i).orderTime.substring(5, 7).equals("12")) {
				monthCounts[0] += 1;
			}
		}
		int[] rotated = new int[12];
		for (int i = 0; i < 12; i++) {
			// With firstMonth 3, rotated[0] takes monthCounts[9] (March), rotated[1] takes
			// monthCounts[10] (February) and rotated[3] takes monthCounts[0] (December).
			rotated[i] = monthCounts[(12 - firstMonth + i) % 12];
		}
		return rotated;
	}

	/**
	 * Looks up the row's child views once and stores the holder as the view's tag. getView casts
	 * this tag back when the row is recycled.
	 */
	private void initViewHolder(final View convertView, LayoutHolder holder) {
		// Base row height is 10% of ServerUrls.screenHeight. A row that shows the month
		// header grows to 16%.
		convertView.setLayoutParams(new AbsListView.LayoutParams(ServerUrls.screenWidth, (int) (ServerUrls.screenHeight * 0.1)));
		holder.showMonth = (LinearLayout) convertView.findViewById(R.id.show_month);
		holder.imgView = (ImageView) convertView.findViewById(R.id.id_activity_mybill_img);
		holder.tvPay_orderName = (TextView) convertView.findViewById(R.id.id_activity_mybill_business_name);
		holder.tvOrder_time = (TextView) convertView.findViewById(R.id.id_activity_mybill_time_value);
		holder.tvPay_state = (TextView) convertView.findViewById(R.id.id_activity_mybill_status_value);
		holder.tvMoney = (TextView) convertView.findViewById(R.id.id_activity_mybill_yuan_value);
		holder.tvMonth = (TextView) convertView.findViewById(R.id.id_activity_mybill_month);
		// The month strip starts hidden; getView and setViewHolder show it only on rows that begin
		// a month.
		holder.showMonth.setVisibility(View.GONE);
		convertView.setTag(holder);
	}

	/**
	 * Exact string match, so the argument must be the "yyyy-MM-dd" prefix of orderTime.
	 */
	private boolean isToDay(String date) {
		if (date.equals(toDay)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isYesterDay(String date) {
		if (date.equals(yesterDay)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A recycled row may still show a month header and the taller height from an earlier position.
	 * Resetting both here stops them from carrying over to a row that starts no month.
	 */
	private void setConvertView(final View convertView, LayoutHolder holder) {
		holder.showMonth.setVisibility(View.GONE);
		convertView.setLayoutParams(new AbsListView.LayoutParams(ServerUrls.screenWidth, (int) (ServerUrls.screenHeight * 0.1)));
	}

	private void setSections() {
		int len = sections.length;
		for (int i = 0; i < len; i++) {
			// The "+ 24" keeps the value positive before the modulo when i passes firstMonth - 1.
			sections[i] = String.valueOf((firstMonth - 1 - i + 24) % 12 + 1);
			// The current month's label becomes "本". With nowData "2023-03", the labels run 3, 2,
			// 1, 12, ..., 4 and sections[0] changes from "3" to "本", so the header reads "本月".
			if (Integer.parseInt(nowData.substring(5)) == Integer.parseInt(sections[i])) {
				sections[i] = "本";
			}
		}
	}

	/**
	 * Fills TYPE_2 and TYPE_3 rows. Apart from the product-name branch, it matches the TYPE_1 code
	 * in getView.
	 */
	private void setViewHolder(int i, View convertView, LayoutHolder holder, IResponseGroupBuyItem mallPayStreamJson) {
		// getView calls this only for types that getItemViewType gives to operType 39 or 36, so
		// from getView this branch is always the one taken. The text shown is "消费" (spending).
		if (39 == mallPayStreamJson.operType || 36 == mallPayStreamJson.operType) {
			holder.tvPay_orderName.setText("消费");
		} else {
			if (TextUtils.isEmpty(mallPayStreamJson.productName)) {
				holder.tvPay_orderName.setText(Common.setTitle(mallPayStreamJson.operType, mallPayStreamJson.billNo));
			} else {
				holder.tvPay_orderName.setText(mallPayStreamJson.productName);
			}
		}
		// Expects orderTime as "yyyy-MM-dd", a space, then a time; characters 0 to 10 give the
		// date.
		String orderTime = mallPayStreamJson.orderTime.substring(0, 10);
		if (isToDay(orderTime)) {
			// The first five characters of the time part give "HH:mm", after the prefix "今天"
			// (today); the next branch uses "昨天" (yesterday).
			holder.tvOrder_time.setText("今天" + mallPayStreamJson.orderTime.split(" ")[1].substring(0, 5));
		} else if (isYesterDay(orderTime)) {
			holder.tvOrder_time.setText("昨天" + mallPayStreamJson.orderTime.split(" ")[1].substring(0, 5));
		} else {
			// Older dates show month-day with a leading month zero dropped: "2023-03-15" shows
			// "3-15" and "2023-11-05" shows "11-05".
			if (mallPayStreamJson.orderTime.substring(5, 6).charAt(0) == '0') {
				holder.tvOrder_time.setText(mallPayStreamJson.orderTime.substring(6, 10));
			} else {
				holder.tvOrder_time.setText(mallPayStreamJson.orderTime.substring(5, 10));
			}
		}

		View deliverLine = convertView.findViewById(R.id.deliver);
		// A new LinearLayout.LayoutParams is copied from the divider's current params, so only the
		// margins change.
		LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(deliverLine.getLayoutParams());
		// The divider spans the full width on the last row and on a row whose next row falls in an
		// earlier month; otherwise it is indented 40 pixels.
		if (i == mlist.size() - 1) {
			LayoutParams.setMargins(0, 0, 0, 0);
		} else if (i + 1 < mlist.size()) {
			boolean isNextMonth = comparesMonth(mallPayStreamJson.orderTime, getItem(i + 1).orderTime);
			if (isNextMonth) {
				LayoutParams.setMargins(0, 0, 0, 0);
			} else {
				LayoutParams.setMargins(40, 0, 0, 0);
			}
		}
		convertView.findViewById(R.id.deliver).setLayoutParams(LayoutParams);
		// The amount is always shown with a leading minus sign.
		holder.tvMoney.setText("-" + Common.moneyTran(mallPayStreamJson.orderamt, 1));
		holder.tvMoney.getPaint().setFakeBoldText(true);
		holder.imgView.setImageResource(Common.getDrawable(mallPayStreamJson.operType));
		// Row 0 always opens a group. It shows "本月" (this month) when its yyyy-MM equals nowData,
		// the bare month for the current year, and "yyyy-MM" plus "月" for other years.
		if (i == 0) {
			holder.tvMonth.getPaint().setFakeBoldText(true);
			if (nowData.equals(mallPayStreamJson.orderTime.subSequence(0, 7))) {
				holder.tvMonth.setText("本月");
			} else {
				if (mallPayStreamJson.orderTime.substring(0, 4).equals(nowData.substring(0, 4))) {
					String nowMonth = mallPayStreamJson.orderTime.substring(5, 7);
					if (nowMonth.charAt(0) == '0') {
						holder.tvMonth.setText(nowMonth.charAt(1) + "月");
					} else {
						holder.tvMonth.setText(nowMonth + "月");
					}
				} else {
					holder.tvMonth.setText(mallPayStreamJson.orderTime.substring(0, 7) + "月");
				}
			}
			holder.showMonth.setVisibility(View.VISIBLE);
			holder.showMonth.setLayoutParams(new LinearLayout.LayoutParams(ServerUrls.screenWidth, (int) (ServerUrls.screenHeight * 0.06)));
			// A header row is 16% of the screen height: 10% for the base row plus 6% for the month
			// strip.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ServerUrls.screenWidth, (int) (ServerUrls.screenHeight * 0.16)));
		} else {
			// A header appears where the previous row is in a later month. For example, a row from
			// "2023-02" under a row from "2023-03" starts the February group.
			if ((comparesMonth(getItem(i - 1).orderTime, mallPayStreamJson.orderTime))) {
				holder.tvMonth.getPaint().setFakeBoldText(true);
				if (mallPayStreamJson.orderTime.substring(0, 4).equals(nowData.substring(0, 4))) {
					String nowMonth = mallPayStreamJson.orderTime.substring(5, 7);
					if (nowMonth.charAt(0) == '0') {
						holder.tvMonth.setText(nowMonth.charAt(1) + "月");
					} else {
						holder.tvMonth.setText(nowMonth + "月");
					}
				} else {
					holder.tvMonth.setText(mallPayStreamJson.orderTime.substring(0, 7) + "月");
				}
				holder.showMonth.setVisibility(View.VISIBLE);
				holder.showMonth.setLayoutParams(new LinearLayout.LayoutParams(ServerUrls.screenWidth, (int) (ServerUrls.screenHeight * 0.06)));
				convertView.setLayoutParams(new AbsListView.LayoutParams(ServerUrls.screenWidth, (int) (ServerUrls.screenHeight * 0.16)));
			}
		}

		// Colour and label both come from the record's state through Common.
		holder.tvPay_state.setTextColor(Common.getPaymentStateColor(mcontext, mallPayStreamJson.state));
		holder.tvPay_state.setText("" + Common.getOrderState(mallPayStreamJson.state));
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int realPosition = position;
		int section = mIndexer.getSectionForPosition(realPosition);

		if (section >= 0 && isNeed) {
			// For an ordinary row, the header shows the label of the row's own section.
			if (realPosition != nextSectionPosition) {
				String title = (String) mIndexer.getSections()[section];
				TextView textView = (TextView) header.findViewById(R.id.head_text);
				textView.getPaint().setFakeBoldText(true);
				// In the current year the label plus "月" is shown, so "本" becomes "本月"; in other
				// years the header shows the item's own "yyyy-MM" instead.
				if (mlist.get(position).orderTime.substring(0, 4).equals(nowData.substring(0, 4))) {
					textView.setText(title + "月");
				} else {
					textView.setText(mlist.get(position).orderTime.substring(0, 7) + "月");
				}
			} else if (state != 0) {
				String title = (String) mIndexer.getSections()[section - 1];
				TextView textView = (TextView) header.findViewById(R.id.head_text);
				textView.getPaint().setFakeBoldText(true);
				if (mlist.get(position).orderTime.substring(0, 4).equals(nowData.substring(0, 4))) {
					textView.setText(title + "月");
				} else {
					textView.setText(mlist.get(position).orderTime.substring(0, 7) + "月");
				}
			}
		}

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no positions are requested.
		return mlist != null ? mlist.size() : 0;
	}

	@Override
	public IResponseGroupBuyItem getItem(int position) {
		return mlist != null ? mlist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Rows with operType 39 or 36 are TYPE_2 when merchantName is non-empty and TYPE_3 when it
		// is empty; all other rows are TYPE_1.
		IResponseGroupBuyItem item = getItem(position);
		if (39 == item.operType || 36 == item.operType)
			if (!TextUtils.isEmpty(item.merchantName)) {
				return TYPE_2;
			} else {
				return TYPE_3;
			}
		else
			return TYPE_1;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		isNeed = true;
		// Positions here are shifted down by one. Position 0 gives -1 and state 0.
		int realPosition = position - 1;
		if (realPosition < 0 || (mLocationPosition != -1 && mLocationPosition == realPosition)) {
			state = 0;
			return 0;
		}
		mLocationPosition = -1;
		if (realPosition != 0) {
			mySection = mIndexer.getSectionForPosition(realPosition);
			nextSectionPosition = mIndexer.getPositionForSection(mySection + 1);
			// If the indexer puts the next section at row 5, realPosition 4 is the last row before
			// it and gets state 2; other rows get state 1.
			if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
				state = 2;
				return 2;
			}
			state = 1;
			return 1;
		} else {
			// For realPosition 0, the section is looked up with the unshifted position. When the
			// result is 1, isNeed turns false and configurePinnedHeader leaves the header text
			// alone for this call.
			int section = mIndexer.getSectionForPosition(position);
			nextSectionPosition = mIndexer.getPositionForSection(section + 1);
			if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
				state = 2;
				return 2;
			}
			state = 1;
			isNeed = false;
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutHolder holder = null;
		LayoutHolder2 holder2 = null;
		LayoutHolder3 holder3 = null;
		int type = getItemViewType(position);
		// With no view to reuse, the layout for the type is inflated and a holder of the matching
		// class is stored as its tag.
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				convertView = inflater.inflate(R.layout.chinaums_va_deal_detail_item, parent, false);
				holder = new LayoutHolder();
				initViewHolder(convertView, holder);
				break;
			case TYPE_2:
				convertView = inflater.inflate(R.layout.chinaums_va_deal_detail_item_pos_remote, parent, false);
				holder2 = new LayoutHolder2();
				// The shop-name view is found before initViewHolder, which stores holder2 as the
				// tag.
				holder2.tvOrder_shopName = (TextView) convertView.findViewById(R.id.id_activity_mybill_shopname_value);
				initViewHolder(convertView, holder2);
				break;
			case TYPE_3:
				convertView = inflater.inflate(R.layout.chinaums_va_deal_detail_item_nomerchantname, parent, false);
				holder3 = new LayoutHolder3();
				initViewHolder(convertView, holder3);
				break;
			default:
				break;
			}
		} else {
			// Android passes back only views of the same type, so each cast matches the holder
			// class stored at inflation.
			switch (type) {
			case TYPE_1:
				holder = (LayoutHolder) convertView.getTag();
				setConvertView(convertView, holder);
				break;
			case TYPE_2:
				holder2 = (LayoutHolder2) convertView.getTag();
				setConvertView(convertView, holder2);
				break;
			case TYPE_3:
				holder3 = (LayoutHolder3) convertView.getTag();
				setConvertView(convertView, holder3);
				break;
			default:
				break;
			}
		}
		switch (type) {
		case TYPE_1:
			// TYPE_1 is filled inline with the same rules as setViewHolder, except that the name
			// is always the product name or the title from Common.
			IResponseGroupBuyItem mallPayStreamJson = getItem(position);

			if (TextUtils.isEmpty(mallPayStreamJson.productName)) {
				holder.tvPay_orderName.setText(Common.setTitle(mallPayStreamJson.operType, mallPayStreamJson.billNo));
			} else {
				holder.tvPay_orderName.setText(mallPayStreamJson.productName);
			}

			String orderTime = mallPayStreamJson.orderTime.substring(0, 10);
			if (isToDay(orderTime)) {
				holder.tvOrder_time.setText("今天" + mallPayStreamJson.orderTime.split(" ")[1].substring(0, 5));
			} else if (isYesterDay(orderTime)) {
				holder.tvOrder_time.setText("昨天" + mallPayStreamJson.orderTime.split(" ")[1].substring(0, 5));
			} else {
				if (mallPayStreamJson.orderTime.substring(5, 6).charAt(0) == '0') {
					holder.tvOrder_time.setText(mallPayStreamJson.orderTime.substring(6, 10));
				} else {
					holder.tvOrder_time.setText(mallPayStreamJson.orderTime.substring(5, 10));
				}
			}

			View deliverLine = convertView.findViewById(R.id.deliver);
			LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(deliverLine.getLayoutParams());
			if (position == mlist.size() - 1) {
				LayoutParams.setMargins(0, 0, 0, 0);
			} else if (position + 1 < mlist.size()) {
				boolean isNextMonth = comparesMonth(mallPayStreamJson.orderTime, getItem(position + 1).orderTime);
				if (isNextMonth) {
					LayoutParams.setMargins(0, 0, 0, 0);
				} else {
					LayoutParams.setMargins(40, 0, 0, 0);
				}
			}
			convertView.findViewById(R.id.deliver).setLayoutParams(LayoutParams);
			holder.tvMoney.setText("-" + Common.moneyTran(mallPayStreamJson.orderamt, 1));
			holder.tvMoney.getPaint().setFakeBoldText(true);
			holder.imgView.setImageResource(Common.getDrawable(mallPayStreamJson.operType));

			if (position == 0) {
				holder.tvMonth.getPaint().setFakeBoldText(true);
				if (nowData.equals(mallPayStreamJson.orderTime.subSequence(0, 7))) {
					holder.tvMonth.setText("本月");
				} else {
					if (mallPayStreamJson.orderTime.substring(0, 4).equals(nowData.substring(0, 4))) {
						String nowMonth = mallPayStreamJson.orderTime.substring(5, 7);
						if (nowMonth.charAt(0) == '0') {
							holder.tvMonth.setText(nowMonth.charAt(1) + "月");
						} else {
							holder.tvMonth.setText(nowMonth + "月");
						}
					} else {
						holder.tvMonth.setText(mallPayStreamJson.orderTime.substring(0, 7) + "月");
					}
				}
				holder.showMonth.setVisibility(View.VISIBLE);
				holder.showMonth.setLayoutParams(new LinearLayout.LayoutParams(ServerUrls.screenWidth, (int) (ServerUrls.screenHeight * 0.06)));
				convertView.setLayoutParams(new AbsListView.LayoutParams(ServerUrls.screenWidth, (int) (ServerUrls.screenHeight * 0.16)));

			} else {
				if ((comparesMonth(getItem(position - 1).orderTime, mallPayStreamJson.orderTime))) {
					holder.tvMonth.getPaint().setFakeBoldText(true);
					if (mallPayStreamJson.orderTime.substring(0, 4).equals(nowData.substring(0, 4))) {
						String nowMonth = mallPayStreamJson.orderTime.substring(5, 7);
						if (nowMonth.charAt(0) == '0') {
							holder.tvMonth.setText(nowMonth.charAt(1) + "月");
						} else {
							holder.tvMonth.setText(nowMonth + "月");
						}
					} else {
						holder.tvMonth.setText(mallPayStreamJson.orderTime.substring(0, 7) + "月");
					}
					holder.showMonth.setVisibility(View.VISIBLE);
					holder.showMonth.setLayoutParams(new LinearLayout.LayoutParams(ServerUrls.screenWidth, (int) (ServerUrls.screenHeight * 0.06)));
					convertView.setLayoutParams(new AbsListView.LayoutParams(ServerUrls.screenWidth, (int) (ServerUrls.screenHeight * 0.16)));
				}
			}

			holder.tvPay_state.setTextColor(Common.getPaymentStateColor(mcontext, mallPayStreamJson.state));
			holder.tvPay_state.setText("" + Common.getOrderState(mallPayStreamJson.state));
			break;
		case TYPE_2:
			IResponseGroupBuyItem mallPayStreamJson2 = getItem(position);
			// Only TYPE_2 rows have a shop name; the rest is filled as for TYPE_3.
			holder2.tvOrder_shopName.setText(mallPayStreamJson2.merchantName);
			setViewHolder(position, convertView, holder2, mallPayStreamJson2);
			break;
		case TYPE_3:
			IResponseGroupBuyItem mallPayStreamJson3 = getItem(position);
			setViewHolder(position, convertView, holder3, mallPayStreamJson3);
			break;
		default:
			break;
		}
		return convertView;

	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	/**
	 * Replaces the list and rebuilds the counts, the indexer and the date strings. The section
	 * labels and firstMonth stay as set at construction.
	 */
	public void updateList(ArrayList<IResponseGroupBuyItem> list) {
		mlist = list;
		counts = getCounts();
		mIndexer = new SectionIndexer2(sections, counts);
		nowData = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new java.util.Date());
		toDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		yesterDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());

	}

	/**
	 * An empty subclass that gives TYPE_3 rows their own holder class for the tag cast in getView.
	 */
	class LayoutHolder3 extends LayoutHolder {
	}

	class LayoutHolder2 extends LayoutHolder {
		TextView tvOrder_shopName;
	}

	/**
	 * Views looked up once per inflated row, so filling a row needs no further findViewById calls
	 * on them.
	 */
	class LayoutHolder {
		LinearLayout showMonth;
		ImageView imgView;
		TextView tvPay_orderName, tvOrder_time, tvPay_state, tvMonth, tvMoney;
	}
}
