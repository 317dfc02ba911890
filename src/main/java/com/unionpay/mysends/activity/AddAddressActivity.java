/*
 * Collects a contact's name, one or two phone numbers, a region and a detailed address, then posts
 * them through VolleyHttp as a new address or as an edit of an existing one. The intent's "Tag"
 * extra sets the mode: "add" inserts, any other value updates, and "modify" also pre-fills the
 * fields from the AddressInfo in the "data" extra. The region and its codes come from
 * ChoiceAddressActivity through onActivityResult, or from a Baidu location fix mapped to codes by
 * WRFile. Either route sets updateCode to 3001, which makes an update send the held region instead
 * of the bean's. Four TextWatchers track which required fields have text and enable saving once
 * all do. A successful reply returns the saved address as the "data" extra with RESULT_OK and
 * finishes the activity.
 */
package com.unionpay.mysends.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.unionpay.mysends.R;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.http.HttpListener;
import com.unionpay.mysends.http.VolleyHttp;
import com.unionpay.mysends.model.AddressInfo;
import com.unionpay.mysends.model.CsvInfo;
import com.unionpay.mysends.service.MonitorServiceStarter;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.utils.LogUtils;
import com.unionpay.mysends.utils.WRFile;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity implements OnClickListener {

	/**
	 * Mode string from the intent's "Tag" extra. initView and getTextContent call equals on it, so
	 * the caller must supply the extra.
	 */
	String TAG;
	private String	name;
	private String	tel;
	/**
	 * The region names and codes are filled by the picker result or by a location fix.
	 * insertAddress and addIntentData read them, and the update paths read them only when
	 * updateCode is 3001.
	 */
	private String	province;
	private String	city;
	private String	county;
	private String	provinceCode;
	private String	cityCode;
	private String	countyCode;
	/**
	 * Optional second phone number; tel holds the first, required one.
	 */
	private String	phone;
	/**
	 * Fixed log tag, separate from TAG, which holds the mode.
	 */
	private final String	Tag	= "AddAddressActivity";

	/**
	 * Address being edited; set only in "modify" mode and read by updataAddress and updateIntent.
	 */
	private AddressInfo	bean;
	private TextView	tv_name;
	private TextView	tv_phone;
	private TextView	tv_phone_two;
	EditText		tv_details_address;
	TextView		tv_area;
	Button			btn_save;
	Button			btn_save_syt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_activity_add_address);
		TAG = getIntent().getStringExtra("Tag");
		actionbar();
		initView();
	}

	@SuppressWarnings ("deprecation")
	private void actionbar() {
		ActionBarViewModel ab = ActionBarHelper.setupImageActionBar(this);
		RelativeLayout back = ab.getBack();
		TextView title = ab.getActionBarCenter();
		final ImageView img = ab.getActionBarRight();
		img.setImageResource(R.drawable.location_small);
		// The right-hand action-bar icon starts a location lookup through locationAddress.
		img.setOnClickListener(new locationAddress());
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title.setText("联系人");
	}

	/**
	 * Despite their names, these flags are true when the matching field has text; the watchers set
	 * them and enable the save buttons once all four are true.
	 */
	boolean		nameIsEmpt;
	boolean		phoneIsEmpt;
	boolean		addressIsEmpt;
	boolean		detailsIsEmpt;
	AlertDialog	alertDialog;
	/**
	 * Stays 0 until the picker or a location fix supplies a region, then 3001 selects the held
	 * region over the bean's.
	 */
	private int	updateCode	= 0;

	/**
	 * Created in initView, started on a worker thread after the location icon is tapped, and
	 * stopped by mHandler after a fix arrives.
	 */
	LocationClient	mLocationClient;

	private void initView() {
		TextView tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		// Each required title is passed with an asterisk to BasicTools.setColor in ORANGE.
		tv_title_name.setText(BasicTools.setColor(BasicTools.ORANGE, tv_title_name.getText().toString(), "*"));
		TextView tv_title_tel = (TextView) findViewById(R.id.tv_title_tel);
		tv_title_tel.setText(BasicTools.setColor(BasicTools.ORANGE, tv_title_tel.getText().toString(), "*"));
		TextView tv_title_address = (TextView) findViewById(R.id.tv_title_address);
		tv_title_address.setText(BasicTools.setColor(BasicTools.ORANGE, tv_title_address.getText().toString(), "*"));
		TextView tv_title_details_address = (TextView) findViewById(R.id.tv_title_details_address);
		tv_title_details_address.setText(BasicTools.setColor(BasicTools.ORANGE, tv_title_details_address.getText().toString(), "*"));

		tv_area = (TextView) findViewById(R.id.tv_area_add_address);
		tv_area.setOnClickListener(this);
		// The area field is filled by the picker, a location fix or modify mode, and each setText
		// fires addressWatcher.
		tv_area.addTextChangedListener(addressWatcher);
		tv_details_address = (EditText) findViewById(R.id.tv_details_address);
		tv_details_address.addTextChangedListener(watcher);
		tv_name = (TextView) findViewById(R.id.tv_name_add_address);
		tv_name.addTextChangedListener(nameWatcher);
		tv_phone = (TextView) findViewById(R.id.tv_phone_add_address);
		tv_phone.addTextChangedListener(phoneWatcher);
		// The second phone has no watcher because it is optional; it is checked only on save.
		tv_phone_two = (TextView) findViewById(R.id.tv_phone_two_add_address);

		btn_save = (Button) findViewById(R.id.btn_save_add_address);
		btn_save.setOnClickListener(this);
		// Saving starts disabled and half transparent; the watchers enable it once every required
		// field has text.
		btn_save.setEnabled(false);
		btn_save.setAlpha(0.5f);
		btn_save_syt = (Button) findViewById(R.id.btn_address_save_syt);
		btn_save_syt.setOnClickListener(this);
		btn_save_syt.setEnabled(false);

		// For customer source "02", the background changes and btn_save_syt replaces btn_save.
		if (Constans.customerSource.equals("02")) {
			findViewById(R.id.mainLayout_add_address).setBackgroundResource(R.color.ms_syt_background);
			btn_save.setVisibility(View.GONE);
			btn_save_syt.setVisibility(View.VISIBLE);
		}

		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new MyLocationListener());

		// Each setText below fires its field's watcher, so a fully filled record sets all four
		// flags and enables saving without any typing.
		if (TAG.equals("modify")) { // 修改的情况下
			bean = (AddressInfo) getIntent().getSerializableExtra("data");
			// The area shows the three names joined with no separator, the same form the picker
			// and location paths use.
			tv_area.setText(bean.getProvName() + bean.getCityName() + bean.getAreaName());
			tv_details_address.setText(bean.getDetailAddress());
			tv_name.setText(bean.getName());
			tv_phone.setText(bean.getPhone());
			tv_phone_two.setText(bean.getPhone2());
		}
	}

	/**
	 * Created as a field initializer, so it is bound to the main thread; it handles only message 1
	 * from MyLocationListener.
	 */
	public Handler	mHandler	= new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// The fields are filled and the client stopped only while the location dialog
					// is still showing.
					if (alertDialog != null & alertDialog.isShowing()) {
						alertDialog.dismiss();
						if (address != null) {
							// With 3001, updataAddress sends the names and codes set by
							// getCodeAndAddrStr instead of the bean's region.
							updateCode = 3001;
							tv_area.setText(address);
							tv_details_address.setText(detailedAddress);
						}
						mLocationClient.stop();
					}
				}
			}

		};

	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Any other fix leaves address null, so the dialog closes without filling the fields.
			address = null;
			if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
				province = location.getProvince().toString();
				city = location.getCity().toString();
				county = location.getDistrict().toString();
				String street = location.getStreet().toString();
				String streetNumber = location.getStreetNumber().toString();
				LogUtils.info("lg", "address ===" + location.getAddrStr().toString());
				// Street and street number are joined with no separator, and this becomes the
				// detailed address shown after the fix.
				detailedAddress = street + streetNumber;
				LogUtils.info(Tag, "Street ===" + detailedAddress);
				LogUtils.info(Tag, "privince ===" + province + "\n city ===" + city + " \n county ===" + county);
				// This runs only when the fix is GPS or network.
				getCodeAndAddrStr(province, city, county);
				// province is the field here, already replaced inside getCodeAndAddrStr by the
				// area name from WRFile's record, so the area text uses that name.
				address = province + city + county;
			}
			// Message 1 hands the view updates to mHandler, for every fix, so the dialog closes. That
			// handler runs on the thread that created it, the activity's main thread.
			mHandler.sendEmptyMessage(1);
		}
	}

	String address;
	String detailedAddress;

	/**
	 * Shows the ms_dialog_location dialog, then starts the client on a new thread; mHandler closes
	 * the dialog when a fix arrives.
	 */
	class locationAddress implements OnClickListener {

		private locationAddress() {
		}

		@Override
		public void onClick(View v) {
			LayoutInflater inflater = LayoutInflater.from(AddAddressActivity.this);
			View view = inflater.inflate(R.layout.ms_dialog_location, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(AddAddressActivity.this);
			builder.setView(view);
			alertDialog = builder.create();
			alertDialog.show();
			// Each tap creates a new dialog that replaces alertDialog and starts another thread
			// that sets options and starts the client.
			new Thread() {
				@Override
				public void run() {
					initLocation();
					mLocationClient.start();
				}
			}.start();
		}
	}

	/**
	 * Looks up the province record by name and takes both its area name (replacing province) and
	 * its code. The city and county codes are looked up by name, and their names are left as
	 * given.
	 */
	private void getCodeAndAddrStr(String province, String city, String county) {
		WRFile wr = new WRFile(this);
		CsvInfo csv = wr.getprovinceInfo(province);
		this.province = csv.getAreaName();
		provinceCode = csv.getCode();
		cityCode = wr.getCityCode(city);
		countyCode = wr.getCountyCode(county);
		LogUtils.info(Tag, "provinceCode ==" + provinceCode + "\n cityCode ==" + cityCode + "\n countyCode==" + countyCode);
	}

	/**
	 * Asks for high-accuracy mode and for address data, which MyLocationListener reads through
	 * getProvince, getCity, getDistrict and the street getters.
	 */
	final void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.info(Tag, "requestCode ==" + requestCode + "resultCode == " + resultCode);
		// Only request 3001, the picker started in onClick, is handled; a cancelled pick leaves
		// the held region and the area text unchanged.
		switch (requestCode) {
			case 3001:
				if (resultCode == Activity.RESULT_OK) {
					// The update request uses the held region only when updateCode is 3001.
					// Filling the region by location sets it too.
					updateCode = 3001;
					province = data.getStringExtra("proinceName");
					provinceCode = data.getStringExtra("provinceCode");
					city = data.getStringExtra("cityName");
					cityCode = data.getStringExtra("cityCode");
					county = data.getStringExtra("countyName");
					countyCode = data.getStringExtra("countyCode");
					// setText fires addressWatcher, which can enable saving.
					tv_area.setText(province + city + county);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_area_add_address:
				Intent intent = new Intent(AddAddressActivity.this, ChoiceAddressActivity.class);
				startActivityForResult(intent, 3001);
				break;
			case R.id.btn_save_add_address:
				// btn_save is disabled before submitting so repeat taps do nothing; the listeners'
				// failure paths and the second-phone check enable it again.
				btn_save.setEnabled(false);
				getTextContent();
				break;
			case R.id.btn_address_save_syt:
				getTextContent();
				break;
			default:
				break;
		}
	}

	/**
	 * Copies every field into the members the requests read, then runs the checks in order; the
	 * first failure shows a toast and stops. For example, tel "1234567" has 7 characters and fails
	 * the length check. An empty second phone passes, but "12345" fails. Only that second-phone
	 * branch re-enables both buttons.
	 */
	private void getTextContent() {
		String area = tv_area.getText().toString();
		detailedAddress = tv_details_address.getText().toString();
		name = tv_name.getText().toString();
		tel = tv_phone.getText().toString();
		phone = tv_phone_two.getText().toString();
		if (name.equals("")) {
			BasicTools.showToast(this, "请输入姓名");
		} else if (tel.equals("")) {
			BasicTools.showToast(this, "请输入联系方式1");
		} else if (tel.length() < 8) {// 至少8位
			BasicTools.showToast(this, "输入联系方式1有误");
		} else if (!phone.equals("") && phone.length() < 8) {
			BasicTools.showToast(this, "输入联系方式2有误");
			btn_save.setEnabled(true);
			btn_save_syt.setEnabled(true);
		} else if (area.equals("")) {
			BasicTools.showToast(this, "请选择所在的地区");
		} else if (detailedAddress.equals("")) {
			BasicTools.showToast(this, "请输入详细地址");
		} else {
			LogUtils.error(Tag, "TAG =====" + TAG);
			// "add" inserts; any other mode, including "modify", updates.
			if (TAG.equals("add")) {
				insertAddress();
			} else {
				updataAddress();
			}
			// The monitor service starts right after the request is sent, without waiting for the
			// reply, with "2" when Constans.isFromMain is set and "5" otherwise.
			if (Constans.isFromMain) {
				MonitorServiceStarter.start(AddAddressActivity.this, "2", "", "1");
			} else {
				MonitorServiceStarter.start(AddAddressActivity.this, "5", "", "1");
			}
		}
	}

	/**
	 * Tracks whether the name is empty and warns once the length passes 18. None of the watchers
	 * disables the buttons; they only enable them.
	 */
	TextWatcher	nameWatcher	= new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

								}

								@Override
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {

								}

								@Override
								public void afterTextChanged(Editable s) {
									if (!s.toString().equals("")) {
										nameIsEmpt = true;
									} else {
										nameIsEmpt = false;
									}
									// The toast repeats on every change while the name is longer
									// than 18 characters.
									if (s.toString().length() > 18) {
										BasicTools.showToast(getApplicationContext(), "最多输入20个字");
									}
									if (detailsIsEmpt && nameIsEmpt && phoneIsEmpt && addressIsEmpt) {
										btn_save_syt.setEnabled(true);
										btn_save.setEnabled(true);
										btn_save.setAlpha(1.0f);
									}
								}
							};

	TextWatcher	phoneWatcher	= new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

									}

									@Override
									public void beforeTextChanged(CharSequence s, int start, int count, int after) {

									}

									@Override
									public void afterTextChanged(Editable s) {
										if (!s.toString().equals("")) {
											phoneIsEmpt = true;
										} else {
											phoneIsEmpt = false;
										}
										if (detailsIsEmpt && nameIsEmpt && phoneIsEmpt && addressIsEmpt) {
											btn_save_syt.setEnabled(true);
											btn_save.setEnabled(true);
											btn_save.setAlpha(1.0f);
										}
									}
								};

	/**
	 * Sets addressIsEmpt only to true, so once the area has had text the flag stays set.
	 */
	TextWatcher	addressWatcher	= new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

									}

									@Override
									public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

									}

									@Override
									public void afterTextChanged(Editable arg0) {
										if (!arg0.toString().equals("")) {
											addressIsEmpt = true;
										}
										if (detailsIsEmpt && nameIsEmpt && phoneIsEmpt && addressIsEmpt) {
											btn_save_syt.setEnabled(true);
											btn_save.setEnabled(true);
											btn_save.setAlpha(1.0f);
										}
									}
								};

	/**
	 * Watches the detailed address. It enables saving only when this change leaves text and the
	 * other three flags are set, and it warns past 48 characters.
	 */
	TextWatcher	watcher	= new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {

							}

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {

							}

							@Override
							public void afterTextChanged(Editable s) {
								// Logs with TAG, the mode string, as its tag.
								LogUtils.debug(TAG, "----------------------" + s);
								if (!s.toString().equals("")) {
									detailsIsEmpt = true;
								} else {
									detailsIsEmpt = false;
								}

								if (!s.toString().equals("")) {
									if (nameIsEmpt && phoneIsEmpt && addressIsEmpt) {
										btn_save_syt.setEnabled(true);
										btn_save.setEnabled(true);
										btn_save.setAlpha(1.0f);
									}
								}
								if (s.toString().length() > 48) {
									BasicTools.showToast(getApplicationContext(), "最多输入50个字");
								}
							}
						};

	/**
	 * 添加地址
	 */
	HttpListener	insertListener;

	{
		// Set in an instance initializer, so it exists before any click. An outer response_code of
		// "00" leads to parsing the "data" string as JSON; its message is shown, and a messageCode
		// of "00" returns the result. Any other response_code shows response_msg and re-enables
		// btn_save. A JSONException is only printed, after the progress has already been
		// dismissed.
		insertListener = new HttpListener() {

			@Override
			public void onResponse(String resutl) {
				dismissProgress();
				LogUtils.info("AddAddressActivity", "result:" + resutl);
				JSONObject object;
				try {
					object = new JSONObject(resutl);
					if (object.getString("response_code").equals("00")) {
						String data = object.getString("data");
						JSONObject obj = new JSONObject(data);
						String message = obj.getString("message");
						// The pattern \s* removes every whitespace character, so "a b\n" becomes
						// "ab".
						message = message.replaceAll("\\s*", "");
						BasicTools.showToast(getApplicationContext(), message);
						String messageCode = obj.getString("messageCode");
						if (messageCode.equals("00")) {
							addIntentData();
						}
					} else {
						String message = object.getString("response_msg");
						message = message.replaceAll("\\s*", "");
						BasicTools.showToast(getApplicationContext(), message);
						btn_save.setEnabled(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String error) {
				dismissProgress();
				BasicTools.showToast(getApplicationContext(), error);
				btn_save.setEnabled(true);
			}
		};
	}

	/**
	 * Builds one address object for the held fields, with addressType and isDefault as the string
	 * "0", and posts it with "PTX1" to insertListener.
	 */
	private void insertAddress() {
		showProgress();
		String result = null;
		try {
			JSONArray arry = new JSONArray();
			JSONObject object = new JSONObject();
			object.put("customerid", Constans.senderAccount);
			object.put("provName", province);
			object.put("provCode", provinceCode);
			object.put("cityName", city);
			object.put("cityCode", cityCode);
			object.put("areaName", county);
			object.put("areaCode", countyCode);
			object.put("detailAddress", detailedAddress);
			object.put("name", name);
			object.put("phone", tel);
			object.put("phone2", phone);
			object.put("addressType", "0");
			object.put("updateTime", BasicTools.getCurrentTime());
			object.put("isDefault", "0");
			arry.put(object);

			CharSequence json = arry.toString();
			LogUtils.info("AddAddressActivity", "添加地址提交的参数 =====" + json);

			// Dropping the first and last characters removes the array's brackets, so "[{...}]"
			// becomes "{...}", the object's own JSON.
			result = json.toString().substring(1, json.length() - 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyHttp http = new VolleyHttp();
		http.volleyPOST(this, result, "PTX1", insertListener);
	}

	/**
	 * 修改地址
	 */
	HttpListener	updateListener;

	{
		updateListener = new HttpListener() {

			@Override
			public void onResponse(String resutl) {
				dismissProgress();
				LogUtils.info("AddAddressActivity", "修改返回 resutl:" + resutl);
				JSONObject object;
				try {
					object = new JSONObject(resutl);
					if (object.getString("response_code").equals("00")) {
						String data = object.getString("data");
						JSONObject obj = new JSONObject(data);
						String message = obj.getString("message");
						message = message.replaceAll("\\s*", "");
						String messageCode = obj.getString("messageCode");
						if (messageCode.equals("00")) {
							updateIntent();
						}
						BasicTools.showToast(getApplicationContext(), message);
					} else {
						String message = object.getString("response_msg");
						message = message.replaceAll("\\s*", "");
						BasicTools.showToast(getApplicationContext(), message);
						btn_save.setEnabled(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String error) {
				btn_save.setEnabled(true);
				dismissProgress();
				BasicTools.showToast(getApplicationContext(), error);
			}
		};
	}

	/**
	 * Same shape as insertAddress, but customerid, sid and isDefault come from bean, addressType
	 * is the number 0, and the post uses "PTX3" with updateListener.
	 */
	private void updataAddress() {
		showProgress();
		String result = null;
		try {
			JSONArray arry = new JSONArray();
			JSONObject object = new JSONObject();
			object.put("customerid", bean.getCustomerid());
			LogUtils.info("AddAddressActivity", "customerid =====" + bean.getCustomerid());
			object.put("sid", bean.getSid());
			LogUtils.info(Tag, "修改信息 ---------bean ===" + bean.toString());
			LogUtils.info(Tag, "修改----- sid====" + bean.getSid());
			// 3001 means the picker or a location fix supplied the region; otherwise the bean's
			// original region is sent unchanged.
			if (updateCode == 3001) {
				object.put("provName", province);
				object.put("provCode", provinceCode);
				object.put("cityName", city);
				object.put("cityCode", cityCode);
				object.put("areaName", county);
				object.put("areaCode", countyCode);
			} else {
				object.put("provName", bean.getProvName());
				object.put("provCode", bean.getProvCode());
				object.put("cityName", bean.getCityName());
				object.put("cityCode", bean.getCityCode());
				object.put("areaName", bean.getAreaName());
				object.put("areaCode", bean.getAreaCode());
			}
			// The name, phones and detailed address always come from the form, as read by
			// getTextContent.
			object.put("detailAddress", detailedAddress);
			object.put("name", name);
			object.put("phone", tel);
			object.put("phone2", phone);
			object.put("addressType", 0);
			object.put("updateTime", BasicTools.getCurrentTime());
			object.put("isDefault", bean.getIsDefault());
			arry.put(object);

			CharSequence json = arry.toString();
			// Removes the array brackets, the same as in insertAddress.
			result = json.toString().substring(1, json.length() - 1);
			LogUtils.info("AddAddressActivity", "修改上传的参数====" + result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyHttp http = new VolleyHttp();
		http.volleyPOST(this, result, "PTX3", updateListener);
	}

	/**
	 * Returns the new address built from the held fields under "data" with RESULT_OK, then
	 * finishes. The object gets no sid, phone2 or isDefault.
	 */
	final void addIntentData() {
		Intent intent = new Intent();
		AddressInfo info = new AddressInfo();
		info.setName(name);
		info.setPhone(tel);
		info.setDetailAddress(detailedAddress);
		info.setProvName(province);
		info.setProvCode(provinceCode);
		info.setCityName(city);
		info.setCityCode(cityCode);
		info.setAreaName(county);
		info.setAreaCode(countyCode);
		intent.putExtra("data", info);

		// setResult must come before finish so the caller's onActivityResult receives this intent.
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Returns the edited address, keeping the bean's sid and isDefault. The region comes from the
	 * picker, the location or the bean by the same updateCode rule as the request.
	 */
	final void updateIntent() {
		Intent intent = new Intent();
		AddressInfo info = new AddressInfo();
		info.setSid(bean.getSid());
		info.setIsDefault(bean.getIsDefault());
		info.setName(name);
		info.setPhone(tel);
		info.setPhone2(phone);
		info.setDetailAddress(detailedAddress);
		if (updateCode == 3001) {
			info.setProvName(province);
			info.setProvCode(provinceCode);
			info.setCityName(city);
			info.setCityCode(cityCode);
			info.setAreaName(county);
			info.setAreaCode(countyCode);
		} else {
			info.setProvName(bean.getProvName());
			info.setProvCode(bean.getProvCode());
			info.setCityName(bean.getCityName());
			info.setCityCode(bean.getCityCode());
			info.setAreaName(bean.getAreaName());
			info.setAreaCode(bean.getAreaCode());
		}
		intent.putExtra("data", info);

		// updateListener shows its toast after this call; it uses the application context, so the
		// toast still appears once the activity has finished.
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}
}
