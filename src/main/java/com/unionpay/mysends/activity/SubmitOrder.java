/*
 * Shows the order confirmation screen for one courier line and sends the order to the server.
 * onCreate reads a LogisticsInfo and an OrderParameter from the launching Intent before initView,
 * which fills the screen from them. A submit button disables itself and calls SubimtRequest, which
 * posts the order as JSON. Its listener either shows the new order in a dialog or reports the
 * server message and turns the buttons back on. Typing an 8-character discount code posts a
 * separate check whose callback colours a label. The back key cancels pending Volley requests.
 */
package com.unionpay.mysends.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.http.HttpListener;
import com.unionpay.mysends.http.VolleyHttp;
import com.unionpay.mysends.model.AddressInfo;
import com.unionpay.mysends.model.LogisticsInfo;
import com.unionpay.mysends.model.OrderParameter;
import com.unionpay.mysends.service.MonitorServiceStarter;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.utils.LogUtils;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;
import com.unionpay.mysends.view.dialog.CommonDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrder extends BaseActivity implements OnClickListener {

	private ImageView iv_icon;
	private TextView tv_name, tv_type, tv_money;
	/**
	 * Two submit buttons share one handler; initView keeps only one of them visible, depending on
	 * Constans.customerSource.
	 */
	Button btn_subimt, btn_subimt_syt;
	private EditText et_discountCode;

	private LogisticsInfo bean;// 快递公司和该公司下的一条线路信息
	private OrderParameter data;// 所以订单提交数据
	TextView tv_discountCode;
	private AddressInfo senderInfo, recipientsInfo;// 地址
	/**
	 * Log tag for both request paths and both callbacks.
	 */
	private final String Tag = "SubmitOrder";

	/**
	 * Builds one JSON object from the account constants, the courier line in bean and the sender
	 * and recipient addresses in data. It then posts it under "PGB2", with listener as the
	 * callback. The progress indicator shown here is dismissed only by that callback.
	 */
	private void SubimtRequest() {
		showProgress();
		// This local shadows the OrderParameter field, so the order fields below are read through
		// this.data.
		String data = null;
		try {
			JSONArray jsonArray = new JSONArray();
			JSONObject object = new JSONObject();
			object.put("senderAccount", Constans.senderAccount);// 账号
			object.put("logisticsId", bean.getLogisticsId());// 物流商编号,物流商编号
			object.put("senderName", senderInfo.getName());// 发件人姓名
			object.put("senderAddress", senderInfo.getDetailAddress());// 发件人地址
			object.put("senderPhone", senderInfo.getPhone());// 发件人电话
			object.put("senderNum", senderInfo.getAreaCode());// 发件人邮政编码
			object.put("senderProvince", senderInfo.getProvName());// 发件人省
			object.put("senderCity", senderInfo.getCityName());// 发件人市
			object.put("senderArea", senderInfo.getAreaName());// 发件人区
			object.put("receiverName", recipientsInfo.getName());// 收件人姓名
			object.put("receiverAddress", recipientsInfo.getDetailAddress());// 收件地址
			object.put("receiverPhone", recipientsInfo.getPhone());// 电话
			object.put("receiverNum", recipientsInfo.getAreaCode());// 邮政编码
			object.put("receiverProvince", recipientsInfo.getProvName());// 省份
			object.put("receiverCity", recipientsInfo.getCityName());// 城市
			object.put("receiverArea", recipientsInfo.getAreaName());// 区域
			object.put("cargoType", this.data.getCargoType());// 物品类型
			object.put("memo", this.data.getMemo());// 备注
			// The same getNcod value is shown to the user as the estimated fare in initView.
			object.put("cod", bean.getNcod());// 货款金额
			object.put("submitDate", this.data.getSubmitDate());// 提交日期
			object.put("submitTime", this.data.getSubmitTime());// 提交时间
			object.put("customerSource", Constans.customerSource);// 终端来源
			object.put("customerMobile", Constans.customerMobile);// 提交电话

			jsonArray.put(object);
			data = jsonArray.toString();
			// The object is wrapped in an array and then the outer brackets are cut off, so the
			// string sent is the object's own text: "[{...}]" becomes "{...}". If a put throws,
			// data stays null and the post below still runs with it.
			data = data.substring(1, data.length() - 1);
			LogUtils.info(Tag, "data json ======" + this.data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new VolleyHttp().volleyPOST(this, data, "PGB2", listener);
	}

	/**
	 * Handles the order submission reply. On success the buttons stay disabled, so the same order
	 * cannot be sent twice from this screen.
	 */
	HttpListener listener = new HttpListener() {

		@Override
		public void onResponse(String result) {
			dismissProgress();
			LogUtils.info(Tag, "result ===" + result.toString());
			String response_msg;
			try {
				JSONObject object = new JSONObject(result);
				String response_code = object.getString("response_code");
				// "00" is the only response_code treated as success; any other code takes the
				// error branch.
				if (response_code.equals("00")) {
					String data = object.getString("data");
					JSONObject dataObject = new JSONObject(data);
					String orderID = dataObject.getString("orderID");
					String messageCode = dataObject.getString("messageCode");
					// Passes the new orderID to MonitorServiceStarter before the dialog shows the
					// order ID and messageCode.
					MonitorServiceStarter.start(SubmitOrder.this, "7", orderID, "1");
					new CommonDialog().showOrderSubmitDialog(SubmitOrder.this, orderID, messageCode);
				} else {
					response_msg = object.getString("response_msg");
					// Removes every whitespace character from the server message, so "order
					// failed\n" becomes "orderfailed".
					response_msg = response_msg.replaceAll("\\s*", "");
					BasicTools.showToast(SubmitOrder.this, response_msg);
					// onClick disabled only the button that was tapped; enabling both is harmless
					// because the other one is hidden.
					btn_subimt.setEnabled(true);
					btn_subimt_syt.setEnabled(true);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(String error) {
			// A network error re-enables both buttons so the user can retry.
			dismissProgress();
			BasicTools.showToast(SubmitOrder.this, error);
			btn_subimt.setEnabled(true);
			btn_subimt_syt.setEnabled(true);
		}
	};

	private void actionbar() {
		ActionBarViewModel viewModel = ActionBarHelper.setupTextActionBar(this);
		RelativeLayout back = viewModel.getBack();
		TextView center = viewModel.getActionBarCenter();
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		center.setText("订单提交");
	}

	/**
	 * Must run after onCreate has set bean, because the content lines below read it.
	 */
	private void initView() {
		iv_icon = (ImageView) findViewById(R.id.iv_icon_submitOrder);
		tv_name = (TextView) findViewById(R.id.tv_name_submitOrder);
		tv_type = (TextView) findViewById(R.id.tv_type_submitOrder);
		tv_money = (TextView) findViewById(R.id.tv_money_submitOrder);

		tv_discountCode = (TextView) findViewById(R.id.tv_discountCode);
		et_discountCode = (EditText) findViewById(R.id.et_discountCode);

		et_discountCode.addTextChangedListener(new textWatcher());

		btn_subimt = (Button) findViewById(R.id.btn_subimt_submitOrder);
		btn_subimt.setOnClickListener(this);
		// Both buttons start enabled; onClick disables one while its request is pending.
		btn_subimt.setEnabled(true);

		btn_subimt_syt = (Button) findViewById(R.id.btn_subimt_submitOrder_syt);
		btn_subimt_syt.setOnClickListener(this);
		btn_subimt_syt.setEnabled(true);
		// 如果是来自掌上通
		if (Constans.customerSource.equals("02")) {
			// For this source, the main layout gets a different background and the second submit
			// button replaces the first.
			View mainLayout = findViewById(R.id.mainLayout_submitOrder);
			mainLayout.setBackgroundResource(R.color.ms_syt_background);
			btn_subimt.setVisibility(View.GONE);
			btn_subimt_syt.setVisibility(View.VISIBLE);
		}

		// 设置布局内容
		VolleyHttp.setImage(VolleyHttp.newImageLoader(this), iv_icon, bean.getImage());
		String company = bean.getLogisticsName() + "公司";// 快递名称
		// BasicTools.setColor gets a colour, the full text and a part of that text; here the part
		// is "公司".
		tv_name.setText(BasicTools.setColor(Color.BLACK, company, "公司"));
		String service = "标准件快递服务";// 快递运输种类
		tv_type.setText(BasicTools.setColor(Color.BLACK, service, "快递服务"));
		// With getNcod() returning "12", money is "预估运费12元" and "12" is the substring passed to
		// setColor with ORANGE.
		String money = "预估运费" + bean.getNcod() + "元";// 快递金额
		tv_money.setText(BasicTools.setColor(BasicTools.ORANGE, money, bean.getNcod()));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_subimt_submitOrder) {
			// The button is disabled before the request so that a second tap cannot send a
			// duplicate order while the first is pending.
			btn_subimt.setEnabled(false);
			SubimtRequest();
		} else if (id == R.id.btn_subimt_submitOrder_syt) {
			btn_subimt_syt.setEnabled(false);
			SubimtRequest();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_activity_submit_order);// 订单提交页面
		bean = (LogisticsInfo) getIntent().getSerializableExtra("LogisticsInfo");// 获取页面所有信息
		data = (OrderParameter) getIntent().getSerializableExtra("data");// 获取页面所有信息
		// getSerializableExtra returns null when the extra is missing, so an Intent without "data"
		// makes this line throw NullPointerException.
		senderInfo = data.getSenderInfo();
		recipientsInfo = data.getRecipientsInfo();
		actionbar();
		initView();
	}

	/**
	 * 优惠码验证方法
	 * 
	 * @param inCode
	 *            验证码
	 */
	private void verification(String inCode) {
		// Posts the code with the sender account as customerID under "PGB8"; verificationListener
		// handles the reply.
		showProgress();
		String data = null;
		try {
			// {customerID：‘’,identifyCode:‘’}
			JSONArray jsonArray = new JSONArray();
			JSONObject object = new JSONObject();
			object.put("customerID", Constans.senderAccount);
			object.put("identifyCode", inCode);

			jsonArray.put(object);
			data = jsonArray.toString();
			// The same bracket trimming as in SubimtRequest turns "[{...}]" into "{...}".
			data = data.substring(1, data.length() - 1);
			LogUtils.debug(Tag, "jsonData ====" + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The application context is passed here, while SubimtRequest passes the activity.
		new VolleyHttp().volleyPOST(getApplicationContext(), data, "PGB8", verificationListener);
	}

	/**
	 * 优惠码验证结果回调
	 */
	HttpListener verificationListener = new HttpListener() {

		@Override
		public void onResponse(String result) {
			dismissProgress();
			LogUtils.info(Tag, "code ===" + result);
			JSONObject object;
			try {
				object = new JSONObject(result);
				// Only "00" marks the code as valid. Any other code turns the label red, and the
				// server's response_msg is only logged.
				if (object.getString("response_code").equals("00")) {
					BasicTools.showToast(getApplicationContext(), "优惠码正确");
					tv_discountCode.setText("优惠码正确");
					tv_discountCode.setTextColor(Color.GREEN);
				} else {
					LogUtils.info(Tag, "验证失败 =====" + object.getString("response_msg").replaceAll("\\s*", ""));
					BasicTools.showToast(getApplicationContext(), "优惠码错误");
					tv_discountCode.setText("优惠码错误");
					tv_discountCode.setTextColor(Color.RED);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(String error) {
			// On a network error the label keeps its previous text and colour.
			dismissProgress();
			BasicTools.showToast(getApplicationContext(), error);
		}
	};

	/**
	 * Starts a discount code check whenever the field's text changes.
	 */
	private class textWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// A check is sent each time the text becomes exactly 8 characters long, e.g. typing
			// the 8th character or deleting from 9 to 8. Other lengths send nothing.
			if (s.length() == 8) {
				verification(s.toString());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cancels pending Volley requests before the default back handling closes the screen,
			// so their callbacks do not update this activity.
			VolleyHttp.cancle();
		}
		return super.onKeyDown(keyCode, event);
	}

}
