/*
 * Binds a list of bank cards into rows split into two pinned sections, credit (index 0) and debit
 * (index 1), and works out each credit card's repayment status text. The constructor and
 * updateCards both take today's day of month, run ensureSections to count rows per section and add
 * placeholder rows for an empty section, then rebuild the SectionIndexer2 from those counts.
 * getView binds each row through a recycled CardListViewHolder2, using bindCardView for
 * credit-card status and bindTypeLabel for section labels. getPinnedHeaderState stores
 * headerState, headerVisible and nextSectionPosition, which configurePinnedHeader then reads.
 * requestCardInfo and requestCommonInfo send requests through InfoTask and CommonInfoTask, with
 * results going to callback objects built with this adapter.
 */
package com.welbera.chinaums.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbera.listview.PinnedReFreshHeaderListView.PinnedHeaderAdapter;
import cn.welbera.listview.SectionIndexer2;
import cn.welbera.util.AppConfig;

import com.sa.isecurity.plugin.SAEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.request.RequestTimestamp;
import com.welbera.chinaums.user.request.WeakUnbindCardRequest;
import com.welbera.chinaums.user.response.BankCardLimitInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardListAdapter2 extends BaseAdapter implements PinnedHeaderAdapter{
	/**
	 * Color resources for the status text: due within 7 days, due later, overdue, and paid off.
	 */
	private int dueSoonColorRes = R.color.note_due_soon;
	private int laterColorRes = R.color.note_status_color;
	private int overdueColorRes = R.color.note_orverdue;
	private int paidOffColorRes = R.color.note_paid_off;
	/**
	 * The constructor and updateCards keep the caller's list itself, so placeholders that
	 * ensureSections inserts change that list too.
	 */
	List<BankCardLimitInfo> cards = new ArrayList<BankCardLimitInfo>();
	/**
	 * Source of bank code and card number for requestCardInfo; it must be non-null before that
	 * call.
	 */
	BankCardLimitInfo selectedCard = null;
	/**
	 * Credit title at index 0 and debit at index 1; cardTypeCounts holds the matching row counts
	 * and bindTypeLabel picks titles by the same indexes.
	 */
	String[] cardTypeNames = new String[] {"信用卡", "借记卡"};
	int[] cardTypeCounts = new int[2];
	private int lastHeaderPosition = -1;
	int pendingPosition = -1;
	int lastSectionIndex;
	int nextSectionPosition;
	/**
	 * AdapterHandler calls back into this adapter, e.g. requestCommonInfo for message 0.
	 */
	Handler handler = new AdapterHandler(this);
	/**
	 * 86,400,000 ms; daysBetween divides epoch times by this.
	 */
	long millisPerDay = 24 * 60 * 60 * 1000;
	/**
	 * Today's day of month without a leading zero, e.g. "07" becomes "7"; set only in the
	 * constructor and updateCards, so bindCardView uses the day from that moment.
	 */
	private String dayOfMonth;
	Context context;
	private SectionIndexer2 sectionIndexer;
	public CardListAdapter2(Context c, List<BankCardLimitInfo> cards) {
		context = c;
		this.cards = cards;
		// Formats today as MM-dd and keeps the day part, e.g. March 7 splits into "03" and "07".
		String[] date = new SimpleDateFormat("MM-dd").format(new Date()).split("-");
		dayOfMonth = date[1];
		if(dayOfMonth.charAt(0) == '0'){
			dayOfMonth = dayOfMonth.charAt(1) + "";
		}
		// ensureSections runs before the indexer is built so the counts include any placeholder
		// rows it adds.
		ensureSections();
		sectionIndexer = new SectionIndexer2(cardTypeNames,cardTypeCounts);
	}

	/**
	 * Fills a credit row's three status views by comparing today with settleDate and dueDate, all
	 * days of month, and by whether invoiceAmount is above zero. The else-if chain takes the first
	 * ordering that matches, so ties fall into the earliest branch. Both dates must parse as
	 * integers; getView only calls this when both are non-empty.
	 */
	private void bindCardView(BankCardLimitInfo card,View view){
		TextView daysView = (TextView) view.findViewById(R.id.bottom_status_count);
		TextView statusView = (TextView) view.findViewById(R.id.bottom_status_text);
		TextView statusTextView = (TextView) view.findViewById(R.id.bottom_status);
		int settleDateInt = Integer.valueOf(card.settleDate);
		int dueDateInt = Integer.valueOf(card.dueDate);
		int nowDate = Integer.valueOf(dayOfMonth);

		// With no invoiceAmount the final else block shows a not-set label and counts to the next
		// due or settle day instead.
		if(!TextUtils.isEmpty(card.invoiceAmount)){
			double invoiceAmount= Double.valueOf(card.invoiceAmount);

			// Past the due day with settle before due, e.g. settle 5, due 25, today 28: money owed
			// shows as overdue with a negative count, here -3.
			if (nowDate > dueDateInt && dueDateInt >= settleDateInt) {
				if (invoiceAmount > 0) {
					statusTextView.setText(Common.moneyTran("" +
							invoiceAmount, 1) + "元未还");

					statusView.setTextColor(context.getResources().getColor(
							overdueColorRes));
					statusView.setText("逾期");
					String d = -(nowDate - dueDateInt) + "";
					daysView.setText(d + "天");
				} else {
					statusTextView.setText("已还清");
					// Paid off: counts to the next settle day by moving today by settle - today
					// days and then one month on, e.g. today 28, settle 5 goes back 23 days to the
					// 5th, then to the 5th of next month.
					Calendar next = Calendar.getInstance();
					next.add(Calendar.DAY_OF_MONTH, settleDateInt - nowDate);
					next.add(Calendar.MONTH, 1);
					long btwDays = daysBetween(System.currentTimeMillis(),
							next.getTimeInMillis());

					daysView.setText(btwDays + "天");

					statusView.setTextColor(context.getResources().getColor(
							paidOffColorRes));
					statusView.setText("出账");
				}
			} else if (dueDateInt >= nowDate && nowDate >= settleDateInt) {
				if (invoiceAmount > 0) {
					statusTextView.setText(Common.moneyTran("" +
							invoiceAmount, 1) + "元未还");
					long btwDays = dueDateInt - nowDate;
					if (btwDays > 7) {

						statusView.setTextColor(context.getResources().getColor(
								laterColorRes));
						statusView.setText("到期");
					} else if (btwDays <= 7 && btwDays >= 0) {
						statusView.setTextColor(context.getResources().getColor(
								dueSoonColorRes));
						statusView.setText("到期");
					}
					daysView.setText(btwDays + "天");
				} else {
					statusTextView.setText("已还清");
					Calendar next = Calendar.getInstance();
					next.add(Calendar.DAY_OF_MONTH, settleDateInt - nowDate);
					next.add(Calendar.MONTH, 1);
					long btwDays = daysBetween(System.currentTimeMillis(),
							next.getTimeInMillis());

					daysView.setText(btwDays + "天");

					statusView.setTextColor(context.getResources().getColor(
							paidOffColorRes));
					statusView.setText("出账");
				}
			} else if (nowDate >= settleDateInt && settleDateInt >= dueDateInt) {
				if (invoiceAmount > 0) {
					statusTextView.setText(Common.moneyTran("" +
							invoiceAmount, 1) + "元未还");
					Calendar next = Calendar.getInstance();
					next.add(Calendar.DAY_OF_MONTH, dueDateInt - nowDate);
					next.add(Calendar.MONTH, 1);
					long btwDays = daysBetween(System.currentTimeMillis(),
							next.getTimeInMillis());
					if (btwDays > 7) {
						statusView.setTextColor(context.getResources().getColor(
								laterColorRes));
						statusView.setText("到期");
					} else if (btwDays <= 7 && btwDays >= 0) {
						statusView.setTextColor(context.getResources().getColor(
								dueSoonColorRes));
						statusView.setText("到期");
					}
					daysView.setText(btwDays + "天");
				} else {
					statusTextView.setText("已还清");
					Calendar next = Calendar.getInstance();
					next.add(Calendar.DAY_OF_MONTH, settleDateInt - nowDate);
					next.add(Calendar.MONTH, 1);
					long btwDays = daysBetween(System.currentTimeMillis(),
							next.getTimeInMillis());

					daysView.setText(btwDays + "天");

					statusView.setTextColor(context.getResources().getColor(
							paidOffColorRes));
					statusView.setText("出账");
				}
			} else if (settleDateInt >= nowDate && nowDate >= dueDateInt) {
				if (invoiceAmount > 0) {
					statusTextView.setText(Common.moneyTran("" +
							invoiceAmount, 1) + "元未还");
					long d = -(nowDate - dueDateInt);
					if (d == 0) {
						statusView.setTextColor(context.getResources().getColor(
								dueSoonColorRes));
						statusView.setText("到期");
					} else {
						statusView.setTextColor(context.getResources().getColor(
								overdueColorRes));
						statusView.setText("逾期");
					}
					daysView.setText(d + "天");
				} else {
					statusTextView.setText("已还清");

					statusView.setTextColor(context.getResources().getColor(
							paidOffColorRes));
					statusView.setText("出账");
					// Days left to this month's settle day, e.g. settle 20, today 10 gives 10.
					daysView.setText((settleDateInt - nowDate) + "天");
				}
			} else if (dueDateInt >= settleDateInt && settleDateInt >= nowDate) {
				if (invoiceAmount > 0) {
					statusTextView.setText(Common.moneyTran("" +
							invoiceAmount, 1) + "元未还");
					// Builds this month's due date as yyyy-MM-dd 00:00:01, padding a one-digit day
					// with a zero, e.g. due 9 gives day part 09.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
					String now = sdf.format(System.currentTimeMillis());
					String due = "";
					if (dueDateInt >= 10) {
						due = now + "-" + dueDateInt + " 00:00:01";
					} else {
						due = now + "-0" + dueDateInt + " 00:00:01";
					}
					Calendar next = Calendar.getInstance();
					next.add(Calendar.MONTH, 1);
					// Negated day count from this month's due date to one month after today, e.g.
					// today the 3rd and due the 20th of a 30-day month gives about -13, shown as
					// overdue. parseDate returns null when the text does not parse.
					long btwDays = -daysBetween(parseDate(due).getTime(),
							next.getTimeInMillis());
					if (btwDays == 0) {
						statusView.setTextColor(context.getResources().getColor(
								dueSoonColorRes));
						statusView.setText("到期");
					} else {
						statusView.setTextColor(context.getResources().getColor(
								overdueColorRes));
						statusView.setText("逾期");
					}
					daysView.setText(btwDays + "天");
				} else {
					statusTextView.setText("已还清");

					statusView.setTextColor(context.getResources().getColor(
							paidOffColorRes));
					statusView.setText("出账");
					daysView.setText((settleDateInt - nowDate) + "天");
				}
			} else if (settleDateInt >= dueDateInt && dueDateInt >= nowDate) {
				if (invoiceAmount > 0) {
					statusTextView.setText(Common.moneyTran("" +
							invoiceAmount, 1) + "元未还");
					long btwDays = dueDateInt - nowDate;
					if (btwDays > 7) {
						statusView.setTextColor(context.getResources().getColor(
								laterColorRes));
						statusView.setText("到期");
					} else if (btwDays <= 7 && btwDays >= 0) {
						statusView.setTextColor(context.getResources().getColor(
								dueSoonColorRes));
						statusView.setText("到期");
					}
					daysView.setText(btwDays + "天");
				} else {
					statusTextView.setText("已还清");

					statusView.setTextColor(context.getResources().getColor(
							paidOffColorRes));
					statusView.setText("出账");
					daysView.setText((settleDateInt - nowDate) + "天");
				}
			}
		}else {
			statusTextView.setText("未设置");
			Calendar next = null;
			// Due status is chosen when today lies from settle to due, or when due is on or before
			// settle and today is either on or after settle or on or before due; otherwise the row
			// counts to the next settle day.
			if (settleDateInt <= nowDate && nowDate <= dueDateInt || settleDateInt <= nowDate && dueDateInt <= settleDateInt || nowDate <= dueDateInt && dueDateInt <= settleDateInt) {
				next = Calendar.getInstance();
				long btwDays;
				// On or before the due day the count is plain subtraction; past it the due day is
				// moved into next month as in the branches above.
				if(nowDate <= dueDateInt) {
					btwDays = dueDateInt - nowDate;
				}else {
					next.add(Calendar.DAY_OF_MONTH, dueDateInt - nowDate);

					next.add(Calendar.MONTH, 1);

					btwDays = daysBetween(System.currentTimeMillis(),
							next.getTimeInMillis());
				}

				if (btwDays > 7) {
					statusView.setTextColor(context.getResources()
							.getColor(laterColorRes));
				} else if (btwDays <= 7 && btwDays >= 0) {
					statusView.setTextColor(context.getResources()
							.getColor(dueSoonColorRes));
				}
				daysView.setText(btwDays + "天");
				statusView.setText("到期");
			} else {
				next = Calendar.getInstance();

				long btwDays = 0;
				if(nowDate <= settleDateInt) {
					btwDays = settleDateInt - nowDate;
				}else {
					next.add(Calendar.DAY_OF_MONTH, settleDateInt - nowDate);

					next.add(Calendar.MONTH, 1);
					btwDays = daysBetween(System.currentTimeMillis(),
							next.getTimeInMillis());
				}

				daysView.setText(btwDays + "天");


				statusView.setTextColor(context.getResources()
						.getColor(paidOffColorRes));
				statusView.setText("出账");
			}
		}

	}
	/**
	 * Flags 0 and 6 label the row debit, 1 and 5 credit; any other flag leaves the label text as
	 * the recycled view had it.
	 */
	private void bindTypeLabel(BankCardLimitInfo card, CardListViewHolder2 holder) {
		if(card.debitCreditFlag.equals("0") || card.debitCreditFlag.equals("6")) {
			holder.labelView.setText(cardTypeNames[1]);
		} else if(card.debitCreditFlag.equals("1") || card.debitCreditFlag.equals("5")) {
			holder.labelView.setText(cardTypeNames[0]);
		}
	}
	// Counts cards per section and adds placeholder items ("5" credit, "6" debit) for empty sections.
	private void ensureSections() {
		// Flags 1 and 5 count toward credit, 0 and 6 toward debit; c and d count only placeholders
		// already in the list, such as a list this method has filled before.
		int size = cards.size();

		cardTypeCounts[0] = 0;
		cardTypeCounts[1] = 0;
		int d = 0;
		int c = 0;
		for (int i = 0; i < size; i++) {
			if(cards.get(i).debitCreditFlag.equals("1")) {
				cardTypeCounts[0]++;
			} else if(cards.get(i).debitCreditFlag.equals("0")) {
				cardTypeCounts[1]++;
			} else if(cards.get(i).debitCreditFlag.equals("5")) {
				cardTypeCounts[0]++;
				c++;
			}else if(cards.get(i).debitCreditFlag.equals("6")) {
				cardTypeCounts[1]++;
				d++;
			}
		}
		// With no rows in either section the no-data view shows and the header is hidden.
		if(cardTypeCounts[0] == 0 && cardTypeCounts[1] == 0) {
			((BasicActivity) context).findViewById(R.id.note_list_nodata).setVisibility(View.VISIBLE);
			((BasicActivity) context).findViewById(R.id.note_header).setVisibility(View.GONE);
		}
		// One placeholder in each section means no real cards, so the empty view shows and nothing
		// more is added.
		if(d == 1 && c == 1) {
			((BasicActivity) context).findViewById(R.id.note_list_nodata).setVisibility(View.VISIBLE);
			((BasicActivity) context).findViewById(R.id.note_header).setVisibility(View.GONE);
		}else{
			if(cardTypeCounts[0] == 0 || cardTypeCounts[1] == 0) {
				if(cardTypeCounts[0] == 0) {
					// The credit placeholder must come first, so the rows are deep-copied, the
					// list cleared and refilled behind it; the copy holds the rows while the list
					// is cleared.
					ArrayList copy = new ArrayList();
					BankCardLimitInfo placeholder = new BankCardLimitInfo();
					placeholder.debitCreditFlag = "5";
					copy = (ArrayList) deepCopy(cards);

					cards.clear();
					cards.add(placeholder);
					cards.addAll(copy);
					cardTypeCounts[0]++;
				}
				// The debit placeholder goes at the end, after the credit rows.
				if(cardTypeCounts[1] == 0) {
					BankCardLimitInfo placeholder = new BankCardLimitInfo();
					placeholder.debitCreditFlag = "6";
					cards.add(placeholder);
					cardTypeCounts[1]++;
				}
			}
		}
	}
	/**
	 * Builds a WeakUnbindCardRequest for selectedCard with the value taken from passwordField and
	 * runs it through InfoTask, whose result goes to payCallback; passwordField, pinText and
	 * selectedCard must all be set first.
	 */
	final void requestCardInfo() {
		// The calc factor is set from the account number before the value is read from
		// passwordField.
		passwordField.setCalcFactor("2" + UserInfo.ACCOUNTNO);

		String pinBlock = passwordField.a(pinText);

		passwordField.a();
		WeakUnbindCardRequest bindCardRequest = new WeakUnbindCardRequest();
		bindCardRequest.accountNo = UserInfo.ACCOUNTNO;
		bindCardRequest.acctPIN = pinBlock;
		bindCardRequest.bankCode = selectedCard.bankCode;
		bindCardRequest.bizType = "A0";
		bindCardRequest.cardNo = selectedCard.bankCardNo;
		bindCardRequest.customerId = UserInfo.USER_NAME;
		bindCardRequest.msgType = bindCardRequest.getSubFunctionTag();
		InfoTask task = new InfoTask(context, true, payCallback, true);
		task.execute(new IGetInfo[] { bindCardRequest });
	}
	/**
	 * Resets rows with status 1 (first checkbox ticked in getView) to 0; it does not notify the
	 * list view.
	 */
	final void clearNewMarks() {
		int size = cards.size();
		for (int i = 0; i < size; i++) {
			if (cards.get(i).status == 1) {
				cards.get(i).status = 0;
			}
		}
	}
	/**
	 * Resets status 2 (second checkbox ticked) to 0 only on debit rows with flag 0; other rows
	 * keep theirs.
	 */
	final void clearCheckedDebit() {
		int size = cards.size();
		for  (int i = 0; i < size; i++) {
			if(cards.get(i).debitCreditFlag.equals("0")) {
				if(cards.get(i).status == 2) {
					cards.get(i).status = 0;
				}
			}
		}
	}
	/**
	 * Counts day boundaries between two epoch times by integer division, so days are cut at UTC
	 * midnight, e.g. 10.5 and 15.2 days after the epoch give 15 - 10 = 5; negative when returnDate
	 * is earlier.
	 */
	public long daysBetween(long now, long returnDate) {
		long nowTime = now / millisPerDay;
		long returnTime = returnDate / millisPerDay;
		return returnTime - nowTime;
	}
	
	/**
	 * Parses yyyy-MM-dd HH:mm:ss in the default time zone; logs and returns null when the text
	 * does not match.
	 */
	public Date parseDate(String date) {
		Date nowDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			nowDate = sdf.parse(date);
		} catch (ParseException e) {
			LogUtil.log("error ============>" + e.toString());
		}
		return nowDate;
	}
	/**
	 * Receives the CommonInfoTask result started by requestCommonInfo.
	 */
	ICallBack commonInfoCallback = new AccountResponseCallback(this);
	/**
	 * Sends a RequestTimestamp through CommonInfoTask without blocking; AdapterHandler calls this
	 * for message 0.
	 */
	public void requestCommonInfo() {

		IGetCommonInfo getCommonInfo = new RequestTimestamp();
		CommonInfoTask task = new CommonInfoTask(
				context, false, true, commonInfoCallback);
		task.execute(new IGetCommonInfo[] { getCommonInfo });
	}
	
	/**
	 * Last value returned by getPinnedHeaderState; configurePinnedHeader skips its update at a
	 * section start when it is 0.
	 */
	int headerState = 1;
	/**
	 * getPinnedHeaderState clears this at position 1 when that row does not start a section;
	 * configurePinnedHeader then only sets the title.
	 */
	boolean headerVisible = true;
	
	public IUpdateData dataUpdateListener = new AccountUpdateCallback(this);
	ICallBack payCallback = new CardRequestCallback(this);
	IUpdateData cardUpdateListener = new CardUpdateCallback(this);
	SAEditText passwordField;
	/**
	 * Repeats the constructor's setup for a new list; it does not call notifyDataSetChanged.
	 */
	public void updateCards(List<BankCardLimitInfo> cards) {
		this.cards = cards;
		String[] date = new SimpleDateFormat("MM-dd").format(new Date()).split("-");
		dayOfMonth = date[1];
		if(dayOfMonth.charAt(0) == '0'){
			dayOfMonth = dayOfMonth.charAt(1) + "";
		}
		ensureSections();
		sectionIndexer = new SectionIndexer2(cardTypeNames,cardTypeCounts);
	}
	
	String pinText;
	/**
	 * Copies through Java serialization, so every element must be Serializable; returns null when
	 * writing or reading fails, including NotSerializableException, which is an IOException.
	 */
	public List deepCopy(List sourceList) {

		List destList = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(sourceList);

			ByteArrayInputStream bis = new ByteArrayInputStream(
					bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bis);
			destList = (List) ois.readObject();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return destList;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Uses headerVisible, headerState and nextSectionPosition as last set by
		// getPinnedHeaderState, so the result depends on that method having run for the same
		// position.
		int section = sectionIndexer.getSectionForPosition(position);
		if(section < 0 || !headerVisible){
			if(!headerVisible){
				String title = (String) sectionIndexer.getSections()[section];
				TextView textView = (TextView) header
						.findViewById(R.id.note_section_header_text);
				textView.getPaint().setFakeBoldText(true);
				textView.setText(title);
			}
			return;
		}else{
			// Inside a section the header shows that section's title; on the first row of the next
			// section it still shows the previous one, e.g. if section 1 starts at 3, position 3
			// keeps the credit title.
			if(position != this.nextSectionPosition){
				String title = (String) sectionIndexer.getSections()[section];
				TextView textView = (TextView) header
						.findViewById(R.id.note_section_header_text);
				textView.getPaint().setFakeBoldText(true);
				textView.setText(title);
			}else{
				if(headerState == 0){
					return;
				}
				String title = (String)sectionIndexer.getSections()[section - 1];
				TextView textView = (TextView) header
						.findViewById(R.id.note_section_header_text);
				textView.getPaint().setFakeBoldText(true);
				textView.setText(title);
			}
		}
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns 0 for the first row, 2 when position is the first row of the next section per
	 * sectionIndexer, and 1 otherwise, keeping the value in headerState for configurePinnedHeader.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		headerVisible = true;
		if (position - 1 < 0) {
			headerState = 0;
			return 0;
		} else {
			// lastHeaderPosition is reset to -1 whenever it is not the row just above.
			if (lastHeaderPosition == -1 || lastHeaderPosition != position - 1) {
				lastHeaderPosition = -1;
			} else {
				headerState = 0;
				return 0;
			}
		}

		// At position 1 the next section is looked up from position 1 itself rather than from the
		// row above.
		if (position - 1 == 0) {
			nextSectionPosition = sectionIndexer
					.getPositionForSection(sectionIndexer.getSectionForPosition(position) + 1);
			if (nextSectionPosition != -1
					&& position - 1 == nextSectionPosition - 1) {
				headerState = 2;
				return 2;
			}
			headerState = 1;
			headerVisible = false;
			return 1;
		} else {
			// Elsewhere the next section start is looked up from the row above, e.g. if section 1
			// starts at 3, position 3 gives state 2.
			lastSectionIndex = sectionIndexer
					.getSectionForPosition(position - 1);
			nextSectionPosition = sectionIndexer
					.getPositionForSection(lastSectionIndex + 1);
			if (nextSectionPosition != -1
					&& position - 1 == nextSectionPosition - 1) {
				headerState = 2;
				return 2;
			}
		}

		headerState = 1;
		return 1;
	}
	
	/**
	 * Binds one row: reuses the holder from the view's tag or builds it once, resets views a
	 * recycled row may have changed, then sets dividers, per-flag content, the section label and
	 * listeners.
	 */
	@Override
	public View getView(int position, View v, ViewGroup container) {
		BankCardLimitInfo card = cards.get(position);
		CardListViewHolder2 holder = null;
		if(v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.note_list_item, null);
			holder = new CardListViewHolder2(this);
			holder.firstCheckBox = (CheckBox) v.findViewById(R.id.bank_list_check_second);
			holder.secondCheckBox = (CheckBox) v.findViewById(R.id.bank_list_check_third);
			holder.icon = (ImageView) v.findViewById(R.id.bank_list_icon);
			holder.subtitleView = (TextView) v.findViewById(R.id.subtitleText);
			holder.titleView = (TextView) v.findViewById(R.id.titleText);
			holder.labelView = (TextView) v.findViewById(R.id.bankLabelText);
			holder.layout = (LinearLayout) v.findViewById(R.id.isWitchLayout);
			holder.layout.setVisibility(View.GONE);
			holder.labelView.getPaint().setFakeBoldText(true);
			holder.layout.setLayoutParams(
			new LinearLayout.LayoutParams(AppConfig.screenWidth, (int) (0.06 * (AppConfig.screenHeight))));
			v.setTag(holder);
		} else {
			// A recycled row may have shown a placeholder or a label, so those views go back to
			// their defaults before binding.
			holder = (CardListViewHolder2) v.getTag();
			holder.layout.setVisibility(View.GONE);
			v.findViewById(R.id.bank_list_check_first).setVisibility(View.GONE);
			v.findViewById(R.id.bank_list_right_bg).setVisibility(View.GONE);
			holder.icon.setVisibility(View.VISIBLE);
			v.findViewById(R.id.bottom_and_top_view).setVisibility(View.VISIBLE);
		}
		// The last row, and the last row before the flag changes, use the second divider; other
		// rows use the third.
		if(position == cards.size() -1) {
			v.findViewById(R.id.divider_line_second).setVisibility(View.VISIBLE);
			v.findViewById(R.id.divider_line_third).setVisibility(View.GONE);
		}else{
			if((position + 1) < cards.size()) {
				if(!card.debitCreditFlag.equals(cards.get(position + 1).debitCreditFlag)){
					v.findViewById(R.id.divider_line_second).setVisibility(View.VISIBLE);
					v.findViewById(R.id.divider_line_third).setVisibility(View.GONE);
				}else{
					v.findViewById(R.id.divider_line_third).setVisibility(View.VISIBLE);
					v.findViewById(R.id.divider_line_second).setVisibility(View.GONE);
				}
			}

		}

		// Credit rows hide the second checkbox; with neither dueDate nor invoiceAmount the
		// no-amount layout replaces the status block.
		if(card.debitCreditFlag.equals("1")) {
			holder.secondCheckBox.setVisibility(View.INVISIBLE);
			if(TextUtils.isEmpty(card.dueDate) && TextUtils.isEmpty(card.invoiceAmount)) {
				v.findViewById(R.id.bottom_layout).setVisibility(View.INVISIBLE);
				v.findViewById(R.id.bottom_status_no_amount_layout).setVisibility(View.VISIBLE);
			}else{
				v.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
				v.findViewById(R.id.bottom_status_no_amount_layout).setVisibility(View.GONE);
				if(!TextUtils.isEmpty(card.dueDate) && !TextUtils.isEmpty(card.settleDate)) {
					bindCardView(card,v);
				}
			}
			holder.icon.setBackgroundResource(Common.getBankImg(card.bankName));
		}else if(card.debitCreditFlag.equals("0")) {
			// Debit rows hide the second checkbox only when limitDetail's key "0" is zero; bad
			// JSON or a missing key throws JSONException and leaves it visible.
			try {
				JSONObject obj = new JSONObject(card.limitDetail);
				if(obj != null) {
					if(!TextUtils.isEmpty(obj.get("0").toString())
							&& Double.valueOf(obj.get("0").toString()) == 0) {
						holder.secondCheckBox.setVisibility(View.INVISIBLE);
					}else{
						holder.secondCheckBox.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				holder.secondCheckBox.setVisibility(View.VISIBLE);
			}
			v.findViewById(R.id.bottom_layout).setVisibility(View.INVISIBLE);
			v.findViewById(R.id.bottom_status_no_amount_layout).setVisibility(View.INVISIBLE);
			holder.icon.setBackgroundResource(Common.getBankImg(card.bankName));
		}else {
			// Placeholder rows (flags 5 and 6) show the first check view and hide the bank icon.
			v.findViewById(R.id.bank_list_check_first).setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.GONE);

		}


		 // A section label appears on the first row and wherever the flag differs from the row
		 // above.
		 if(position == 0) {
				holder.layout.setVisibility(View.VISIBLE);
				bindTypeLabel(card,holder);
		 }else{
			 if(!card.debitCreditFlag.equals(cards.get(position - 1).debitCreditFlag)) {
				 holder.layout.setVisibility(View.VISIBLE);
				 
				 bindTypeLabel(card,holder);
			 }
		 }
		 // Real cards only: status 0 ticks neither box, 1 the first, any other value the second.
		 if(!card.debitCreditFlag.equals("5") && !card.debitCreditFlag.equals("6")) {
			 holder.firstCheckBox.setTag(holder);
			 holder.secondCheckBox.setTag(holder);
			 
			 if(card.status == 0) {
				 holder.firstCheckBox.setChecked(false);
				 holder.secondCheckBox.setChecked(false);
			 }else if(card.status == 1) {
				 holder.firstCheckBox.setChecked(true);
				 holder.secondCheckBox.setChecked(false);
			 }else {
				 holder.secondCheckBox.setChecked(true);
				 holder.firstCheckBox.setChecked(false);
			 }

			 // Title keeps at most four characters of bankName; the subtitle needs a bankCardNo of
			 // at least four characters.
			 if(card.bankName.length() >= 4) {
				 holder.titleView.setText(card.bankName.substring(0,4));
			 }else {
				 holder.titleView.setText(card.bankName);
			 }
			 holder.subtitleView.setText("尾号 " + card.bankCardNo.substring(card.bankCardNo.length() - 4));
			 
			 
			 
			 // Listeners are created on every bind so they carry this row's current position.
			 holder.firstCheckBox.setOnClickListener(new FirstCheckListener(this,position));
			 
				holder.secondCheckBox.setOnClickListener(new SecondCheckListener(this,position));
				v.findViewById(R.id.note_item_lay).setOnLongClickListener(
						new DeleteCardLongClickListener(this,position,card));
		 } else {
			 // Placeholder rows hide the status block and show the right background instead.
			 v.findViewById(R.id.bottom_and_top_view).setVisibility(View.INVISIBLE);
			 v.findViewById(R.id.bank_list_right_bg).setVisibility(View.VISIBLE);
		 }
		 // Every row, placeholder or not, gets a click listener with its card and position.
		 v.findViewById(R.id.note_item_lay).setOnClickListener(
					new CardItemClickListener(this,card,position));
		return v;
	}
}
