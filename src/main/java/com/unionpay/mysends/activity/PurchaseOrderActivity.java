/*
 * Collects a delivery order for a merchant: merchant number and name, contact, phones, region,
 * detailed address and a memo, then posts it to the server. The region can come from three sources
 * that all write the same name and code fields: a saved-address screen (request 5001), a region
 * chooser (5002) or a device location fix. Submitting runs getParamater, which validates the
 * fields, then showDialog, which asks for confirmation, then httpRquest, which posts the JSON;
 * backListener closes the screen once an order id comes back. initView must run first, because it
 * binds every widget and creates the location client that later clicks use.
 */
package com.unionpay.mysends.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.unionpay.mysends.R;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.http.HttpListener;
import com.unionpay.mysends.http.VolleyHttp;
import com.unionpay.mysends.model.AddressInfo;
import com.unionpay.mysends.model.CsvInfo;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.utils.LogUtils;
import com.unionpay.mysends.utils.MTextWatcher;
import com.unionpay.mysends.utils.WRFile;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the address icon, the region text and both submit buttons, and
 * routes each click by view id in onClick.
 */
public class PurchaseOrderActivity extends BaseActivity implements OnClickListener {
	private EditText et_merchantNo, et_merchant_name, et_contacs, et_phone1, et_phone2, et_remake;
	EditText et_details_address;
	private String shopid, shopname, name, phone1, phone2, remake;
	private ImageView iv_add;
	Button btn_submit,btn_submit_syt;
	TextView et_address;
	private final String Tag = "PurchaseOrderActivity";
	private AddressInfo info;
	private String provinceCode, cityCode, countyCode;
	String cityName, provinceName, countyName, detailaddress;
	AlertDialog alertDialog;
	LocationClient mLocationClient;

