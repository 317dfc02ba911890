/*
 * Shows the user's bound cards for a card repayment or transfer and starts the payment screen.
 * onCreate builds the views and the guide popup, then queryVABindCard fetches the card list;
 * update_cardlist splits it into credit and debit sections, adds placeholder rows where a section
 * is empty, and sortList ranks the credit cards by how close their statement or repayment day is.
 * vaCardlist is the shared state that the adapter, the Next button, setContinue and
 * onActivityResult all read or replace. A returning result from the payment or add-card screen
 * triggers a fresh query.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welbera.listview.PinnedReFreshHeaderListView;
import cn.welbera.util.ServerUrls;

import com.lanberix.chinaums.MyCardAddCardActivity;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.adapter.SecondPayAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestAlreadyBindSearch;
import com.welbera.chinaums.user.response.IResponseBindCardItem;
import com.welbera.chinaums.user.response.ResponseVAQueryCard;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class ActivitySecondPaySelect extends BasicActivity implements OnClickListener, OnItemClickListener {
	/**
	 * Sent as the "pageFrom" extra so the add-card screen can tell this activity opened it.
	 */
	public static String ActivitySecondPaySelectFlag = "ActivitySecondPaySelect";
	PinnedReFreshHeaderListView secondList;
	private Button btnNext;	
	private ImageView imHome;
	private Button addCard;//添加信用卡
	private ImageButton immediately_experience;//立即体验
	/**
	 * Rows shown by the adapter: credit rows (flag "1" or placeholder "5") first, then debit rows
	 * (flag "0" or placeholder "6").
	 */
	List<IResponseBindCardItem> vaCardlist = new ArrayList<IResponseBindCardItem>();
	SecondPayAdapter sAdapter;
	/**
	 * Passed to ActivitySecondPay as "type"; the Next button overwrites it before each launch.
	 */
	String PAY_TYPE = "转账金额";
	/**
	 * view is root_view in the activity layout, used as the first-use or no-card panel that
	 * replaces the list; rootView is the root_view inside the popup layout.
	 */
	View view,rootView;
	PopupWindow pop;
	/**
	 * Read from SharedPreferences in initUI, so it is true only on the very first launch; updateUi
	 * clears it after the first card list arrives.
	 */
	boolean isFirstTime = false;
	/**
	 * True while the guide frames are cycling; onBackPressed refuses to close the popup until
	 * message 4 sets it back to false.
	 */
	boolean animationShowing = false;

	View mainView;
	
	ImageView imageAnimation;
	Button lookAgain;
	Button immediatelyExperience;

	/**
	 * Created on the main thread with no looper argument, so messages from the animation thread
	 * run here and may touch views; each what value 0 to 4 selects one frame.
	 */
	Handler myHandler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {   
             super.handleMessage(msg);   
             if(msg.what==0)  
            	 imageAnimation.setBackgroundResource(R.drawable.animation1);  
             else if(msg.what==1)  
            	 imageAnimation.setBackgroundResource(R.drawable.animation2);     
             else if(msg.what==2)  
            	 imageAnimation.setBackgroundResource(R.drawable.animation3);  
             else if(msg.what==3)  
            	 imageAnimation.setBackgroundResource(R.drawable.animation4);  
             else if(msg.what==4){  
            	 // The last frame also reveals the two popup buttons, which showAnimation hid at
            	 // the start.
            	 imageAnimation.setBackgroundResource(R.drawable.animation5);  
            	 immediatelyExperience.setVisibility(View.VISIBLE);
            	 lookAgain.setVisibility(View.VISIBLE);  
            	 animationShowing = false;
     			}
        }  
   };  

	/**
	 * 信用卡列表回调
	 */
	ICallBack callBackQueryCardList = new ICallBack() {
		
		@Override
		public void handleData(byte[] result) {
			// The raw bytes are handed to handleResponse together with update_cardlist, whose
			// methods receive the outcome.
			handleResponse(result, update_cardlist);
		}
	};
	
	IUpdateData update_cardlist = new IUpdateData() {

		@Override
		public void updateUi(Object result) {
			// The response body is decoded first, and ResponseVAQueryCard then fills items from
			// the decoded JSON.
			String resultOfDecode = parseEncryptedJson(result);
			ResponseVAQueryCard myVACard = new ResponseVAQueryCard();
			myVACard.paramJson(resultOfDecode);
			vaCardlist = myVACard.items;
			
			if (vaCardlist != null && vaCardlist.size() > 0) {
				
				ArrayList<IResponseBindCardItem> debitList = new ArrayList<IResponseBindCardItem>();
				ArrayList<IResponseBindCardItem> creditList = new ArrayList<IResponseBindCardItem>();
				int size = vaCardlist.size();
				for (int i = 0; i < size; i++) {
					// Only flags "0" (debit) and "1" (credit) are kept; items with any other flag
					// are dropped when the list is rebuilt below.
					if (vaCardlist.get(i).debitCreditFlag.equals("0")) {
						debitList.add(vaCardlist.get(i));
					}else if (vaCardlist.get(i).debitCreditFlag.equals("1")) {
						creditList.add(vaCardlist.get(i));
					}
				}
				
				// Placeholder "5" stands for "no credit card" and "6" for "no debit card", so each
				// section always has at least one row.
				if (creditList.size() == 0) {
					IResponseBindCardItem itemTemp = new IResponseBindCardItem();
					itemTemp.debitCreditFlag = "5";
					creditList.add(itemTemp);
				}
				
				if (debitList.size() == 0) {
					IResponseBindCardItem itemTemp = new IResponseBindCardItem();
					itemTemp.debitCreditFlag = "6";
					debitList.add(itemTemp);
				}
				// Rebuilding in this order puts every credit row before every debit row, which
				// sortList relies on.
				vaCardlist.clear();
				vaCardlist.addAll(creditList);
				vaCardlist.addAll(debitList);
				
				// On first launch the panel is shown instead of the list even when cards exist;
				// later refreshes show the list.
				if (isFirstTime) {
					isFirstTime = false;
					
					view.setVisibility(View.VISIBLE);
					findViewById(R.id.second_list).setVisibility(View.GONE);
				}else {
					view.setVisibility(View.GONE);
					findViewById(R.id.second_list).setVisibility(View.VISIBLE);
				}
				
				sortList();
			}else {
				// With an empty or missing result both placeholders are added, and setContinue
				// later counts them to route the user to add a card.
				vaCardlist = new ArrayList<IResponseBindCardItem>();
				IResponseBindCardItem itemTemp = new IResponseBindCardItem();
				itemTemp.debitCreditFlag = "5";
				vaCardlist.add(itemTemp);
				
				IResponseBindCardItem itemTemp1 = new IResponseBindCardItem();
				itemTemp1.debitCreditFlag = "6";
				vaCardlist.add(itemTemp1);
				
				view.setVisibility(View.VISIBLE);
				findViewById(R.id.second_list).setVisibility(View.GONE);
				
			}
			// A new adapter and pinned header are set on every refresh instead of updating the old
			// adapter.
			sAdapter = new SecondPayAdapter(ActivitySecondPaySelect.this, vaCardlist);
			secondList.setPinnedHeader(LayoutInflater.from(ActivitySecondPaySelect.this)
					.inflate(R.layout.listview_head, secondList,false));
			secondList.setPinnedAdapter(sAdapter);
			secondList.setAdapter(sAdapter);
		}

		@Override
		public void handleErrorData(String codeMsg) {
			showToast(codeMsg);
			
		}
	};
	
	/**
	 * 查询VA卡列表
	 */
	private void queryVABindCard(){
		RequestAlreadyBindSearch request = new RequestAlreadyBindSearch();
		request.customerId  = UserInfo.USER_NAME;
		// Fixed request codes for this query; customerId comes from the logged-in user name.
		request.cardType = "2";
		request.bizType = "A0";
		request.msgType = request.getMsgType();
		
		// The result arrives asynchronously through callBackQueryCardList.
		new InfoTask(this, true, callBackQueryCardList, true).execute(request);
	}
	
	/**
	 * 第一次点击继续按钮
	 */
	final void setContinue(){
		// Counts rows that are not real cards; two such rows means both placeholders are present,
		// so the user has no bound card at all.
		int size = vaCardlist.size();
		int count = 0;
		for (int i = 0; i < size; i++) {
			if (!vaCardlist.get(i).debitCreditFlag.equals("1") && !vaCardlist.get(i).debitCreditFlag.equals("0")) {
				count++;
				if (count == 2) {
					break;
				}
			}
		}
		
		if (count == 2) {//添加信用卡
			view.setVisibility(View.VISIBLE);
			findViewById(R.id.second_list).setVisibility(View.GONE);
			// Without cards the panel stays up and, once permission "4" is granted, the add-card
			// screen opens with request code 2, whose OK result reloads the list.
			ComBizAppPermission.skipToCheckPermission(ActivitySecondPaySelect.this, "4", 
					new IBizAppPermissionCallback() {
				
				@Override
				public void handleSuccess() {
					Intent intent = new Intent(ActivitySecondPaySelect.this, MyCardAddCardActivity.class);
					intent.putExtra("pageFrom", ActivitySecondPaySelectFlag);
					startActivityForResult(intent, 2);
				}
				
				@Override
				public void handleCancel() {
				}
			});
		}else{
			// With at least one real card the popup and panel are closed and the card list is
			// revealed.
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
			if (view.isShown()) {
				view.setVisibility(View.GONE);
			}
			findViewById(R.id.second_list).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 根据信息条目判断一次话附件优先级
	 * marginDay:距离下次还款日的天数，
	 * @param item （值为负，表示已经过还款日，值为正，表示未到还款日）
	 * @param date  当前日
	 */
	private void setWaringOrder(IResponseBindCardItem item,String date){
		// settleDate, dueDate and date are day-of-month numbers; a non-numeric value throws here,
		// and sortList catches it.
		int statementDay = Integer.valueOf(item.settleDate);//账单日
		int repayDay = Integer.valueOf(item.dueDate);//到期还款日
		int currentDay = Integer.valueOf(date);//当前日
		// order groups the card (3 is shown first, then 2, then 1) and marginDay is the day count
		// used to sort within a group.
		int marginDay = 0;
		if (TextUtils.isEmpty(item.invoiceAmount)) {//账单金额为null 
			// Without a bill amount the card is in its repayment window when the current day lies
			// between statement day and due day, counting across month end when the due day is
			// earlier in the month than the statement day.
			if ((statementDay <= currentDay && currentDay <= repayDay)||
					(statementDay <= currentDay && repayDay <= statementDay) ||
					(currentDay <= repayDay && repayDay <= statementDay)) {
				// Example: statement day 5, due day 25, today 10 gives order 2 and marginDay 25 -
				// 10 = 15.
				item.order = 2;
				if (currentDay <= repayDay) {
					marginDay = repayDay - currentDay;
				}else {
					// The due day has passed this month, so the target is moved back to the due
					// day of this month and then one month ahead. Example: today 28, due day 5
					// gives the 5th of next month, and marginDay is the day count from now.
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.DAY_OF_MONTH, repayDay - currentDay);
					calendar.add(Calendar.MONTH, 1);
					marginDay = daysBetween(System.currentTimeMillis(), calendar.getTimeInMillis());
				}
			}else { 
				// Outside the repayment window the next statement day is the target.
				item.order = 1;
				if (currentDay <= statementDay) {
					marginDay = statementDay - currentDay;
				}else {
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.DAY_OF_MONTH, statementDay - currentDay);
					calendar.add(Calendar.MONTH, 1);
					marginDay = daysBetween(System.currentTimeMillis(), calendar.getTimeInMillis());
				}
			}
			item.marginDay = marginDay;
		}else {//账单金额不为null 
			double invoiceAmount = Double.valueOf(item.invoiceAmount);
			// Past the due day in the same month with an amount owing, marginDay is negative.
			// Example: statement 5, due 25, today 28 gives order 3 and marginDay -3.
			if (currentDay > repayDay && repayDay >= statementDay) {
				if (invoiceAmount > 0) {
					item.order = 3;
					marginDay = -(currentDay - repayDay);
				}else {
					// Nothing owing, so the card waits for next month's statement day.
					item.order = 1;
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.DAY_OF_MONTH, statementDay - currentDay);
					calendar.add(Calendar.MONTH, 1);
					marginDay = daysBetween(System.currentTimeMillis(), calendar.getTimeInMillis());
				}
			}else if (repayDay >= currentDay && currentDay >= statementDay) {
				if (invoiceAmount > 0) {
					item.order = 2;
					marginDay = repayDay - currentDay;
				}else {
					item.order = 1;
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.DAY_OF_MONTH, statementDay - currentDay);
					calendar.add(Calendar.MONTH, 1);
					marginDay = daysBetween(System.currentTimeMillis(), calendar.getTimeInMillis());
				}
			}else if (currentDay >= statementDay && statementDay >= repayDay) {
				if (invoiceAmount > 0) {
					item.order = 2;
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.DAY_OF_MONTH, repayDay - currentDay);
					calendar.add(Calendar.MONTH, 1);
					marginDay = daysBetween(System.currentTimeMillis(), calendar.getTimeInMillis());
				}else {
					item.order = 1;
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.DAY_OF_MONTH, statementDay - currentDay);
					calendar.add(Calendar.MONTH, 1);
					marginDay = daysBetween(System.currentTimeMillis(), calendar.getTimeInMillis());
				}
			}else if (statementDay >= currentDay && currentDay >= repayDay) {
				if (invoiceAmount > 0) {
					marginDay = -(currentDay - repayDay);
					if (marginDay == 0) {
						item.order = 2;
					}else {
						item.order = 3;
					}
				}else {
					marginDay = statementDay - currentDay;
					item.order = 1;
				}
			}else if (repayDay >= statementDay && statementDay >= currentDay) {
				if (invoiceAmount > 0) {
					
					// Builds this month's due date at 00:00:01 as text and converts it back to a
					// time, then counts days from it to one month from now and negates the count.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
					String tempDate = format.format(System.currentTimeMillis());
					if (repayDay >= 10 ) {
						tempDate = tempDate + "-" + repayDay + " 00:00:01";
					}else {
						tempDate = tempDate + "-" + "0" + repayDay + " 00:00:01";
					}
					
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.MONTH, 1);
					// The result is negative unless both times fall on the same day index, which
					// keeps the card in group 2.
					marginDay = -daysBetween(convert(tempDate).getTime(), calendar.getTimeInMillis());
					if (marginDay == 0) {
						item.order = 2;
					}else {
						item.order = 3;
					}
				}else {
					item.order = 1;
					marginDay = statementDay - currentDay;
				}
			}else if (statementDay >= repayDay && repayDay >= currentDay) {
				if (invoiceAmount > 0) {
					item.order = 2;
					marginDay = repayDay - currentDay;
				}else {
					item.order = 1;
					marginDay = statementDay - currentDay;
				}
			}
			item.marginDay = marginDay;
		}
	}
	
	/**
	 * Returns null when the text does not match "yyyy-MM-dd HH:mm:ss".
	 */
	private Date convert(String date) {
		Date mDate = null;
		SimpleDateFormat mFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		
		try {
			mDate = mFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mDate;
	}

	/**
	 * Orders by ascending marginDay and returns 0 for equal values, so -5 comes before -2,
	 * 0 comes before 3, and 3 comes before 10.
	 */
	private class MarginDayComparator implements Comparator<IResponseBindCardItem> {

		@Override
		public int compare(IResponseBindCardItem lhs,
				IResponseBindCardItem rhs) {
			int flag = -1;
			// A null on either side counts as equal, so Collections.sort leaves such pairs in
			// place.
			if (lhs == null || rhs == null) return 0;
			if (lhs.marginDay == rhs.marginDay) {
				flag = 0;
			} else if (lhs.marginDay <= 0 && rhs.marginDay <= 0) {
				if (Math.abs(lhs.marginDay) < Math.abs(rhs.marginDay)) {
					flag = 1;
				} 
			}else {
				if (lhs.marginDay > rhs.marginDay) {
					flag = 1;
				}
			}
			return flag;
		}
	}
	
	/**
	 * Milliseconds in one day.
	 */
	long dayMill = 24 * 60 * 60 * 1000;
	/**获取两者之间的天数
	 * @param before
	 * @param after
	 * @return 
	 */
	private int daysBetween(long before, long after) {
		// Each time is first truncated to a whole day index since the epoch, so two times on the
		// same day give 0 regardless of the hour. Example: 1.5 days and 3.2 days give 3 - 1 = 2.
		return (int) (after / dayMill - before / dayMill);
	}
	
	/**
	 * 排序
	 */
	final void sortList(){
		// Keeps only the day part of the current date and strips a leading zero, so the 7th
		// becomes "7".
		SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
		String date = format.format(new Date());
		date = date.split("-")[1];
		
		if (date.charAt(0) == '0') {
			date = "" + date.charAt(1);
		}
		
		int size = vaCardlist.size();
		IResponseBindCardItem tempItem;
		int flag = 0;
		// Walks the leading credit rows only; the loop stops at the first placeholder or debit
		// row, or at a credit card without both due and statement days, and flag counts the rows
		// processed before that.
		for (int i = 0; i < size; i++) {
			tempItem = vaCardlist.get(i);
			if (tempItem.debitCreditFlag.equals("1")) {
				if (TextUtils.isEmpty(tempItem.dueDate) || TextUtils.isEmpty(tempItem.settleDate)) {
					break;
				}
				
				try {
					setWaringOrder(tempItem, date);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				break;
			}
			flag++;
		}
		
		// No credit row was scored (for example only placeholder "5" leads), so the list order is
		// left unchanged.
		if (flag == 0) {
			return;
		}
		
		//根据优先级排序
		ArrayList<IResponseBindCardItem> list1 = new ArrayList<IResponseBindCardItem>();
		ArrayList<IResponseBindCardItem> list2 = new ArrayList<IResponseBindCardItem>();
		ArrayList<IResponseBindCardItem> list3 = new ArrayList<IResponseBindCardItem>();
		for (int i = 0; i < flag; i++) {
			tempItem = vaCardlist.get(i);
			if (tempItem.debitCreditFlag.equals("1")) {
				if (tempItem.order == 3) {
					// Copies go into the groups so the sorted rows are new objects; rows whose
					// order is neither 2 nor 3 fall into list1.
					list3.add(IResponseBindCardItem.deepCopy(tempItem));
				}else if (tempItem.order == 2) {
					list2.add(IResponseBindCardItem.deepCopy(tempItem));
				}else {
					list1.add(IResponseBindCardItem.deepCopy(tempItem));
				}
			}
		}
		// The scored head of the list is cut off and the remaining rows are kept; each group is
		// then inserted at index 0, so the final order is group 3, group 2, group 1, then the
		// rest.
		vaCardlist = vaCardlist.subList(flag, size);
		if (list1.size() > 0) {
			Collections.sort(list1, new MarginDayComparator());
			vaCardlist.addAll(0, list1);
		}
		if (list2.size() > 0) {
			Collections.sort(list2, new MarginDayComparator());
			vaCardlist.addAll(0, list2);
		}
		if (list3.size() > 0) {
			Collections.sort(list3, new MarginDayComparator());
			vaCardlist.addAll(0, list3);
		}
	}
	
	private int getSbarHeight() {
  		int sbar = 0;  
      	try {  
          // Reads the internal status_bar_height resource id by reflection; any failure leaves the
          // height at 0.
          Class<?> c = Class.forName("com.android.internal.R$dimen");  
          Object obj = c.newInstance();  
          Field field = c.getField("status_bar_height");  
          int x = Integer.parseInt(field.get(obj).toString());  
          sbar = getResources().getDimensionPixelSize(x);  
      	}catch (Exception e) {  
      		e.printStackTrace();  
       	}  
      	return sbar;
    }
  	
  	private void initGuidePop(){
  		
  		mainView = LayoutInflater.from(mContext).inflate(R.layout.second_pay_animation_layout, null);
  		// 150 of 255 makes the popup background semi-transparent.
  		mainView.getBackground().setAlpha(150);
  		
  		rootView = mainView.findViewById(R.id.root_view);
  		// Height is ServerUrls.screenHeight minus the status bar height.
  		pop = new PopupWindow(mainView, LayoutParams.MATCH_PARENT, ServerUrls.screenHeight - getSbarHeight());
		// A background drawable is set on the popup, which PopupWindow needs to react to outside
		// touches and the back key.
		pop.setBackgroundDrawable(new BitmapDrawable());
		
		// These views come from the popup layout; the activity layout has its own view with the id
		// immediately_experience, looked up in initUI.
		imageAnimation = (ImageView) mainView.findViewById(R.id.imageAnimation);
		lookAgain = (Button) mainView.findViewById(R.id.look_again);
		immediatelyExperience = (Button) mainView.findViewById(R.id.immediately_experience);
		
		immediatelyExperience.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				// Closing the guide goes straight into the same card check as the panel's button.
				setContinue();
			}
		});
		
		lookAgain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAnimation();
			}
		});
  	}
	
	private void initUI(){
		((TextView) findViewById(R.id.uptl_title)).setText("信用卡还款");
		immediately_experience = (ImageButton) findViewById(R.id.immediately_experience);
		
		view = findViewById(R.id.root_view);
		
		// The flag is read with default true and immediately written false, so only the first call
		// ever sees true.
		SharedPreferences shares = getSharedPreferences("userInfo", MODE_PRIVATE);
		isFirstTime = shares.getBoolean("FIRST_TIME", true);
		SharedPreferences.Editor editor = shares.edit();
		editor.putBoolean("FIRST_TIME", false);
		editor.apply();
		
		secondList = (PinnedReFreshHeaderListView)findViewById(R.id.second_pay_list);
		secondList.setDividerHeight(0);
		btnNext = (Button)findViewById(R.id.second_pay_next);
		imHome = (ImageView)findViewById(R.id.uptl_return);
		imHome.setVisibility(View.VISIBLE);
		addCard = (Button)findViewById(R.id.uptl_addcard);
		addCard.setVisibility(View.VISIBLE);
	}
	
	private void initClick(){
		imHome.setOnClickListener(this);
		addCard.setOnClickListener(this);
		// The panel's button runs the card check that either opens add-card or shows the list.
		immediately_experience.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setContinue();
			}
		});
		
		btnNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Common.onEvent(ActivitySecondPaySelect.this,"md_next", null);
				int size = vaCardlist.size();
				int totalCheck = 0;//总共选中卡数量
				IResponseBindCardItem itemCredit = null;
				IResponseBindCardItem itemDebit = null;
				
				for (int i = 0; i < size; i++) {
					// select 1 marks the receiving card and select 2 the paying card, as set in
					// the adapter.
					if (vaCardlist.get(i).select == 1) {
						itemCredit = vaCardlist.get(i);
						totalCheck++;
					}else if (vaCardlist.get(i).select == 2) {
						totalCheck++;
						itemDebit = vaCardlist.get(i);
					}
				}
				
				// Exactly two selected rows, one receiver and one payer, are required before
				// continuing.
				if (totalCheck < 2 || totalCheck > 2) {
					showToast("请选择您的付款账号和收款账号");
					return;
				}else if (itemDebit == null || itemCredit == null) {
					showToast("请选择您的付款账号和收款账号");
					return;
				}else {
					// Paying from a debit card into a credit card is a repayment; any other pair
					// is treated as a transfer.
					if (itemDebit.debitCreditFlag.equals("0") && itemCredit.debitCreditFlag.equals("1")) {
						PAY_TYPE = "还款金额";
					}else{
						PAY_TYPE = "转账金额";
					}
					Intent intent = new Intent(ActivitySecondPaySelect.this, ActivitySecondPay.class);
					intent.putExtra("type", PAY_TYPE);
					intent.putExtra("receive", itemCredit);
					intent.putExtra("pay", itemDebit);
					// Request code 1; an OK result reloads the card list.
					startActivityForResult(intent, 1);
				}
			}
		});
	}
	
	final void showAnimation(){
		// The buttons stay hidden until the handler shows the last frame.
		immediatelyExperience.setVisibility(View.GONE);
		lookAgain.setVisibility(View.GONE);
		animationShowing = true;
		// Sends frames 0 to 4 three seconds apart from a background thread, so the whole sequence
		// takes about twelve seconds; an interrupt only skips one pause.
		new Thread(new Runnable() {  						//采用多线程来更换
            @Override  
            public void run() {  
                int i = 0;
                while(i < 5){  
                    try {
                        if(i==0){  
                            myHandler.sendEmptyMessage(0);  
                        }else if(i==1){  
                            myHandler.sendEmptyMessage(1);  
                        }else if(i==2){  
                            myHandler.sendEmptyMessage(2);  
                        }else if(i==3){  
                            myHandler.sendEmptyMessage(3);  
                        }  
                    	else if(i==4){  
                            myHandler.sendEmptyMessage(4);  
                            return;  
                        }  
  
                        i++;  
                        Thread.sleep(3000);  
                    } catch (InterruptedException e) {  
                        e.printStackTrace();  
                    } 
                }  
            }  
        }).start(); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_pay_select);
		initUI();
		initClick();
		// The popup is built before the query so its views exist before any card list arrives.
		initGuidePop();
		queryVABindCard();
	}
	
	
	@Override
	public void onClick(View v) {
		if (v == imHome) {
			Common.onEvent(this,"md_back", null);
			finish();
		}else if (v == addCard) {
			Common.onEvent(this,"md_add", null);
			ComBizAppPermission.skipToCheckPermission(ActivitySecondPaySelect.this, "4", new IBizAppPermissionCallback() {

				@Override
				public void handleCancel() {
				}

				@Override
				public void handleSuccess() {
					Intent intent = new Intent(ActivitySecondPaySelect.this, MyCardAddCardActivity.class);
					intent.putExtra("pageFrom", ActivitySecondPaySelectFlag);
					startActivityForResult(intent, 2);
				}
			});
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 (payment) and 2 (add card) both reload the list on success.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				queryVABindCard();
			}
		}else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				queryVABindCard();
			}
        }else if (requestCode == 3) {
        	if (resultCode == RESULT_OK) {
				// Code 3 puts the returned card at the given index, defaulting to 0, then re-sorts
				// and refreshes the existing adapter without a new query.
				int  index =data.getIntExtra("index", 0);
				IResponseBindCardItem item = (IResponseBindCardItem)data.getSerializableExtra("cardInfo");
				vaCardlist.set(index, item);
				sortList();
				sAdapter.updataList(vaCardlist);
				sAdapter.notifyDataSetChanged();
			}
        }
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// biz_time works as a guard so the page-view events are logged once until onDestroy resets
		// it to an empty string.
		if (!Common.biz_time.equals("BIZ-NATIONAL-MIAODAO_time")) {
			Common.biz_time = "BIZ-NATIONAL-MIAODAO_time";
			Common.onEvent(this,"md_pv",null);
			Common.onEvent(this, Common.biz_time,null);
		}
	}
	
	@Override
	public void onBackPressed() {
		// While the popup is visible, back closes it only after the animation has finished.
		if (pop != null && pop.isShowing()) {
			if (!animationShowing) {
				pop.dismiss();
			}else {
				showToast("正在播放动画");
			}
		}else {
			Common.onEvent(this,"md_back", null);
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The popup is closed before the activity goes away; the closing event uses the same name
		// as the one logged in onStart.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
		Common.onEvent(mContext, "BIZ-NATIONAL-MIAODAO_time", null);
		Common.biz_time = "";
		super.onDestroy();
	}
	
}
