/*
 * Binds a pinned-header list of bank cards grouped into a credit section (flag "1", placeholder
 * "5") and a debit section (flag "0", placeholder "6"), and drives card unbinding. The constructor
 * and updataList take today's day of month. They run setPositions to count the sections and fill
 * an empty one with an add-card placeholder, then rebuild the indexer that the two pinned-header
 * methods read. getView renders rows, tracks selection in each item's select field and shows
 * reminders via setWaringData. A long press stores delItem and opens a password dialog; six digits
 * start getTimeStamp, whose reply runs sendUnbindRequest, and success removes delItem and rebuilds
 * the list.
 */
package com.welbera.chinaums.common.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbera.listview.SectionIndexer2;
import cn.welbera.listview.PinnedReFreshHeaderListView;
import cn.welbera.util.ServerUrls;

import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.MyCardAddCardActivity;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.ActivityRepayWaring;
import com.welbera.chinaums.user.ActivitySecondPaySelect;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.request.RequestWeakUnbindCard;
import com.welbera.chinaums.user.response.IResponseBindCardItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondPayAdapter extends BaseAdapter implements
		PinnedReFreshHeaderListView.PinnedHeaderAdapter {
	/**
	 * Color resources for the reminder state text: BETWEEN_0_7 when 0 to 7 days remain, BETWEEN_7_
	 * when more than 7 remain, AFTER for overdue and NORMAL for the billing-day countdown.
	 */
	private int BETWEEN_0_7 = R.color.coming_bg_color;
	private int BETWEEN_7_ = R.color.between_bg_color;
	private int AFTER = R.color.after_bg_color;
	private int NORMAL = R.color.normal_bg_color;
	Context context;
	/**
	 * Set per debit row in getView from that row's balance, and read later in the same call to
	 * decide whether ck2 gets a click listener; as a field it keeps the most recent debit row's
	 * value between calls.
	 */
	private boolean isClickable = true;

	/**
	 * Owned and changed by the adapter: setPositions may insert placeholder items at the front or
	 * the end, and a successful unbind removes delItem from it.
	 */
	List<IResponseBindCardItem> lst = new ArrayList<IResponseBindCardItem>();
	/**
	 * Card chosen by the most recent long press; sendUnbindRequest reads its bank code and card
	 * number, and the unbind reply removes it from lst.
	 */
	IResponseBindCardItem delItem = null;

	/**
	 * Section titles, index 0 for credit and 1 for debit; mPositions holds the row count of each
	 * section in the same order.
	 */
	String sections[] = { "信用卡", "借记卡" };
	int mPositions[] = new int[2];
	private int mLocationPosition = -1;
	private SectionIndexer2 mIndexer;
	int beforePosition = -1;

	/**
	 * Password editor of the open delete dialog, kept as a field so sendUnbindRequest can encrypt
	 * its contents after the dialog has been dismissed.
	 */
	PEEditText passwordEd;
	/**
	 * what 0 starts the timestamp request and dismisses the dialog held in obj; what 1 and what 2
	 * show or hide the PIN indicator view held in obj as digits are typed or deleted.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				getTimeStamp();
				Dialog dialog = (Dialog) msg.obj;
				dialog.dismiss();
			} else if (msg.what == 1) {
				View tr = (View) msg.obj;
				tr.setVisibility(View.VISIBLE);
			} else if (msg.what == 2) {
				View tr = (View) msg.obj;
				tr.setVisibility(View.INVISIBLE);
			}
		};
	};

	public SecondPayAdapter(Context context, List<IResponseBindCardItem> lst) {
		this.context = context;
		this.lst = lst;
		// Keeps only the day of month and drops a leading zero, e.g. "03-07" becomes "07" and then
		// "7"; setWaringData compares it with the settlement and due days.
		nowDate = new SimpleDateFormat("MM-dd", Locale.getDefault())
				.format(new Date());
		nowDate = nowDate.split("-")[1];
		if (nowDate.charAt(0) == '0') {
			nowDate = nowDate.charAt(1) + "";
		}

		// setPositions must run before the indexer is built, because it fills mPositions and may
		// insert placeholder rows that shift positions.
		setPositions();
		mIndexer = new SectionIndexer2(sections, mPositions);
	}

	@Override
	public int getCount() {
		return lst.size();
	}

	@Override
	public Object getItem(int position) {
		return lst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Widget Object
	class Holder {
		/**
		 * View cache stored in each row's tag so recycled rows skip findViewById; ck1 is the
		 * credit selector, ck2 the debit selector, and head the section header strip.
		 */
		CheckBox ck1;
		CheckBox ck2;
		ImageView img;
		TextView tvCardName, tvCardTailNum;
		TextView secondPayItemHead;
		LinearLayout head;
	}

	/**
	 * Clears select value 1 on every item, so at most one credit card stays selected once the
	 * caller marks the new one.
	 */
	final void setChk1Pay() {
		int size = this.lst.size();
		for (int i = 0; i < size; i++) {
			if (this.lst.get(i).select == 1) {
				this.lst.get(i).select = 0;
			}
		}
	}

	/**
	 * Clears select value 2 only on debit items with flag "0", keeping a single debit selection;
	 * items with other flags keep their value.
	 */
	final void setChk2Pay() {
		int size = this.lst.size();
		for (int i = 0; i < size; i++) {
			if (this.lst.get(i).debitCreditFlag.equals("0")) {
				if (this.lst.get(i).select == 2) {
					this.lst.get(i).select = 0;
				}
			}
		}
	}

	class MyListener implements View.OnClickListener {
		CheckBox checkBox1;
		CheckBox checkBox2;

		public MyListener(CheckBox check1, CheckBox check2) {
			checkBox1 = check1;
			checkBox2 = check2;
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Flags "0" and "6" get the debit title and "1" and "5" the credit title; any other flag
	 * leaves the text from a recycled row unchanged.
	 */
	private void setHead(IResponseBindCardItem temp, Holder holder) {
		if (temp.debitCreditFlag.equals("0") || temp.debitCreditFlag.equals("6")) {
			holder.secondPayItemHead.setText(sections[1]); // 借记卡
		} else if (temp.debitCreditFlag.equals("1") || temp.debitCreditFlag.equals("5")) {
			holder.secondPayItemHead.setText(sections[0]); // 信用卡
		}
	}

	/**
	 * Counts credit rows (flags "1" and "5") into mPositions[0] and debit rows ("0" and "6") into
	 * mPositions[1]; other flags are not counted. topAddCount and bottomAddCount count
	 * placeholders already in lst, so running again after an unbind does not add them twice.
	 */
	private void setPositions() {
		int lines = lst.size();
		int topAddCount = 0;
		int bottomAddCount = 0;
		mPositions[0] = 0;
		mPositions[1] = 0;
		for (int i = 0; i < lines; i++) {
			if (lst.get(i).debitCreditFlag.equals("1")) {
				mPositions[0]++;
			} else if (lst.get(i).debitCreditFlag.equals("0")) {
				mPositions[1]++;
			}else if(lst.get(i).debitCreditFlag.equals("5")){
				topAddCount++;
				mPositions[0]++;
			}else if(lst.get(i).debitCreditFlag.equals("6")){
				bottomAddCount++;
				mPositions[1]++;
			}

		}
		// 列表为空
		if (mPositions[0] == 0 && mPositions[1] == 0) {
			((BasicActivity) context).findViewById(R.id.root_view).setVisibility(
					View.VISIBLE);
			((BasicActivity) context).findViewById(R.id.second_list).setVisibility(
					View.GONE);
		}
		// When lst holds exactly one placeholder of each kind there are no real cards, so the
		// empty view replaces the list and nothing more is added.
		if(bottomAddCount == 1 && topAddCount ==1){
			((BasicActivity) context).findViewById(R.id.root_view).setVisibility(
					View.VISIBLE);
			((BasicActivity) context).findViewById(R.id.second_list).setVisibility(
					View.GONE);
			return;
		}
		// A section with no rows gets a placeholder: "5" at index 0 for credit, "6" at the end for
		// debit, each counted in mPositions. Example: three debit cards and no credit give ["5",
		// d, d, d] with mPositions {1, 3}. If both placeholders were added the list had no cards
		// at all, so the empty view is shown.
		if (mPositions[0] == 0 || mPositions[1] == 0) {
			int isAdd = 0;
			if(mPositions[0] == 0){
				IResponseBindCardItem temp  = new IResponseBindCardItem();
				temp.debitCreditFlag = "5";
				lst.add(0, temp);
				
				mPositions[0] ++;
				isAdd++;
			}
			if(mPositions[1] == 0){
				IResponseBindCardItem temp  = new IResponseBindCardItem();
				temp.debitCreditFlag = "6";
				lst.add(temp);
				mPositions[1]++;
				isAdd++;
			}
			
			if(isAdd ==2){
				((BasicActivity) context).findViewById(R.id.root_view).setVisibility(
						View.VISIBLE);
				((BasicActivity) context).findViewById(R.id.second_list).setVisibility(
						View.GONE);
			}
			
		};

	}

	/**
	 * Fills the reminder texts of a credit row from three days of the month: zd from settleDate,
	 * hk from dueDate and xt from nowDate. With no invoiceAmount it counts to the due day when xt
	 * falls in the repayment window, and otherwise to the settlement day. With an amount it picks
	 * among the ordered cases below, so when days are equal the first matching case wins. Counts
	 * that cross a month end add (target - xt) days and then one month to now, and measure with
	 * daysBetween. Non-numeric day strings make Integer.valueOf throw NumberFormatException.
	 */
	private void setWaringData(IResponseBindCardItem temp, View waringLayout) {
		TextView repayMent = (TextView) waringLayout
				.findViewById(R.id.repayMent);
		TextView repayMentState = (TextView) waringLayout
				.findViewById(R.id.repayMentState);
		TextView repayMentDay = (TextView) waringLayout
				.findViewById(R.id.repayMentDay);
		int zd = Integer.valueOf(temp.settleDate);
		int hk = Integer.valueOf(temp.dueDate);
		int xt = Integer.valueOf(nowDate);
if (TextUtils.isEmpty(temp.invoiceAmount)) {
	repayMent.setText("未设置");
	// True when today lies between the settlement and due day, with the window allowed to wrap
	// past month end. Example: zd=5, hk=25, xt=10 matches the first test and shows 15 days to due
	// in the BETWEEN_7_ color; zd=20, hk=5, xt=3 matches the third test and shows 2 days.
	if (zd <= xt && xt <= hk || zd <= xt && hk <= zd || xt <= hk
			&& hk <= zd) {
		long dayL;
		if (xt <= hk) {
			dayL = hk - xt;
		} else {
			// The due day is already behind in this month, so the target is day hk of next month.
			// Example: zd=20, hk=10, xt=28 moves 18 days back to the 10th, then one month on,
			// giving about 12 or 13 days depending on month length.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, (hk - xt));
			calendar.add(Calendar.MONTH, 1);
			dayL = daysBetween(System.currentTimeMillis(),
					calendar.getTimeInMillis());

		}

		if (dayL > 7) {
			repayMentState.setTextColor(context.getResources()
					.getColor(BETWEEN_7_));
		} else if (dayL <= 7 && dayL >= 0) {
			repayMentState.setTextColor(context.getResources()
					.getColor(BETWEEN_0_7));
		}
		repayMentDay.setText(dayL + "天");
		repayMentState.setText("到期");

	} else {
		// zd重点快到了 hk过后较远时间
		long dayL;
		// Outside the window the row counts down to the next settlement day, e.g. zd=5, hk=25,
		// xt=28 fails all three tests and targets the 5th of next month.
		if (xt <= zd) {
			dayL = zd - xt;
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, (zd - xt));
			calendar.add(Calendar.MONTH, 1);
			dayL = daysBetween(System.currentTimeMillis(),
					calendar.getTimeInMillis());

		}
		repayMentDay.setText(dayL + "天");
		repayMentState.setTextColor(context.getResources().getColor(
				NORMAL));
		repayMentState.setText("出账");

	}

} else {
	// invoiceAmount is parsed as the outstanding amount; Double.valueOf throws on non-numeric
	// text. A positive value means money is owed, while zero or less means paid off.
	double repaymentDays = Double
			.valueOf(temp.invoiceAmount);
	long dayL;
	// The due day passed this month after the settlement day. Example: zd=5, hk=20, xt=23 with an
	// amount owed shows "-3天" and "逾期" in the AFTER color.
	if (xt > hk && hk >= zd) {
		// 逾期
		if (repaymentDays > 0) {
			repayMent.setText(Common.moneyTran(
					repaymentDays + "", 1) + "元未还");
			repayMentState.setTextColor(context.getResources()
					.getColor(AFTER));
			repayMentState.setText("逾期");
			dayL = (xt - hk);
			repayMentDay.setText("" + (-dayL) + "天");

		} else {
			// 已还清
			repayMent.setText("已还清");
			// 下一最后还款时间
			Calendar calendar = Calendar.getInstance();
			// Paid off, so the count runs to day zd of next month, using the same days-then-month
			// shift.
			calendar.add(Calendar.DATE, (zd - xt));
			calendar.add(Calendar.MONTH, 1);

			dayL = daysBetween(System.currentTimeMillis(),
					calendar.getTimeInMillis());

			repayMentDay.setText(dayL + "天");
			repayMentState.setTextColor(context.getResources()
					.getColor(NORMAL));
			repayMentState.setText("出账");

		}
	} else if (hk >= xt && xt >= zd) {// 待还
		// Between the settlement and due day, dayL is the plain difference hk - xt, e.g. zd=5,
		// hk=20, xt=14 gives 6 days in the BETWEEN_0_7 color.
		if (repaymentDays > 0) {
			repayMent.setText(Common.moneyTran(
					repaymentDays + "", 1) + "元未还");

			dayL = hk - xt;

			if (dayL > 7) {
				repayMentState.setTextColor(context.getResources()
						.getColor(BETWEEN_7_));
				repayMentState.setText("到期");

			} else if (dayL <= 7 && dayL >= 0) {
				repayMentState.setTextColor(context.getResources()
						.getColor(BETWEEN_0_7));
				repayMentState.setText("到期");

			}
			repayMentDay.setText("" + dayL + "天");

		} else {
			repayMent.setText("已还清");
			// 下一最后还款时间
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, (zd - xt));
			calendar.add(Calendar.MONTH, 1);

			dayL = daysBetween(System.currentTimeMillis(),
					calendar.getTimeInMillis());

			repayMentDay.setText(dayL + "天");
			repayMentState.setTextColor(context.getResources()
					.getColor(NORMAL));
			repayMentState.setText("出账");

		}
	} else if (xt >= zd && zd >= hk) {
		// The settlement day has passed and the due day wraps into next month, so the due count
		// uses the days-then-month shift. Example: zd=25, hk=10, xt=27 targets the 10th of next
		// month.
		if (repaymentDays > 0) {
			repayMent.setText(Common.moneyTran(
					repaymentDays + "", 1) + "元未还");
			// 第二次还款时间
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, (hk - xt));
			calendar.add(Calendar.MONTH, 1);

			dayL = daysBetween(System.currentTimeMillis(),
					calendar.getTimeInMillis());
			if (dayL > 7) {
				repayMentState.setTextColor(context.getResources()
						.getColor(BETWEEN_7_));
				repayMentState.setText("到期");

			} else if (dayL <= 7 && dayL >= 0) {
				repayMentState.setTextColor(context.getResources()
						.getColor(BETWEEN_0_7));
				repayMentState.setText("到期");

			}
			repayMentDay.setText(dayL + "天");

		} else {
			repayMent.setText("已还清");
			// 下一最后还款时间
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, (zd - xt));
			calendar.add(Calendar.MONTH, 1);

			dayL = daysBetween(System.currentTimeMillis(),
					calendar.getTimeInMillis());

			repayMentDay.setText(dayL + "天");
			repayMentState.setTextColor(context.getResources()
					.getColor(NORMAL));
			repayMentState.setText("出账");

		}
	} else if (zd >= xt && xt >= hk) {// 已过还款日，未到账单日
		// The due day has passed but settlement is not yet reached, so dayL is hk - xt, zero or
		// negative. It reads "到期" only on the due day itself and "逾期" otherwise; e.g. zd=25,
		// hk=10, xt=12 shows -2 days.
		if (repaymentDays > 0) {
			repayMent.setText(Common.moneyTran(
					repaymentDays + "", 1) + "元未还");
			dayL = -(xt - hk);
			if (dayL == 0) {
				repayMentState.setTextColor(context.getResources()
						.getColor(BETWEEN_0_7));
				repayMentState.setText("到期");
			} else {
				repayMentState.setTextColor(context.getResources()
						.getColor(AFTER));
				repayMentState.setText("逾期");
			}
			repayMentDay.setText(dayL + "天");

		} else {
			repayMent.setText("已还清");
			repayMentState.setTextColor(context.getResources()
					.getColor(NORMAL));
			repayMentState.setText("出账");
			repayMentDay
					.setText(zd - xt + "天");
		}
	} else if (hk >= zd && zd >= xt) {// 大家都没有到
		if (repaymentDays > 0) {
			repayMent.setText(Common.moneyTran(
					repaymentDays + "", 1) + "元未还");
			// 逾期时间
			// 当前年月
			String m = new SimpleDateFormat("yyyy-MM")
					.format(System.currentTimeMillis());
			// Builds a time for day hk of the current month at 00:00:01, zero-padding single-digit
			// days so the pattern in convert parses it.
			String aaa = "";
			if (hk >= 10) {
				aaa = m + "-" + hk + " 00:00:01";
			} else {
				aaa = m + "-0" + hk + " 00:00:01";
			}
			// 截止还款日后的一个月的时间
			Calendar calendar = Calendar.getInstance();
			// dayL is the negated day count from that due day to the same clock time one month
			// from now. Example: zd=10, hk=20, today the 2nd in a 30-day month gives 12 days, so
			// dayL is -12 and the state reads "逾期"; only a zero count reads "到期".
			calendar.add(Calendar.MONTH, 1);
			dayL = -daysBetween(convert(aaa).getTime(),
					calendar.getTimeInMillis());
			if (dayL == 0) {
				repayMentState.setTextColor(context.getResources()
						.getColor(BETWEEN_0_7));
				repayMentState.setText("到期");
			} else {
				repayMentState.setTextColor(context.getResources()
						.getColor(AFTER));
				repayMentState.setText("逾期");
			}

			repayMentDay
					.setText("" + (dayL) + "天");

		} else {
			repayMent.setText("已还清");
			repayMentState.setTextColor(context.getResources()
					.getColor(NORMAL));
			repayMentState.setText("出账");
			repayMentDay
					.setText(zd - xt + "天");

		}
	} else if (zd >= hk && hk >= xt) {// 大家都没有到
		// Neither day has been reached and the due day comes first, so dayL = hk - xt is zero or
		// positive; e.g. zd=28, hk=15, xt=12 gives 3 days in the BETWEEN_0_7 color.
		if (repaymentDays > 0) {
			repayMent.setText(Common.moneyTran(
					repaymentDays + "", 1) + "元未还");
			dayL = hk - xt;

			if (dayL > 7) {
				repayMentState.setTextColor(context.getResources()
						.getColor(BETWEEN_7_));
				repayMentState.setText("到期");

			} else if (dayL <= 7 && dayL >= 0) {
				repayMentState.setTextColor(context.getResources()
						.getColor(BETWEEN_0_7));
				repayMentState.setText("到期");

			}
			repayMentDay.setText("" + dayL + "天");

		} else {
			repayMent.setText("已还清");
			repayMentState.setTextColor(context.getResources()
					.getColor(NORMAL));
			repayMentState.setText("出账");
			repayMentDay
					.setText(zd - xt + "天");
		}

	}
}
	}

	/**
	 * Parses the "yyyy-MM-dd HH:mm:ss" pattern in the default time zone; on a ParseException it
	 * prints the trace and returns null.
	 */
	public Date convert(String strDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = null;
		try {
			date = (Date) sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * Milliseconds in one day, 86,400,000.
	 */
	long dayMill = 24 * 60 * 60 * 1000L;

	/**
	 * 日计算
	 */
	public long daysBetween(long start, long end) {
		// Counts day boundaries between two epoch times by cutting each down to whole days since
		// the epoch (UTC) before subtracting, so the time of day is ignored. Example: a start at
		// 1.5 days and an end at 3.2 days give 3 - 1 = 2.
		return (end / dayMill - start / dayMill);
	}

	/**
	 * Today's day of month without a leading zero, e.g. "7"; refreshed only in the constructor and
	 * in updataList.
	 */
	private String nowDate;

	// Deep Copy
	public List<IResponseBindCardItem> deepCopy(List<IResponseBindCardItem> src) {
		// Copies by Java serialization: the list is written to a byte array and read back as new
		// objects, so the list and every item must be Serializable. Any IOException or
		// ClassNotFoundException is printed and null is returned.
		ByteArrayOutputStream byteOut = null;
		List<IResponseBindCardItem> dest = null;

		try {
			// write
			byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(src);
			// read

			ByteArrayInputStream byteIn = null;
			byteIn = new ByteArrayInputStream(byteOut.toByteArray());

			ObjectInputStream in = new ObjectInputStream(byteIn);
			dest = (List<IResponseBindCardItem>) in.readObject();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return dest;
	}

	/**
	 * Reuses convertView through Holder and resets the views that placeholder rows change, so a
	 * recycled row starts in the card layout. Each call attaches the click and long-click
	 * listeners again, and they capture this call's position and item, so a recycled view acts on
	 * the row it now shows. Credit rows show ck1 and reminders, debit rows show ck2 enabled by
	 * balance, and placeholders show an add prompt. Row clicks cast context to
	 * ActivitySecondPaySelect.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		final IResponseBindCardItem reaspReceiveItem = lst.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.second_receive_layout, null);
			holder = new Holder();

			holder.ck1 = (CheckBox) convertView.findViewById(R.id.receive_1);
			holder.ck2 = (CheckBox) convertView.findViewById(R.id.receive_2);
			holder.img = (ImageView) convertView
					.findViewById(R.id.receive_bank_icon);
			holder.tvCardTailNum = (TextView) convertView
					.findViewById(R.id.receive_bank_tail_number);
			holder.tvCardName = (TextView) convertView
					.findViewById(R.id.receive_bank);
			holder.secondPayItemHead = (TextView) convertView
					.findViewById(R.id.secondReceiveItemHead);
			holder.head = (LinearLayout) convertView
					.findViewById(R.id.secondReceiveShow);

			holder.head.setVisibility(View.GONE);

			holder.secondPayItemHead.getPaint().setFakeBoldText(true);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ServerUrls.screenWidth,
					(int) (ServerUrls.screenHeight * 0.06));

			holder.head.setLayoutParams(lp);
			// 为convertView关联Holder
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			// Undoes what a placeholder row set on this view: hides the header, add icon and add
			// text, and restores the bank icon and add_layout.
			holder.head.setVisibility(View.GONE);
			convertView.findViewById(R.id.add_bank_icon).setVisibility(
					View.GONE);
			convertView.findViewById(R.id.tv_add).setVisibility(View.GONE);
			holder.img.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.add_layout).setVisibility(
					View.VISIBLE);

		}
		// bottomLine marks the last row and the end of a section, found when the next row's flag
		// differs; bottomLine1 separates rows within a section.
		if (position == lst.size() - 1) {
			convertView.findViewById(R.id.bottomLine).setVisibility(
					View.VISIBLE);
			convertView.findViewById(R.id.bottomLine1).setVisibility(View.GONE);
		} else {
			if ((position + 1) < lst.size()) {
				if (!reaspReceiveItem.debitCreditFlag.equals(lst
						.get(position + 1).debitCreditFlag)) {
					convertView.findViewById(R.id.bottomLine).setVisibility(
							View.VISIBLE);
					convertView.findViewById(R.id.bottomLine1).setVisibility(
							View.GONE);
				} else {
					convertView.findViewById(R.id.bottomLine1).setVisibility(
							View.VISIBLE);
					convertView.findViewById(R.id.bottomLine).setVisibility(
							View.GONE);
				}
			}
		}

		// 信用卡
		if (reaspReceiveItem.debitCreditFlag.equals("1")) {
			// Credit rows show only ck1. With neither dueDate nor invoiceAmount the row offers
			// reminder setup in place of the reminder block, and the reminder texts are filled
			// only when both dueDate and settleDate are present.
			holder.ck1.setVisibility(View.VISIBLE);
			holder.ck2.setVisibility(View.GONE);
			// 设置还款提醒时间
			if (TextUtils.isEmpty(reaspReceiveItem.dueDate)
					&& TextUtils.isEmpty(reaspReceiveItem.invoiceAmount)) {
				convertView.findViewById(R.id.repayMentLayout).setVisibility(
						View.INVISIBLE);
				convertView.findViewById(R.id.waringSetting).setVisibility(
						View.VISIBLE);

			} else {
				convertView.findViewById(R.id.repayMentLayout).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.waringSetting).setVisibility(
						View.GONE);
				if (TextUtils.isEmpty(reaspReceiveItem.dueDate)
						|| TextUtils.isEmpty(reaspReceiveItem.settleDate)) {
				} else {
					setWaringData(reaspReceiveItem, convertView);
				}

			}

			holder.img.setBackgroundResource(Common
					.getBankImg(reaspReceiveItem.bankName));
			// 借记卡
		} else if (reaspReceiveItem.debitCreditFlag.equals("0")) {
			holder.ck1.setVisibility(View.GONE);
			holder.ck2.setVisibility(View.VISIBLE);
			// jsonStr must be a JSON object whose key "0" holds the balance. A zero balance shows
			// the disabled drawable and clears isClickable, so ck2 gets no click listener below,
			// while an empty value keeps it enabled. A JSON error, including a missing key, leaves
			// both the drawable and isClickable as they were.
			JSONObject baloonJson = null;// 解析
			try {
				baloonJson = new JSONObject(reaspReceiveItem.jsonStr);
				if (!TextUtils.isEmpty(baloonJson.get("0").toString())) {
					double balance = Double.valueOf(baloonJson.get("0")
							.toString());

					if (balance == 0) {
						holder.ck2.setBackground(context.getResources()
								.getDrawable(R.drawable.second_pay_disable));
						isClickable = false;
					}else {
						holder.ck2.setBackground(context.getResources()
								.getDrawable(R.drawable.second_pay));
						isClickable = true;
					}
				} else {
					holder.ck2.setBackground(context.getResources()
							.getDrawable(R.drawable.second_pay));
					isClickable = true;
				}
			} catch (JSONException e) {

			}
			convertView.findViewById(R.id.repayMentLayout).setVisibility(
					View.INVISIBLE);
			convertView.findViewById(R.id.waringSetting).setVisibility(
					View.INVISIBLE);

			holder.img.setBackgroundResource(Common
					.getBankImg(reaspReceiveItem.bankName));
		} else {
			// /添加
			convertView.findViewById(R.id.add_bank_icon).setVisibility(
					View.VISIBLE);
			// Placeholders and any other flag show the add icon in place of the bank icon.
			holder.img.setVisibility(View.GONE);
		}
		// A header strip appears on the first row and on each row whose flag differs from the
		// previous row, titled by setHead.
		if (position == 0) {
			holder.head.setVisibility(View.VISIBLE);
			setHead(reaspReceiveItem, holder);

		} else if (!reaspReceiveItem.debitCreditFlag.equals(lst.get(
				position - 1).debitCreditFlag)) {
			holder.head.setVisibility(View.VISIBLE);
			setHead(reaspReceiveItem, holder);
		}

		// Placeholder rows hide the card details, show the add text and cannot be long-pressed, so
		// they can be neither selected nor deleted.
		if (reaspReceiveItem.debitCreditFlag.equals("5")
				|| reaspReceiveItem.debitCreditFlag.equals("6")) {
			convertView.findViewById(R.id.add_layout).setVisibility(
					View.INVISIBLE);
			convertView.findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.clickLayout).setLongClickable(false);
		} else {

			convertView.findViewById(R.id.clickLayout).setLongClickable(true);
			// 将holder 保存到CheckBox 点击的时候通过 checbox来获取holder
			holder.ck1.setTag(holder);
			holder.ck2.setTag(holder);

			// select 0 means unselected, 1 checks ck1 (credit) and any other value checks ck2
			// (debit).
			if (reaspReceiveItem.select == 0) {
				holder.ck1.setChecked(false);
				holder.ck2.setChecked(false);
			} else if (reaspReceiveItem.select == 1) {
				holder.ck1.setChecked(true);
				holder.ck2.setChecked(false);
			} else {
				holder.ck2.setChecked(true);
				holder.ck1.setChecked(false);
			}

			// The bank name is cut to its first four characters, and the tail number below takes
			// the last four of bankCardNo, which must be at least four long or substring throws.
			if (reaspReceiveItem.bankName.length() >= 4) {
				holder.tvCardName.setText(reaspReceiveItem.bankName.substring(
						0, 4));
			} else {
				holder.tvCardName.setText(reaspReceiveItem.bankName);
			}

			// 截取短卡号
			holder.tvCardTailNum.setText("尾号 "
					+ reaspReceiveItem.bankCardNo.substring(reaspReceiveItem.bankCardNo
							.length() - 4));

			// 设置监听checkBox的单击和长按事件
			holder.ck1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Holder comes from the checkbox tag set above. Checking clears every other
					// credit selection, unchecks ck2 and redraws so other rows lose their check;
					// unchecking only resets select, without a redraw.
					Holder holder = (Holder) v.getTag();
					if (holder.ck1.isChecked()) {
						setChk1Pay();
						holder.ck2.setChecked(false);
						lst.get(position).select = 1;
						notifyDataSetChanged();
					} else {
						lst.get(position).select = 0;
					}
				}

			});
			// When disabled, ck2's listener is removed and the box is made unclickable; on a later
			// enabled bind, setOnClickListener makes the view clickable again.
			if (isClickable) {
				holder.ck2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Holder holder = (Holder) v.getTag();
						if (holder.ck2.isChecked()) {
							// Mirrors ck1: clears other debit selections, unchecks ck1 and
							// redraws.
							setChk2Pay();
							holder.ck1.setChecked(false);
							lst.get(position).select = 2;
							notifyDataSetChanged();

						} else {
							lst.get(position).select = 0;

						}
					}

				});
			} else {
				holder.ck2.setOnClickListener(null);
				holder.ck2.setClickable(false);
			}

			// 长按删除银行卡
			convertView.findViewById(R.id.clickLayout).setOnLongClickListener(
					new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							// Remembers the card for the unbind request sent later from the
							// timestamp reply.
							delItem = lst.get(position);

							Dialog dialog = Common.getDialog(context);
							dialog.setContentView(R.layout.dialog_pay);

							passwordEd = (PEEditText) dialog
									.findViewById(R.id.pay_password);
							passwordEd.clear();
							TextView pwd1 = (TextView) dialog
									.findViewById(R.id.pwd1);
							TextView pwd2 = (TextView) dialog
									.findViewById(R.id.pwd2);
							TextView pwd3 = (TextView) dialog
									.findViewById(R.id.pwd3);
							TextView pwd4 = (TextView) dialog
									.findViewById(R.id.pwd4);
							TextView pwd5 = (TextView) dialog
									.findViewById(R.id.pwd5);
							TextView pwd6 = (TextView) dialog
									.findViewById(R.id.pwd6);

							// Six indicator views, one per PIN digit, shown or hidden by index as
							// the text length changes.
							List<TextView> list = new ArrayList<>();
							list.add(pwd1);
							list.add(pwd2);
							list.add(pwd3);
							list.add(pwd4);
							list.add(pwd5);
							list.add(pwd6);

							// Opens the dialog titled for card deletion with the shortened bank
							// name and the last four card digits; the numeric arguments and the
							// empty handle are passed to Common.showSecondPayDialog as they stand.
							Common.showSecondPayDialog(
									context,
									dialog,
									passwordEd,
									9,
									"删除银行卡",
									(reaspReceiveItem.bankName.length() >= 4
											? reaspReceiveItem.bankName.substring(0, 4)
											: reaspReceiveItem.bankName)
											+ " 尾号 "
											+ reaspReceiveItem.bankCardNo.substring(
													reaspReceiveItem.bankCardNo
															.length() - 4,
													reaspReceiveItem.bankCardNo
															.length()),
									"请输入支付密码身份验证", "", 60,
									new HandleDialogData() {

										@Override
										public void handle() {
										}
									});
							passwordEd.requestFocus();
							passwordEd.clear();

							passwordEd.addTextChangedListener(new TextWatcher() {
								int beforeLength;
								int length;

								@SuppressLint("NewApi")
								@Override
								public void onTextChanged(CharSequence str,
										int arg1, int arg2, int arg3) {
									// Compares the new length with the one saved in
									// beforeTextChanged: typing the third digit (2 to 3) shows
									// indicator index 2, and deleting it (3 to 2) hides index 2;
									// empty text hides all six.
									length = str.length();
									if (length == 0) {
										for (int i = 0; i < 6; i++) {
											list.get(i).setVisibility(
													View.INVISIBLE);
										}
									} else {
										Message msg = new Message();
										if (beforeLength < length) {
											msg.what = 1;
											msg.obj = list.get(length - 1);
											myHandler.sendMessage(msg);
										} else if (beforeLength > length) {
											msg.what = 2;
											msg.obj = list.get(length);
											myHandler.sendMessage(msg);
										}
									}
								}

								@Override
								public void beforeTextChanged(
										CharSequence str, int arg1, int arg2,
										int arg3) {
									beforeLength = str.length();
								}

								@Override
								public void afterTextChanged(Editable ed) {
									// Fires when the sixth digit arrives: after a 50 ms delay a
									// what-0 message makes the handler request a timestamp and
									// dismiss the dialog. A change that keeps the length at six
									// does not fire again.
									if (length == 6) {
										if (length != beforeLength) {
											myHandler
													.postDelayed(
															new Runnable() {

																@Override
																public void run() {
																	Message msg = new Message();
																	msg.obj = dialog;
																	msg.what = 0;
																	myHandler
																			.sendMessage(msg);

																}
															}, 50);

										}
									}
								}

							});
							// Returning true consumes the long press.
							return true;
						}
					});

		}

		// -----普通的item的点击事件
		convertView.findViewById(R.id.clickLayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Row clicks open the reminder screen for credit cards (request code 3,
						// passing the card and position) and the add-card screen for placeholders
						// (request code 2); debit rows do nothing here.
						if (reaspReceiveItem.debitCreditFlag.equals("1")) {
							Intent intent = new Intent(context,
									ActivityRepayWaring.class);
							intent.putExtra("cardInfo", reaspReceiveItem);
							intent.putExtra("index", position);
							((ActivitySecondPaySelect) context)
									.startActivityForResult(intent, 3);
						} else if (reaspReceiveItem.debitCreditFlag
								.equals("5")
								|| reaspReceiveItem.debitCreditFlag
										.equals("6")) {
							// 后添加的
							Intent intent = new Intent(context,
									MyCardAddCardActivity.class);
							intent.putExtra("pageFrom",
									ActivitySecondPaySelect.ActivitySecondPaySelectFlag);
							((ActivitySecondPaySelect) context)
									.startActivityForResult(intent, 2);
						}
					}
				});

		return convertView;
	}

	/**
	 * Returns 0 for no pinned header, 1 for a fixed one and 2 when the row is the last of its
	 * section, so the next section's header pushes it. position is shifted down by one before
	 * lookups, so list position 0 gives 0. The result is cached in state, and isNeed is set false
	 * only when real row 0 is not the last row of its section; configurePinnedHeader reads both
	 * along with nextSectionPosition.
	 */
	@Override
	public int getPinnedHeaderState(int position) {

		int realPosition = position - 1;// 这里减了1
		isNeed = true;
		if (realPosition < 0
				|| (mLocationPosition != -1 && mLocationPosition == realPosition)) {
			state = 0;
			return 0;
		}

		mLocationPosition = -1;
		if (realPosition == 0) {
			nextSectionPosition = mIndexer.getPositionForSection(mIndexer
					.getSectionForPosition(position) + 1);
			if (nextSectionPosition != -1
					&& realPosition == nextSectionPosition - 1) {

				state = 2;
				return 2;
			} else {
				state = 1;
				isNeed = false;
				return 1;
			}
		}
		mySection = mIndexer.getSectionForPosition(realPosition);
		nextSectionPosition = mIndexer.getPositionForSection(mySection + 1);
		if (nextSectionPosition != -1
				&& realPosition == nextSectionPosition - 1) {
			state = 2;
			return 2;
		} else {
			state = 1;
			return 1;
		}
	}

	int mySection;
	int nextSectionPosition;
	int state = 1;
	boolean isNeed = true;

	/**
	 * Sets the header text from mIndexer's titles using the fields cached by getPinnedHeaderState.
	 * When position equals the next section's start and state is not 0, it keeps the previous
	 * section's title for the header being pushed out. With isNeed false it uses the current
	 * section, and a negative section with isNeed true leaves the text unchanged.
	 */
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = mIndexer.getSectionForPosition(position);
		if (section >= 0 && isNeed) {
			if (position != nextSectionPosition) {
				String title = (String) mIndexer.getSections()[section];
				TextView tv = (TextView) header.findViewById(R.id.head_text);
				tv.getPaint().setFakeBoldText(true);
				tv.setText(title);
			} else {
				if (state != 0) {
					String title = (String) mIndexer.getSections()[section - 1];
					TextView tv = (TextView) header.findViewById(R.id.head_text);
					tv.getPaint().setFakeBoldText(true);
					tv.setText(title);
				}
			}
		} else if (!isNeed) {
			String title = (String) mIndexer.getSections()[section];
			TextView tv = (TextView) header.findViewById(R.id.head_text);
			tv.getPaint().setFakeBoldText(true);
			tv.setText(title);
		}

	}

	/**
	 * Swaps in a new list and repeats the constructor's setup: refreshes nowDate, recounts the
	 * sections (possibly inserting placeholders into the given list) and rebuilds the indexer. The
	 * caller still has to call notifyDataSetChanged.
	 */
	public void updataList(List<IResponseBindCardItem> lst) {
		this.lst = lst;
		nowDate = new SimpleDateFormat("MM-dd", Locale.getDefault())
				.format(new Date());
		nowDate = nowDate.split("-")[1];
		if (nowDate.charAt(0) == '0') {
			nowDate = nowDate.charAt(1) + "";
		}
		setPositions();
		mIndexer = new SectionIndexer2(sections, mPositions);
	}

	// 向服务器发送获取时间戳的请求
	public void getTimeStamp() {
		
		// Runs a TimestampRequest through CommonInfoTask; the bytes arrive in
		// iCallBackGetTimeStamp, pass through BasicActivity.handleResponse and end in
		// iUpdateDataGetTimeStamp.
		TimestampRequest request = new TimestampRequest();
		new CommonInfoTask(context, false, true, iCallBackGetTimeStamp)
				.execute(request);
	}

	ICallBack iCallBackGetTimeStamp = new ICallBack() {
		@Override
		public void handleData(byte[] buffer) {
			((BasicActivity) context).handleResponse(buffer,
					iUpdateDataGetTimeStamp);
		}

	};
	IUpdateData iUpdateDataGetTimeStamp = new IUpdateData() {

		@Override
		public void updateUi(Object obj) {
			// Reads one length-prefixed block from the buffer, decodes it as UTF-8 JSON and stores
			// the parsed timestamp, then sends the unbind request, so the PIN is encrypted with
			// the timestamp just received. On a handled error only a toast appears and nothing is
			// sent.
			ByteBuffer bYBuffer = (ByteBuffer) obj;
			byte[] ret = ByteUtils.readLengthPrefixed(bYBuffer);
			String jsonStr = null;
			try {
				jsonStr = new String(ret, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			ResponseGetTimeStamp responseGetTimeStamp = null;
			responseGetTimeStamp = UserResponseParser
					.parseTimeStamp(jsonStr);
			timeStamp = responseGetTimeStamp.timestamp;
			
			sendUnbindRequest();

		}

		@Override
		public void handleErrorData(String errorCode) {
			((BasicActivity) context).showToast(errorCode);
		}
	};
	/**
	 * Server timestamp from the last reply, used by sendUnbindRequest as input to PIN encryption.
	 */
	String timeStamp;

	final void sendUnbindRequest() {
		// Encrypts the PIN typed into passwordEd with the account number as factor and the server
		// timestamp, then clears the editor. Needs delItem and timeStamp set by the earlier long
		// press and timestamp reply.
		passwordEd.setEncryptFactor(UserInfo.ACCOUNTNO);
		String pin = passwordEd.encrypt(timeStamp);
		passwordEd.clear();
		RequestWeakUnbindCard requestSecondUnbind = new RequestWeakUnbindCard();
		requestSecondUnbind.accountNo = UserInfo.ACCOUNTNO;
		requestSecondUnbind.acctPIN = pin;
		requestSecondUnbind.bankCode = delItem.bankCode;
		requestSecondUnbind.bizType = "A0";
		requestSecondUnbind.cardNo = delItem.bankCardNo;
		requestSecondUnbind.customerId = UserInfo.USER_NAME;

		// msgType is taken from the request object itself before InfoTask sends it.
		requestSecondUnbind.msgType = requestSecondUnbind.getMsgTyoe();
		InfoTask sendTask = new InfoTask(context, true,
				iCallBackUnbindRequest, true);
		sendTask.execute(requestSecondUnbind);
	}

	ICallBack iCallBackUnbindRequest = new ICallBack() {
		@Override
		public void handleData(byte[] buffer) {
			((BasicActivity) context).handleResponse(buffer,
					iUpdateDataUnbindRequest);
		}

	};
	IUpdateData iUpdateDataUnbindRequest = new IUpdateData() {

		@Override
		public void updateUi(Object obj) {

			// Decodes the reply through BasicActivity.parseEncryptedJson. An errCode of "0000",
			// compared ignoring case, means success: delItem is removed, updataList recounts the
			// sections (adding a placeholder if a section became empty) and the list is redrawn.
			// Any other or empty errCode is shown as it is, and a JSON error is only printed.
			String jsonStr = BasicActivity.parseEncryptedJson(obj);
			try {
				JSONObject tempJson = new JSONObject(jsonStr);
				if (!Common.isNullOrEmpty(tempJson.optString("errCode"))) {
					if (tempJson.optString("errCode").equalsIgnoreCase("0000")) {
						((BasicActivity) context).showDialog("解绑成功!!");
						// 之后更新列表

						lst.remove(delItem);
						updataList(lst);
						notifyDataSetChanged();
						return;
					}
				}

				((BasicActivity) context).showDialog(tempJson
						.optString("errCode"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void handleErrorData(String errorCode) {
			((BasicActivity) context).showDialog(errorCode);
		}
	};
}