	/**
	 * Starts true and is cleared by shopIdWatcher; together with nameIsEmpty and addressIsEmpty it
	 * decides when the submit buttons are enabled.
	 */
	boolean shopIdIsEmpty=true;
	TextWatcher shopIdWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// afterTextChanged always receives a non-null Editable, so the first edit of the
			// merchant-number field clears the flag.
			if(s!=null){
				shopIdIsEmpty=false;
			}
			// The buttons are enabled only once all three watched fields have been edited; only
			// btn_submit gets its alpha restored, because initView dims only that button.
			if(!addressIsEmpty&&!shopIdIsEmpty&&!nameIsEmpty){
				btn_submit_syt.setEnabled(true);
				btn_submit.setEnabled(true);
				btn_submit.setAlpha(1);
			}
		}
	};
	boolean nameIsEmpty=true;
	TextWatcher nameWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		// Applies the same rule to the contact field: its first edit clears nameIsEmpty, and the
		// buttons are enabled when the other two flags are already cleared.
		@Override
		public void afterTextChanged(Editable s) {
			if(s!=null){
				nameIsEmpty=false;
			}
			if(!addressIsEmpty&&!shopIdIsEmpty&&!nameIsEmpty){
				btn_submit_syt.setEnabled(true);
				btn_submit.setEnabled(true);
				btn_submit.setAlpha(1);
			}
		}
	};
	boolean addressIsEmpty=true;
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Watches the detailed-address field and follows the same enabling rule as the other two
		// watchers.
		@Override
		public void afterTextChanged(Editable s) {
			if(s!=null){
				addressIsEmpty=false;
			}
			if(!addressIsEmpty&&!shopIdIsEmpty&&!nameIsEmpty){
				btn_submit_syt.setEnabled(true);
				btn_submit.setEnabled(true);
				btn_submit.setAlpha(1);
			}
			// This only shows a toast and does not block input; for example, typing a 49th
			// character shows it.
			if (s.toString().length() > 48) {
				BasicTools.showToast(getApplicationContext(), "最多可输入50字");
			}
		}
	};
	/**
	 * Converts the region names from a location fix into codes through WRFile table lookups. The
	 * province lookup also replaces provinceName with the table's area name, while cityName and
	 * countyName keep the text from the fix. It is called only from MyLocationListener.
	 */
	private void getCodeAndAddrStr(String province, String city, String county) {
		WRFile wrfile = new WRFile(PurchaseOrderActivity.this);
		CsvInfo provinceinfo = wrfile.getprovinceInfo(province);
		provinceName = provinceinfo.getAreaName();
		provinceCode = provinceinfo.getCode();

		String cityCodeStr = wrfile.getCityCode(city);
		cityCode = cityCodeStr;

		String countCodeStr = wrfile.getCountyCode(county);
		countyCode = countCodeStr;

		LogUtils.info(Tag, "百度定位结果  province =" + provinceName + "\n city =" + cityName + " \n county =" + countyName);
		LogUtils.info(Tag, "定位结果 provinceCode =" + provinceCode + "\n cityCode =" + cityCode + "\n countyCode=" + countyCode);

	}
	/**
	 * Receives message 1 from the location listener, which may run off the main thread, so the
	 * widget updates happen on the thread that owns the handler. It dismisses the waiting dialog,
	 * fills the region and detail fields, and stops the location client.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				if (alertDialog != null & alertDialog.isShowing()) {
					alertDialog.dismiss();
					// Leaves the fields unchanged when no source has set a province name yet.
					if (provinceName != null) {
						et_address.setText(provinceName + cityName + countyName);
						et_details_address.setText(detailaddress);
					}
					mLocationClient.stop();
				}
			}
		};
	};

	/**
	 * 参数
	 */
	private void getParamater() {
		// Checks run in the order of the form, and the first failure shows a toast and returns
		// before the confirmation dialog. Only length is checked for the merchant number: "123456"
		// (6 characters) is rejected and "1234567" passes.
		shopid = et_merchantNo.getText().toString();
		if (shopid.equals("")) {
			BasicTools.showToast(PurchaseOrderActivity.this, "请输入商户号");
			return;
		}if(shopid.length()<7){

			BasicTools.showToast(PurchaseOrderActivity.this, "商户号不能少于7位");
			return;
		}


		// The merchant name is optional and is sent as typed, even when empty.
		shopname = et_merchant_name.getText().toString();

		name = et_contacs.getText().toString();
		if (name.equals("")) {
			BasicTools.showToast(PurchaseOrderActivity.this, "请输入联系人");
			return;
		}

		phone1 = et_phone1.getText().toString();
		if (phone1.equals("")) {
			BasicTools.showToast(PurchaseOrderActivity.this, "请输入联系方式1");
			return;
		}
		// Phone 1 needs at least 8 characters; for example, a 7-character entry shows the error
		// toast.
		if (phone1.length()<8)
		{
			BasicTools.showToast(PurchaseOrderActivity.this, "输入联系方式1有误");
			return;
		}

		phone2 = et_phone2.getText().toString();
		// Phone 2 is optional, but when it is filled in it must meet the same 8-character minimum.
		if (!phone2.equals("")) {
			if (phone2.length()<8){
				BasicTools.showToast(PurchaseOrderActivity.this, "输入联系方式2有误");
				return;
			}
		}

		// Region presence is judged by the displayed text, which every region source sets together
		// with the name and code fields.
		String addressStr = et_address.getText().toString();
		if (addressStr.equals("")) {
			BasicTools.showToast(PurchaseOrderActivity.this, "请选择配送地区");
			return;
		}
		detailaddress = et_details_address.getText().toString();
		if (detailaddress.equals("")) {
			BasicTools.showToast(PurchaseOrderActivity.this, "请输入详细地址");
			return;
		}
		remake = et_remake.getText().toString();

		// Reached only when every check passes; the dialog shows the values just read from the
		// fields.
		showDialog();

	}

	/**
	 * 发送网络请求
	 * 
	 */
	final void httpRquest() {
		// The progress indicator shown here is dismissed in both backListener callbacks.
		showProgress();

		String s = null;
		JSONArray jsonArray = new JSONArray();
		try {
			JSONObject orderInfo = new JSONObject();
			// The customer id comes from the shared Constans state rather than from the form.
			orderInfo.put("customerid", Constans.senderAccount);
			orderInfo.put("name", name);
			orderInfo.put("phone1", phone1);
			orderInfo.put("phone2", phone2);
			orderInfo.put("provname", provinceName);
			orderInfo.put("provcode", provinceCode);
			orderInfo.put("cityname", cityName);
			orderInfo.put("citycode", cityCode);
			orderInfo.put("areaname", countyName);
			orderInfo.put("areacode", countyCode);
			orderInfo.put("detailaddress", detailaddress);
			orderInfo.put("shopid", shopid);
			orderInfo.put("memo", remake);
			orderInfo.put("shopname", shopname);

			jsonArray.put(orderInfo);
			String arrayText = jsonArray.toString();
			LogUtils.info(Tag, "请求参数 === " + arrayText);

			// Strips the outer brackets of the one-element array, so the request body is a single
			// JSON object; for example, [{"name":"a"}] becomes {"name":"a"}.
			s = arrayText.substring(1, arrayText.length() - 1);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyHttp volleyHttp = new VolleyHttp();
		// "PS01" is passed along with the body, and the reply is delivered to backListener.
		volleyHttp.volleyPOST(getApplicationContext(), s, "PS01", backListener);
	}

	HttpListener backListener = new HttpListener() {

		@Override
		public void onResponse(String result) {
			// Progress is dismissed before parsing, so a malformed reply only logs the exception
			// and leaves the form usable.
			dismissProgress();
			LogUtils.info(Tag, "result ====" + result);
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				String response_code = obj.getString("response_code");
				// On "00", the data field holds JSON text that is parsed a second time. An empty
				// orderId means the order was refused, so its message is shown and the screen
				// stays open.
				if (response_code.equals("00")) {
					String data = obj.getString("data");
					JSONObject jsonobj = new JSONObject(data);
					String orderId = jsonobj.getString("orderId");
					String message = jsonobj.getString("message");
					if (orderId.equals("")) {
						BasicTools.showToast(PurchaseOrderActivity.this, message);
					} else {
						// Sets the shared success flag before finishing, so the flag is already
						// set when this screen closes.
						Constans.isSubmitSuccess = true;
						finish();
					}

				} else {
					// Any other response code shows the server's response_msg as a toast.
					String response_msg = obj.getString("response_msg");
					response_msg = response_msg.replaceAll("//S*", "");
					BasicTools.showToast(PurchaseOrderActivity.this, response_msg);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

		@Override
		public void onError(String error) {
			// Network failures show the error text as a toast, and the form keeps its values for
			// another try.
			dismissProgress();
			BasicTools.showToast(PurchaseOrderActivity.this, error);
		}
	};

	/**
	 * Shows a waiting dialog from ms_dialog_location, then configures and starts location on a new
	 * thread. The dialog stays open until mHandler receives message 1 from MyLocationListener.
	 */
	class locationAddress implements OnClickListener {

		private locationAddress() {}

		@Override
		public void onClick(View v) {
			LayoutInflater mInflater = LayoutInflater.from(PurchaseOrderActivity.this);
			View view = mInflater.inflate(R.layout.ms_dialog_location, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseOrderActivity.this);
			builder.setView(view);
			alertDialog = builder.create();
			alertDialog.show();

			new Thread() {
				public void run() {
					initLocation();
					mLocationClient.start();
				};
			}.start();
		}
	}

	/**
	 * Asks for high-accuracy mode with address details, so the fix includes province, city,
	 * district and street; the option is set before start in the same thread.
	 */
	final void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Registered once in initView, so each tap on the location icon reuses this listener.
	 */
	class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			int locType = location.getLocType();
			// Only location types 61 and 161 overwrite the region and detail fields; any other
			// type keeps the values from an earlier source.
			if (locType == 61 || locType == 161) {
				provinceName = location.getProvince().toString();
				cityName = location.getCity().toString();
				countyName = location.getDistrict().toString();
				String Street = location.getStreet().toString();
				String streetNumber = location.getStreetNumber().toString();
				String addrStr = location.getAddrStr().toString();
				LogUtils.info("lg", "address ===" + addrStr);
				// The detailed address is built from street plus street number; the full address
				// string is only logged.
				detailaddress = Street + streetNumber;
				LogUtils.info(Tag, "Street ===" + detailaddress);
				LogUtils.info(Tag, "百度定位  province =" + provinceName + "\n city =" + cityName + " \n county =" + countyName);
			}
			// The code lookup runs once region names are known; the dialog-closing message is sent
			// for every received location, not only for the accepted types.
			if (provinceName != null) {
				getCodeAndAddrStr(provinceName, cityName, countyName);
			}
			mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 实例化对象，动态配置加载view
	 */
	private void initView() {
		// Sets up the action bar with a back button that finishes the screen and a location icon
		// on the right that starts a location fix.
		ActionBarViewModel viewModel = ActionBarHelper.setupImageActionBar(PurchaseOrderActivity.this);
		RelativeLayout back = viewModel.getBack();
		TextView actionBarCenter = viewModel.getActionBarCenter();
		ImageView img = viewModel.getActionBarRight();
		img.setImageResource(R.drawable.location_small);
		img.setOnClickListener(new locationAddress());
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		actionBarCenter.setText("配送签购单");
		TextView tv_merchantNo = (TextView) findViewById(R.id.tv_merchantNo_purchase);
		// Colours the "*" of each required label orange.
		CharSequence merchantNo = BasicTools.setColor(BasicTools.ORANGE, "商户号*", "*");
		tv_merchantNo.setText(merchantNo);
		TextView tv_contacs = (TextView) findViewById(R.id.tv_contacs_purchase);
		CharSequence contacs = BasicTools.setColor(BasicTools.ORANGE, "联系人*", "*");
		tv_contacs.setText(contacs);

		TextView tv_phone1 = (TextView) findViewById(R.id.tv_phone1_purchase);
		CharSequence phone1 = BasicTools.setColor(BasicTools.ORANGE, "联系方式1*", "*");
		tv_phone1.setText(phone1);

		TextView tv_address = (TextView) findViewById(R.id.tv_address_purchase);
		CharSequence address = BasicTools.setColor(BasicTools.ORANGE, "配送地区*", "*");
		tv_address.setText(address);
		TextView tv_details_address = (TextView) findViewById(R.id.tv_details_address_purchase);
		CharSequence details_address = BasicTools.setColor(BasicTools.ORANGE, "详细地址*", "*");
		tv_details_address.setText(details_address);

		et_merchantNo = (EditText) findViewById(R.id.et_merchantNo_purchase);
		et_merchantNo.addTextChangedListener(shopIdWatcher);
		et_merchant_name = (EditText) findViewById(R.id.et_merchant_name_purchase);
		et_contacs = (EditText) findViewById(R.id.et_contacs_purchase);
		et_contacs.addTextChangedListener(nameWatcher);
		et_phone1 = (EditText) findViewById(R.id.et_phone1_purchase);
		et_phone2 = (EditText) findViewById(R.id.et_phone2_purchase);
		et_address = (TextView) findViewById(R.id.et_address_purchase);
		et_address.setOnClickListener(this);
		et_details_address = (EditText) findViewById(R.id.et_details_address_purchase);
		et_details_address.addTextChangedListener(watcher);
		et_remake = (EditText) findViewById(R.id.et_remake_purchase);
		// The memo field has its own watcher configured with a value of 50.
		et_remake.addTextChangedListener(new MTextWatcher(this, 50).textWatcher);
		iv_add = (ImageView) findViewById(R.id.iv_add_purchase);
		iv_add.setOnClickListener(this);
		btn_submit = (Button) findViewById(R.id.btn_submit_purchase);
		btn_submit.setOnClickListener(this);
		// Both submit buttons start disabled until the three watched fields have been edited;
		// btn_submit is also dimmed to half opacity.
		btn_submit.setEnabled(false);
		btn_submit.setAlpha(0.5f);
		btn_submit_syt= (Button) findViewById(R.id.btn_submit_syt_purchase);
		btn_submit_syt.setOnClickListener(this);
		btn_submit_syt.setEnabled(false);

		LogUtils.info("lg","-----------------------------初始化1");
		// For customer source "02", the screen uses a different background and shows the alternate
		// submit button, which runs the same getParamater flow.
		if(Constans.customerSource.equals("02")){
			View view = findViewById(R.id.ll_purchase);
			view.setBackgroundResource(R.color.ms_syt_background);

			btn_submit.setVisibility(View.GONE);
			btn_submit_syt.setVisibility(View.VISIBLE);
		}
		// The client uses the application context; mLocationClient must exist before any tap on
		// the location icon.
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new MyLocationListener());
		LogUtils.info("lg","-----------------------------初始化2");
	}

	/**
	 * 弹出dialog页面
	 */
	private void showDialog() {
		// Builds a non-cancelable confirmation dialog that summarises the contact, phone, full
		// address and memo. Cancel only closes it, while confirm closes it and calls httpRquest.
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(R.layout.dialog_purchase_order, null);
		TextView cantacs = (TextView) view.findViewById(R.id.tv_cantacs);
		cantacs.setText("联系人：" + name);
		TextView tel = (TextView) view.findViewById(R.id.tv_tel);
		tel.setText("联系方式：" + phone1);
		TextView address = (TextView) view.findViewById(R.id.tv_address);
		address.setText("地址：" + provinceName + cityName + countyName + detailaddress);
		TextView remake = (TextView) view.findViewById(R.id.tv_remake);
		remake.setText("备注：" + PurchaseOrderActivity.this.remake);
		Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		final Dialog dialog = new Dialog(PurchaseOrderActivity.this, R.style.dialogStyle);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();

		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				httpRquest();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.info(Tag, "onActivityResult ---- requestCode==" + requestCode + "--resultCode==" + resultCode);

		// Request 5001 returns a serialized AddressInfo under "data", which fills the contact,
		// phones, region names and codes, and the detailed address.
		if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
			info = (AddressInfo) data.getSerializableExtra("data");

			provinceName = info.getProvName();
			provinceCode = info.getProvCode();

			cityName = info.getCityName();
			cityCode = info.getCityCode();

			countyName = info.getAreaName();
			countyCode = info.getAreaCode();

			et_contacs.setText(info.getName());
			et_phone1.setText(info.getPhone());
			et_phone2.setText(info.getPhone2());
			et_address.setText(provinceName + cityName + countyName);
			et_details_address.setText(info.getDetailAddress());
		} else if (requestCode == 5002 && resultCode == Activity.RESULT_OK) {
			// The extra key "proinceName" must match the key the region chooser uses when it
			// returns its result.
			provinceName = data.getStringExtra("proinceName");
			provinceCode = data.getStringExtra("provinceCode");

			cityName = data.getStringExtra("cityName");
			cityCode = data.getStringExtra("cityCode");

			countyName = data.getStringExtra("countyName");
			countyCode = data.getStringExtra("countyCode");

			// Request 5002 sets only the region; the detailed address and contact fields keep
			// their values.
			et_address.setText(provinceName + cityName + countyName);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_add_purchase) {
			Intent mIntent = new Intent(PurchaseOrderActivity.this, AddressActivity.class);
			this.startActivityForResult(mIntent, 5001);
		} else if (id == R.id.et_address_purchase) {
			Intent intent = new Intent(PurchaseOrderActivity.this, ChoiceAddressActivity.class);
			PurchaseOrderActivity.this.startActivityForResult(intent, 5002);
		} else if (id == R.id.btn_submit_purchase) {
			getParamater();
		} else if (id == R.id.btn_submit_syt_purchase) {
			getParamater();
		}
	}

	/**
	 * setContentView must come before initView, because initView looks up every widget in that
	 * layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_order);
		initView();
	}

}
