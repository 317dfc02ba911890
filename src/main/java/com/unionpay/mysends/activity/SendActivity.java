/*
 * Drives the send-parcel screen: the user picks sender and recipient addresses on an address
 * screen, enters goods type, note and weight, chooses immediate or booked pickup, and agrees to
 * the service terms before submitting. On start it requests the account's default sender name and
 * phone, and picked addresses come back through onActivityResult under request codes 1001 and
 * 1002. Several text watchers, the terms checkbox, onResume and the request listeners each set the
 * submit button's enabled state and alpha from shared flags, so whichever runs last decides.
 * Submit checks the addresses, the booking date and time against the system date string, and the
 * weight. It then posts the order as JSON and, on code "00", hands the order and the response data
 * to the logistics company screen.
 */
package com.unionpay.mysends.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.http.HttpListener;
import com.unionpay.mysends.http.VolleyHttp;
import com.unionpay.mysends.model.AddressInfo;
import com.unionpay.mysends.model.OrderParameter;
import com.unionpay.mysends.model.ScreenInfo;
import com.unionpay.mysends.service.MonitorServiceStarter;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.utils.LogUtils;
import com.unionpay.mysends.utils.MTextWatcher;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;
import com.unionpay.mysends.view.dialog.CommonDialog;
import com.unionpay.mysends.view.wheelview.WheelMain;
import com.welbera.chinaums.user.ActivityLogin;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寄件 Activity
 */
public class SendActivity extends BaseActivity implements OnClickListener{
	/**
	 * Log tag used by every LogUtils call in this class.
	 */
	private final String Tag = "SendActivity";
	private LinearLayout ll_addSend;	// 添加寄件人按钮
	private LinearLayout rl_addAddresseeInfo;	// 添加收件人按钮
	private LinearLayout ll_sendInfo_layout;	// 寄件人地址所在布局
	private LinearLayout ll_addresseeInfo_layout;		// 收件人地址所在布局

	private TextView tv_senderName;				// 寄件人名字
	private TextView tv_sendAddress;			// 寄件人地址
	private TextView tv_senderPhone;			// 寄件人电话
	private TextView tv_addresseeName;			// 收件人名字
	private TextView tv_addresseeAddress;		// 收件人地址
	private TextView tv_AddresseePhone;			// 收件人电话
	EditText et_weight;					// 交易商品重量
	private EditText et_goods_type;		// 寄件物品类型
	private EditText et_remake_info;	// 备注信息
	TextView tv_pickup_date;	// 选择预约上门取件日期
	TextView tv_pickup_time;	// 选择预约上门取件时间
	private LinearLayout ll_pickup_date;	// 取件日期布局
	
	Button btn_weight_reduce;	// 减号按钮
	Button btn_weight_plus;		// 加号按钮
	private RadioGroup rg_pickup_type;	// 选择取件方式布局
	private RadioButton rb_bespeak_pickup;	// 预约上门取件
	private CheckBox cb_provision_send;	// 是否同意寄件协议
	private TextView tv_provision_send;	// 寄件服务协议
	Button btn_submit_send;				// 提交按钮
	Button btn_submit_send_syt;				// syt 提交按钮
	
	/**
	 * Mirrors the terms checkbox, which checkboxListener updates. The watchers and getText read it
	 * before they enable submit or start a request.
	 */
	private boolean isSelected = true;	// 是否阅读相关协议，默认选中
	
	
	// 提交寄件人信息的相关参数：收件人名字、收件人地址、收件人电话
	AddressInfo senderInfo = null;			// 寄件人信息
	/**
	 * Stays null until the address screen returns a result for request 1002. getText refuses to
	 * submit while it is null.
	 */
	private AddressInfo recipientsInfo = null;	// 收件人信息
	/**
	 * Both booking fields are whitespace-stripped copies of the pickup fields, taken in getText.
	 * The radio listener clears them to "" for immediate pickup, and they are sent as submitDate
	 * and submitTime.
	 */
	String date;		// 取件日期
	String time;		// 取件时间
	private AddressInfo bean;
	WheelMain wheelMain;
	private SimpleDateFormat dateFormat;
	private String dateFormatString;
	private Calendar calendar;
	private String mailThings;
	/**
	 * Kept equal to the weight field by weightTextWatcher. This is the value sent in the request
	 * and stored in OrderParameter, not the copy getText parses.
	 */
	String weightStr;					// 重量
	private String remake;
	/**
	 * Counter behind the plus and minus buttons. It starts at 1, and getText sets it to 0 when the
	 * typed weight is empty or not positive.
	 */
	int weight = 1; 		// 重量
	
	
	// 重量输入框内容监听
	private TextWatcher weightTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Records the weight text on every edit, so the request always carries what the field
			// shows.
			weightStr = et_weight.getText().toString();
			if(et_weight.getText().toString().equals("")){	// 如果重量输入框为空时，"提交"按钮背景置灰
				btn_submit_send.setEnabled(false);
				btn_submit_send.setAlpha(0.5f);
			}else{
				// A non-empty weight only enables submit when the terms box is ticked, so
				// unticking the box keeps the button off while the user types.
				if(isSelected){				// 是否同意寄件协议选中
					btn_submit_send.setEnabled(true);
					btn_submit_send.setAlpha(1.0f);
				}else{
					btn_submit_send.setEnabled(false);
					btn_submit_send.setAlpha(0.5f);
				}
			}
		}
	};
	
	/**
	 * Today's date as "yyyy-MM-dd". That pattern puts digits at the same offsets as the picker's
	 * "yyyy.MM.dd" (year 0-4, month 5-7, day 8-10), so either text can be parsed by dateComparison
	 * and timeComparison.
	 */
	private String getDate(){
  		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");    
          String date = sDateFormat.format(new java.sql.Date(System.currentTimeMillis()));   
          return date;
	}
	
	/**
	 * Current time as "HH:mm". timeComparison reads the hour from characters 0-2 and the minute
	 * from 3-5, so "09:30" gives 9 and 30.
	 */
	private String getTime(){
		SimpleDateFormat dateFormat=new SimpleDateFormat("HH:mm");    
        String    date    =    dateFormat.format(new Date(System.currentTimeMillis()));
  		return date;
		
	}
	
	// 取件日期内容输入监听
	private TextWatcher dateTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Keeps inputDate in step with the date field. timeComparison reads this copy, not the
			// field.
			inputDate = tv_pickup_date.getText().toString();
			// Submit needs both pickup fields filled, because getText rejects either one empty
			// when booked pickup is selected.
			if(tv_pickup_date.getText().toString().equals("")||tv_pickup_time.getText().toString().equals("")){	// 如果日期和时间为空，则不能提交
				btn_submit_send.setEnabled(false);
				btn_submit_send.setAlpha(0.5f);
			}else{
				if(isSelected){				// 是否同意寄件协议选中
					btn_submit_send.setEnabled(true);
					btn_submit_send.setAlpha(1.0f);
				}else{
					btn_submit_send.setEnabled(false);
					btn_submit_send.setAlpha(0.5f);
				}
			}
		}
	};
	
	
	// 取件时间内容输入监听
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Only the date field is tested here. An empty time is still caught later in getText.
			if(tv_pickup_date.getText().toString().equals("")){
				btn_submit_send.setEnabled(false);
				btn_submit_send.setAlpha(0.5f);
			}else{
				if(isSelected){				// 是否同意寄件协议选中
					btn_submit_send.setEnabled(true);
					btn_submit_send.setAlpha(1.0f);
				}else{
					btn_submit_send.setEnabled(false);
					btn_submit_send.setAlpha(0.5f);
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up every view in it.
		setContentView(R.layout.ms_activity_send);
		actionbar();
		// 初始化控件
		initView();	
		// Runs after initView because its listener writes to tv_senderName, which must already be
		// bound. That write also fires isEmptySendWatcher. Only the name and phone are filled, so
		// senderInfo stays null until an address is picked.
		getDefultAddress();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set elsewhere once an order has been submitted. Returning here then closes this screen
		// instead of showing a stale form.
		if (Constans.isSubmitSuccess) {
			finish();
		}
		// Both flags are true only when the sender and recipient names are non-empty. This
		// re-applies that rule on each return to the screen and overrides whatever the other
		// watchers set last.
		if (sendIsEmpt && addressIsEmpt) {
			btn_submit_send_syt.setEnabled(true);
			btn_submit_send.setEnabled(true);
			btn_submit_send.setAlpha(1.0f);
		}else{
			btn_submit_send_syt.setEnabled(false);
			btn_submit_send.setEnabled(false);
			btn_submit_send.setAlpha(0.5f);
		}
	}

	
	private void actionbar() {
		ActionBarViewModel model = ActionBarHelper.setupTextActionBar(this);
		RelativeLayout backButton = model.getBack();
		TextView tvCenter = model.getActionBarCenter();

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tvCenter.setText("寄件");
	}
	
	// 初始化布局
	private void initView(){
		ll_addSend = (LinearLayout) findViewById(R.id.ll_addSend);		// 添加寄件人
		ll_addSend.setOnClickListener(this);
		rl_addAddresseeInfo = (LinearLayout) findViewById(R.id.rl_addAddresseeInfo);	// 添加收件人
		rl_addAddresseeInfo.setOnClickListener(this);
		ll_sendInfo_layout = (LinearLayout) findViewById(R.id.ll_sendInfo_layout);
		ll_sendInfo_layout.setOnClickListener(this);
		ll_addresseeInfo_layout = (LinearLayout) findViewById(R.id.ll_addresseeInfo_layout);
		ll_addresseeInfo_layout.setOnClickListener(this);
		
		tv_senderName = (TextView) findViewById(R.id.tv_senderName);	// 寄件人名字
		tv_senderName.addTextChangedListener(isEmptySendWatcher);
		tv_sendAddress = (TextView) findViewById(R.id.tv_sendAddress);	// 寄件人地址
		tv_senderPhone = (TextView) findViewById(R.id.tv_senderPhone);	// 寄件人电话
		tv_addresseeName = (TextView) findViewById(R.id.tv_addresseeName);	// 收件人名字
		tv_addresseeName.addTextChangedListener(isEmptyAddresseeTextWatcher);
		tv_addresseeAddress = (TextView) findViewById(R.id.tv_addresseeAddress);	// 收件人地址
		tv_AddresseePhone = (TextView) findViewById(R.id.tv_AddresseePhone);	// 收件人电话
		et_goods_type = (EditText) findViewById(R.id.et_goods_type);	// 寄件物品
		// Goods type and note each get their own MTextWatcher built with 20.
		et_goods_type.addTextChangedListener(new MTextWatcher(SendActivity.this, 20).textWatcher);
		et_remake_info = (EditText) findViewById(R.id.et_remake_info);	// 备注信息
		et_remake_info.addTextChangedListener(new MTextWatcher(SendActivity.this, 20).textWatcher);
		btn_weight_reduce = (Button) findViewById(R.id.btn_weight_reduce);	// 减号
		btn_weight_reduce.setOnClickListener(this);
		et_weight = (EditText) findViewById(R.id.et_weight);	// 重量
		et_weight.addTextChangedListener(weightTextWatcher);
		// Moves the cursor to the end of any preset weight text, so typing appends to it.
		CharSequence text = et_weight.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
		btn_weight_plus = (Button) findViewById(R.id.btn_weight_plus);	// 加号
		btn_weight_plus.setOnClickListener(this);
		rg_pickup_type = (RadioGroup) findViewById(R.id.rg_pickup_type);	// 取件方式布局
		rg_pickup_type.setOnCheckedChangeListener(new radioGroupListener());
		rb_bespeak_pickup = (RadioButton) findViewById(R.id.rb_bespeak_pickup);	// 预约上门取件按钮
		ll_pickup_date = (LinearLayout) findViewById(R.id.ll_pickup_date);	// 选择取件日期布局
		tv_pickup_date = (TextView) findViewById(R.id.tv_pickup_date);	// 选择取件日期
		tv_pickup_date.setOnClickListener(this);
		tv_pickup_date.addTextChangedListener(dateTextWatcher);
		tv_pickup_time = (TextView) findViewById(R.id.tv_pickup_time);	// 选择取件时间
		tv_pickup_time.setOnClickListener(this);
		tv_pickup_time.addTextChangedListener(watcher);
		cb_provision_send = (CheckBox) findViewById(R.id.cb_provision_send);	// 是否同意寄件协议
		cb_provision_send.setOnCheckedChangeListener(new checkboxListener());
		tv_provision_send = (TextView) findViewById(R.id.tv_provision_send);	// 寄件服务协议
		tv_provision_send.setOnClickListener(this);
		// Colours only the 《服务协议》 part of the label blue. A tap anywhere on the label opens the
		// agreement screen.
		tv_provision_send.setText(BasicTools.setColor(Color.rgb(0, 0, 255), "我已阅读并同意《服务协议》","《服务协议》"));

		btn_submit_send = (Button) findViewById(R.id.btn_submit_send);	// 提交
		btn_submit_send.setOnClickListener(this);
		// Submit starts greyed out and is only enabled later by the watchers, the checkbox or
		// onResume.
		btn_submit_send.setEnabled(false);
		btn_submit_send.setAlpha(0.5f);
		btn_submit_send_syt = (Button) findViewById(R.id.btn_submit_send_syt);	// syt 提交
		btn_submit_send_syt.setOnClickListener(this);
		btn_submit_send_syt.setEnabled(false);
		// For customer source "02" the screen uses the alternate background and swaps in the syt
		// submit button. Only the syt button's enabled state is set in onResume, while everything
		// else toggles btn_submit_send.
		if (Constans.customerSource.equals("02")) {
			findViewById(R.id.ll_mainLayout_send).setBackgroundResource(
					R.color.ms_syt_background);
			btn_submit_send_syt.setVisibility(View.VISIBLE);
			btn_submit_send.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_addSend: {		// 添加寄件人按钮
			// Both sender views open the same address screen with 1001, and onActivityResult uses
			// that code to store the result as the sender.
			startActivityForResult(new Intent(SendActivity.this, AddressActivity.class), 1001);
			break;
		}
		case R.id.ll_sendInfo_layout: {		// 添加寄件人按钮
			startActivityForResult(new Intent(SendActivity.this, AddressActivity.class), 1001);
			break;
		}
		case R.id.rl_addAddresseeInfo: {	// 添加收件人按钮
			// The recipient views use 1002, so the returned address fills recipientsInfo instead.
			startActivityForResult(new Intent(SendActivity.this, AddressActivity.class), 1002);
			break;
		}
		case R.id.ll_addresseeInfo_layout: {	// 添加收件人按钮
			startActivityForResult(new Intent(SendActivity.this, AddressActivity.class), 1002);
			break;
		}
		case R.id.btn_weight_reduce: 		// 减号
			// No lower bound is applied: from 1, two taps write "-1", and getText then rejects the
			// weight as not positive. Writing the field also fires weightTextWatcher, which
			// updates weightStr.
			weight--;
			et_weight.setText("" + weight);
			break;
		case R.id.btn_weight_plus: {		// 加号
			weight++;
			et_weight.setText("" + weight);
			break;
		}
		case R.id.tv_pickup_date: {		// 取件日期
			// Mode 2 picks a date only, and mode 3 a time only. See showDateTime.
			showDateTime(2);
			break;
		}
		case R.id.tv_pickup_time: {		// 取件时间
	    	showDateTime(3);
			break;
		}
		case R.id.btn_submit_send: {	// 提交
			// Disabled before validating so a second tap cannot start another request while this
			// one is handled. It is enabled again by the text watchers, the agreement checkbox,
			// onResume or a failed request.
			btn_submit_send.setEnabled(false);
			btn_submit_send.setAlpha(0.5f);
			getText();
			break;
		}
		case R.id.btn_submit_send_syt: {	// syt 提交
			// The syt button goes straight to validation without being disabled first.
			getText();
			break;
		}
		case R.id.tv_provision_send: {	// 寄件服务协议
			startActivity(new Intent(this, About_DHJT_Activity.class));
			break;
		}
		default:
			break;
		}		
	}
	
	/**
	 * 
	 * 获取输入的内容（寄件人名字、地址、电话；收件人名字、地址、电话；物品类型、备注信息）
	 */
	private void getText(){
		// 若寄件人信息为空
		if (senderInfo == null) {
			BasicTools.showToast(this, "请添加寄件人信息");
		} else if (recipientsInfo == null) { // 若收件人信息为空
			BasicTools.showToast(this, "请添加收件人信息");
		} else {
			// Always true at this point, because the two branches above have already caught each
			// null case.
			if (senderInfo != null && recipientsInfo != null) {
				btn_submit_send_syt.setBackgroundResource(R.drawable.ms_normal);
			}
			mailThings = et_goods_type.getText().toString();	// 获取物品类型
			remake = et_remake_info.getText().toString();	// 获取备注信息
			if (rb_bespeak_pickup.isChecked()) {// 选择预约上门取件
				// The regex removes every whitespace character, so a text such as " 09 : 30 "
				// becomes "09:30" before the empty checks and parsing.
				date = tv_pickup_date.getText().toString().replaceAll("\\s*", "");	// 取件日期
				time = tv_pickup_time.getText().toString().replaceAll("\\s*", "");	// 取件时间
				// 预约时间不能为空
				if (date.equals("")) {
					BasicTools.showToast(this, "取件日期不能为空");
					return;
				}
				if (time.equals("")) {
					BasicTools.showToast(this, "取件时间不能为空");
					return;
				}
				// The date is checked first. A later date passes here and also skips the hour and
				// minute check inside timeComparison.
				if (!dateComparison(date))
					return;
				if (!timeComparison(time))
					return;
			}

			// The weight is read from the field again rather than from weightStr. parseInt expects
			// whole digits, and a value of 0 or less only shows a toast.
			String weightStr1 = et_weight.getText().toString();
			if (weightStr1.equals("")) {
				BasicTools.showToast(this, "请输入重量");
				weight = 0;
			} else if (Integer.parseInt(weightStr1) <= 0) {
				BasicTools.showToast(this, "重量不能为0");
				weight = 0;
			} else {
				if (isSelected) {
					// Fired just before the request, and only when the terms are accepted. Without
					// acceptance the terms dialog is shown and nothing is sent.
					MonitorServiceStarter.start(this, "6", "", "1");
					getLogisticsInfo();
				} else {
					new CommonDialog().showServerClauseDialog(this);
				}
			}
		}
	}

	// 比较时间前后
	final boolean timeComparison(String s) {
		// Rejects a pickup time that is already past when the chosen date is today. nowDate is
		// read as a digit string: year at 0-4, month 4-6, day 6-8, then the parts at 8-10 and
		// 10-12 that are compared with the chosen hour and minute.
		boolean ret = false;

		// With no date recorded, the method returns false without a toast, and getText silently
		// stops.
		if (!inputDate.equals("")) {
			int nianFromSystem = Integer.parseInt(nowDate.substring(0, 4));
			int yueFromSystem = Integer.parseInt(nowDate.substring(4, 6));
			int riFromSystem = Integer.parseInt(nowDate.substring(6, 8));
			int nianFromS = Integer.parseInt(inputDate.substring(0, 4));
			int yueFromS = Integer.parseInt(inputDate.substring(5, 7));
			int riFromS = Integer.parseInt(inputDate.substring(8, 10));
			int riFromSystem2 = Integer.parseInt(nowDate.substring(8, 10));
			int xiaoshiFromSystem = Integer.parseInt(nowDate.substring(10, 12));
			int xiaoShiFromS = Integer.parseInt(s.substring(0, 2));
			int fenFromS = Integer.parseInt(s.substring(3, 5));

			// Any date other than today passes straight to ret = true. The calendar order was
			// already checked by dateComparison.
			if (!(nianFromSystem == nianFromS && yueFromSystem == yueFromS && riFromSystem == riFromS)) {

			} else {
				// For today, an hour below nowDate's 8-10 value fails, and a greater hour passes.
				// For an equal hour, the minute must not be below nowDate's 10-12 value. With
				// those at 14 and 20, "14:19" fails and "14:20" passes.
				if (xiaoShiFromS < riFromSystem2) {
					BasicTools.showToast(SendActivity.this, "预约时间需晚于当前时间");
					return false;
				} else if (!(xiaoShiFromS == riFromSystem2)) {

				} else if (!(fenFromS < xiaoshiFromSystem)) {

				} else {
					BasicTools.showToast(SendActivity.this, "预约时间需晚于当前时间");
					return false;
				}
			}
			ret = true;
		}
		return ret;
	}

	// 比较日期前后
	final boolean dateComparison(String selectedDate) {
		// Rejects only a date earlier than today by comparing year, then month, then day. Today
		// and any later date return true, so the time of day is left to timeComparison.
		boolean ret = true;
		int nianFromSystem = Integer.parseInt(nowDate.substring(0, 4));
		int yueFromSystem = Integer.parseInt(nowDate.substring(4, 6));
		int riFromSystem = Integer.parseInt(nowDate.substring(6, 8));
		int nianFromS = Integer.parseInt(selectedDate.substring(0, 4));
		int yueFromS = Integer.parseInt(selectedDate.substring(5, 7));
		int riFromS = Integer.parseInt(selectedDate.substring(8, 10));

		// A later year passes without checking month or day, so a later year with an earlier month
		// still passes.
		if (nianFromS < nianFromSystem) {
			BasicTools.showToast(SendActivity.this, "预约时间需晚于当前时间");
			return false;
		}
		if (nianFromS == nianFromSystem) {

			{
				if (yueFromS < yueFromSystem) {
					BasicTools.showToast(SendActivity.this, "预约时间需晚于当前时间");
					return false;
				}
				if (yueFromS == yueFromSystem) {
					if (riFromS < riFromSystem) {
						BasicTools.showToast(SendActivity.this, "预约时间需晚于当前时间");
						return false;
					}
				}
			}
		}
		return ret;
	}

	// 展示寄件人地址
	final void showSendAddress(AddressInfo bean) {
		// Swaps the "add sender" prompt for the filled card. The address shown is the province,
		// city, area and detail joined with no separators.
		ll_addSend.setVisibility(View.GONE);	// 寄件人添加布局隐藏
		ll_sendInfo_layout.setVisibility(View.VISIBLE);	// 寄件人信息布局显示
		tv_senderName.setText(bean.getName());
		tv_sendAddress.setText(bean.getProvName() + bean.getCityName() + bean.getAreaName() + bean.getDetailAddress());
		tv_senderPhone.setText(bean.getPhone());
	}
	
	// 展示收件人地址
	private void showRecAddress(AddressInfo bean) {
		rl_addAddresseeInfo.setVisibility(View.GONE);	// 收件人添加布局隐藏
		ll_addresseeInfo_layout.setVisibility(View.VISIBLE);	// 收件人信息布局显示
		tv_addresseeName.setText(bean.getName());
		tv_addresseeAddress.setText(bean.getProvName() + bean.getCityName() + bean.getAreaName() + bean.getDetailAddress());
		tv_AddresseePhone.setText(bean.getPhone());
	}

	/*
	 * 
	 * 选择时间，类型为date()
	 */
	@SuppressLint("SimpleDateFormat")
	public void showDateTime(int i) {
		// Builds a fresh picker view each time. wheelMain is kept in a field so the OK handler
		// reads this picker's value.
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview,i);
		wheelMain.screenheight = screenInfo.getHeight();
		// Mode 1 is date and time, 2 is date only, and 3 is time only. The pattern chosen here is
		// used both to check and to parse the current field text.
		if (i==1) {
			dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
			dateFormatString = "yyyy.MM.dd HH:mm";
		}else if(i==2){
			dateFormat = new SimpleDateFormat("yyyy.MM.dd");
			dateFormatString = "yyyy.MM.dd";
		}else if(i==3){
			dateFormat = new SimpleDateFormat("HH:mm");
			dateFormatString = "HH:mm";
		}
		
		
		// The date field's text is used to seed the picker in every mode. If it matches the
		// pattern, the calendar starts there, otherwise it starts at now.
		String time0 = tv_pickup_date.getText().toString();
		boolean isDate = BasicTools.isDate(time0, dateFormatString);
		if (isDate) {
			try {
				calendar.setTime(dateFormat.parse(time0));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			calendar = Calendar.getInstance();
		}
		
		// Calendar.MONTH is zero-based and is passed on as is, so the picker receives it that way.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int mins = calendar.get(Calendar.MINUTE);
		// Unused parts are passed as 0: mode 2 zeroes the hour and minute, and mode 3 zeroes the
		// year, month and day.
		if (i==1) {
			wheelMain.initDateTimePicker(year, month, day,hours,mins);
		}else if(i==2){
			wheelMain.initDateTimePicker(year, month, day,0,0);
		}else if(i==3){
			wheelMain.initDateTimePicker(0,0,0,hours,mins);
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择时间");
		builder.setView(timepickerview);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Modes 1 and 2 write to the date field and mode 3 writes to the time field, which
				// fires the matching watcher and updates the submit button.
				if (i==1) {
					tv_pickup_date.setText(wheelMain.getTime());
				}else if(i==2){
					tv_pickup_date.setText(wheelMain.getTime());
				}else if(i==3){
					tv_pickup_time.setText(wheelMain.getTime());
				}
				
			}
		});
		builder.show();
	}
	
	/**
	 * These two flags are true when the sender name or the recipient name, in that order, is
	 * non-empty. onResume reads them together.
	 */
	boolean sendIsEmpt = false;
	boolean addressIsEmpt = false;
	
	TextWatcher isEmptySendWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Submit is only turned on when the recipient flag is also set, but an empty sender
			// name turns it off straight away.
			if(!tv_senderName.getText().toString().equals("")){	//寄件人名字不为空时，启用“提交按钮”
				sendIsEmpt = true;
				if(sendIsEmpt && addressIsEmpt){	//寄件人和收件人名字同时不为空时，可使用提交按钮
					btn_submit_send.setEnabled(true);
					btn_submit_send.setAlpha(1.0f);
				}
			}else{
				sendIsEmpt = false;
				btn_submit_send.setEnabled(false);
				btn_submit_send.setAlpha(0.5f);
			}
		}
	};
	
	TextWatcher isEmptyAddresseeTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Same rule as the sender watcher, applied to the recipient name.
			if(!tv_addresseeName.getText().toString().equals("")){	//收件人名字不为空时，启用“提交按钮”
				addressIsEmpt = true;
				if(sendIsEmpt && addressIsEmpt){	//寄件人和收件人名字同时不为空时，可使用提交按钮
					btn_submit_send.setEnabled(true);
					btn_submit_send.setAlpha(1.0f);
				}
			}else{
				addressIsEmpt = false;
				btn_submit_send.setEnabled(false);
				btn_submit_send.setAlpha(0.5f);
			}
		}
	};
	
	/**
	 * Captured once when the activity is created and never refreshed. Later comparisons use this
	 * moment, not the time of submitting.
	 */
	String nowDate = BasicTools.getSystemDate();	// 当前系统时间
	String inputDate = "";		// 输入的取件日期
	
	// 寄件人和收件人地址添加返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		LogUtils.info(Tag, "requestCode ==" + requestCode + "\n resultCode==" + resultCode);
		// A cancelled pick or a result with no intent leaves the stored addresses unchanged.
		if(resultCode == RESULT_OK && data != null){
			bean = (AddressInfo) data.getSerializableExtra("data");
			
			// The request code decides which side the returned AddressInfo fills. Any other code
			// stores it in bean only.
			if (requestCode == 1001) {// 寄件人添加界面返回结果
				senderInfo = bean;
				showSendAddress(senderInfo);
			} else if (requestCode == 1002) {
				recipientsInfo = bean;
				showRecAddress(recipientsInfo);
			}
		} 
		
	}
	
	// 寄件获取物流公司信息
	private void getLogisticsInfo() {
		// The progress dialog is dismissed by both callbacks of the listener.
		showProgress();
		JSONArray jsonArray;
		String json = null;
		try {
			jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("senderName", senderInfo.getName());
			// The addresses are sent as one joined string, and each area code goes in its own
			// field.
			jsonObject.put("senderAddress", senderInfo.getProvName()+senderInfo.getCityName() + senderInfo.getAreaName()+ senderInfo.getDetailAddress());
			jsonObject.put("senderPhone", senderInfo.getPhone());
			jsonObject.put("senderNum", senderInfo.getAreaCode());
			jsonObject.put("receiverName", recipientsInfo.getName());
			jsonObject.put("receiverAddress", recipientsInfo.getProvName()+recipientsInfo.getCityName()
							+ recipientsInfo.getAreaName() + recipientsInfo.getDetailAddress());
			jsonObject.put("receiverPhone", recipientsInfo.getPhone());
			jsonObject.put("receiverNum", recipientsInfo.getAreaCode());
			jsonObject.put("cargoType", mailThings);
			jsonObject.put("memo", remake);
			jsonObject.put("weight", weightStr);
			jsonObject.put("submitDate", date);
			jsonObject.put("submitTime", time);
			jsonObject.put("senderAccount", Constans.senderAccount);
			jsonArray.put(jsonObject);
			String j = jsonArray.toString();
			// The array holds one object, so dropping the first and last characters turns
			// "[{...}]" into "{...}". If a put fails, json stays null and is posted as is.
			json = j.substring(1, j.length() - 1);
			LogUtils.info(Tag, "json ======" + json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyHttp volley = new VolleyHttp();
		// "PGB1" is passed as the request's identifier, and the result arrives at listener.
		volley.volleyPOST(SendActivity.this, json, "PGB1", listener);
	}
	
	// 定义监听器，监听获取物流公司信息
	HttpListener listener = new HttpListener() {

		@Override
		public void onError(String error) {
			// Re-enables submit after a failed request, because onClick disabled it before
			// sending.
			dismissProgress();
			btn_submit_send.setEnabled(true);
			btn_submit_send.setAlpha(1.0f);
			BasicTools.showToast(SendActivity.this, error);
		}

		@Override
		public void onResponse(String jsonStr) {
			dismissProgress();
			LogUtils.info(Tag, "jsonStr===" + jsonStr);

			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// 根据返回码处理不同的网络返回
				if (jsonObject.getString("response_code").equals("00")) {
					toLogisticsCompanyActivity(jsonObject.getString("data"));

				} else if (jsonObject.getString("response_code").equals("PGB1ER03")) {
					// This branch does not re-enable the submit button.
					BasicTools.reLogin(SendActivity.this);
				} else {
					// Same restore as onError, so the user can resend after the toast.
					btn_submit_send.setEnabled(true);
					btn_submit_send.setAlpha(1.0f);
					BasicTools.showToast(SendActivity.this, "系统发生异常，请重试");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				btn_submit_send.setEnabled(true);
				btn_submit_send.setAlpha(1.0f);
				BasicTools.showToast(SendActivity.this, "系统发生异常，请重试");
			}

		}
	};
	
	// 寄件获取默认地址
	private void getDefultAddress() {
		showProgress();
		JSONArray jsonArray;
		String json = null;
		try {
			jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			// The default address is looked up by the same account value that later goes out as
			// senderAccount.
			jsonObject.put("customerID", Constans.senderAccount);
			jsonArray.put(jsonObject);
			String j = jsonArray.toString();
			json = j.substring(1, j.length() - 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyHttp volley = new VolleyHttp();
		// Posted with the application context under "PTX5". The result arrives at
		// defultAddressListener.
		volley.volleyPOST(getApplicationContext(), json, "PTX5", defultAddressListener);
	}
	
	// 定义监听器，监听获取默认地址信息
		HttpListener defultAddressListener = new HttpListener() {

			@Override
			public void onError(String error) {
				dismissProgress();
				BasicTools.showToast(SendActivity.this, error);
			}

			@Override
			public void onResponse(String jsonStr) {
				dismissProgress();
				LogUtils.info(Tag, "jsonStr===" + jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// 根据返回码处理不同的网络返回
					if (jsonObject.getString("response_code").equals("00")) {
						// The "data" field is itself a JSON string and is parsed a second time.
						// Only name and phone are copied into the view.
						JSONObject jo = new JSONObject(jsonObject.getString("data"));
						if (jo != null) {
							tv_senderName.setText(jo.getString("name"));
							tv_senderPhone.setText(jo.getString("phone"));
						}
					} else if (jsonObject.getString("response_code").equals("P0004231")) {
						BasicTools.showToast(SendActivity.this, "登录信息失效，请重新登录");
						Intent intent = new Intent(SendActivity.this, ActivityLogin.class);
						startActivity(intent);
						finish();
					} else {
						BasicTools.showToast(SendActivity.this, "系统发生异常，请重试");
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					BasicTools.showToast(SendActivity.this, "系统发生异常，请重试");
				}
			}
		};
	

	// 定义监听器，监听取件方式的选择
	private class radioGroupListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Immediate pickup hides the booking row and blanks date and time, so the request
			// sends empty strings for them.
			if (checkedId==R.id.rb_immediately_pickup) {
				ll_pickup_date.setVisibility(View.GONE);
				date = "";
				time = "";
			}else if(checkedId==R.id.rb_bespeak_pickup){
				// Booked pickup pre-fills the current date and time. The date watcher stores
				// inputDate, so timeComparison has a date to compare against.
				ll_pickup_date.setVisibility(View.VISIBLE);
				tv_pickup_date.setText(getDate());
				tv_pickup_time.setText(getTime());
			}
			
		}
		
	}
	
	// 定义监听器，监听是否阅读服务协议
	private class checkboxListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			LogUtils.info(Tag, " checkbox isChecked====" + isChecked);
			// Ticking the box enables submit without checking the weight, date or names. getText
			// still checks them before sending.
			if (isChecked) {
				btn_submit_send.setEnabled(true);
				btn_submit_send.setAlpha(1.0f);
				isSelected = true;
			} else {
				isSelected = false;
				btn_submit_send.setEnabled(false);
				btn_submit_send.setAlpha(0.5f);
			}
		}
		
	}
	
	// 跳转到物流公司选择界面，检查订单
	final void toLogisticsCompanyActivity(String jsonStr) {

		// The order is rebuilt from the fields filled in by getText, with the same values that
		// were just sent.
		OrderParameter orderParameter = new OrderParameter();
		orderParameter.setCargoType(this.mailThings);
		orderParameter.setMemo(this.remake);
		orderParameter.setSubmitDate(this.date);
		orderParameter.setSubmitTime(this.time);
		orderParameter.setWeight(this.weightStr);
		orderParameter.setSenderInfo(this.senderInfo);
		orderParameter.setRecipientsInfo(recipientsInfo);
		Intent intent = new Intent(SendActivity.this, LogisticsCompanyActivity.class);
		intent.putExtra("jsonStr", jsonStr);
		// The server's "data" text goes as jsonStr and the order as "data", so OrderParameter must
		// be passable as an intent extra.
		intent.putExtra("data", orderParameter);
		startActivity(intent);
	}
}
