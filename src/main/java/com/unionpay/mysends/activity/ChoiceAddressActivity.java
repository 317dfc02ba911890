/*
 * Walks the user through province, city and county in one indexed list view, using ReadFile both
 * for the lists and for name-to-code lookups. itemClick holds the level: each row tap resolves the
 * tapped name to a code, loads the next level and increments itemClick. A county tap instead
 * returns the names and codes as the result and finishes. The province and city buttons step back
 * to a higher level and clear the picks below it.
 */
package com.unionpay.mysends.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mysends.R;
import com.unionpay.mysends.adapter.ContactCityAdapter;
import com.unionpay.mysends.utils.LogUtils;
import com.unionpay.mysends.utils.ReadFile;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;
import com.unionpay.mysends.view.sort.ContactItemInterface;
import com.unionpay.mysends.view.sort.ContactListViewImpl;

import java.util.List;

public class ChoiceAddressActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Context context;
	private TextView tv_show_content;
	private Button btn_privince;
	private Button btn_city;
	private Button btn_county;
	private ContactListViewImpl listViewCity;
	private ReadFile file;
	private final String Tag = "ChoiceAddressActivity";
	List<ContactItemInterface> contactList;
	List<ContactItemInterface> filterList;
	boolean inSearchMode = false;
	private String address;// 用户显示的地址
	private String provinceCode, provinceName, cityName, cityCode, countyName,
			countyCode;
	private int itemClick = 0;// 当前选择层级：0省 1市 2区县

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_address);
		context = getApplicationContext();
		actionBar();
		initView();
	}

	private void actionBar() {
		ActionBarViewModel model = ActionBarHelper.setupTextActionBar(this);
		RelativeLayout back = model.getBack();
		TextView actionBarCenter = model.getActionBarCenter();

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		actionBarCenter.setText("联系人地址");
	}

	private void initView() {
		tv_show_content = (TextView) findViewById(R.id.tv_show_content_ca);
		btn_privince = (Button) findViewById(R.id.btn_privince_ca);
		btn_privince.setOnClickListener(this);
		btn_city = (Button) findViewById(R.id.btn_city_ca);
		btn_city.setOnClickListener(this);
		btn_county = (Button) findViewById(R.id.btn_county_ca);
		listViewCity = (ContactListViewImpl) findViewById(R.id.listViewCity);
		listViewCity.setOnItemClickListener(this);

		file = new ReadFile(context);
		showProvinces();

	}

	/**
	 * Builds a new adapter over the current contactList on each call, so each show method assigns
	 * contactList first.
	 */
	private void setData() {
		ContactCityAdapter contactAdapter = new ContactCityAdapter(this,
				R.layout.ms_city_item, this.contactList);

		this.listViewCity.setFastScrollEnabled(true);
		this.listViewCity.setAdapter(contactAdapter);
	}

	private void showCity() {
		btn_privince.setBackgroundResource(R.color.ms_white);
		btn_privince.setTextColor(ColorStateList.valueOf(0xff000000));
		btn_city.setBackgroundResource(R.color.ms_orange);
		btn_city.setTextColor(ColorStateList.valueOf(0xffffffff));
		btn_county.setBackgroundResource(R.color.ms_white);
		btn_county.setTextColor(ColorStateList.valueOf(0xff000000));
		// Showing cities again drops any city and county picked before.
		cityName = "";
		cityCode = "";
		countyName = "";
		countyCode = "";
		contactList = file.getSampleCityList(provinceCode);
		setData();
	}

	private void showCounty() {
		btn_privince.setBackgroundResource(R.color.ms_white);
		btn_privince.setTextColor(ColorStateList.valueOf(0xff000000));
		btn_city.setBackgroundResource(R.color.ms_white);
		btn_city.setTextColor(ColorStateList.valueOf(0xff000000));
		btn_county.setBackgroundResource(R.color.ms_orange);
		btn_county.setTextColor(ColorStateList.valueOf(0xffffffff));
		contactList = file.getSampleCountyList(cityCode);
		setData(); 
	}

	private void showProvinces() {
		btn_privince.setBackgroundResource(R.color.ms_orange);
		btn_privince.setTextColor(ColorStateList.valueOf(0xffffffff));
		btn_city.setBackgroundResource(R.color.ms_white);
		btn_city.setTextColor(ColorStateList.valueOf(0xff000000));
		btn_county.setBackgroundResource(R.color.ms_white);
		btn_county.setTextColor(ColorStateList.valueOf(0xff000000));
		provinceName = "";
		provinceCode = "";
		cityName = "";
		cityCode = "";
		countyName = "";
		countyCode = "";
		contactList = file.getSampleProvinceList();
		setData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<ContactItemInterface> listShow = null;
		if (inSearchMode) {
			listShow = filterList;
		} else {
			listShow = contactList;
		}

		LogUtils.error(Tag, "itemClick === " + itemClick);
		if (itemClick == 0) {
			// Codes come from a lookup by the displayed name, not from the item itself.
			// provinceCode must be set before showCity reads it, and the city lookup takes
			// provinceCode because city names are resolved within that province.
			provinceName = listShow.get(position).getDisplayInfo();
			provinceCode = file.getProvinceCode(provinceName);
			showCity();
			address = provinceName;

		} else if (itemClick == 1) {

			cityName = listShow.get(position).getDisplayInfo();
			cityCode = file.getCityCode(cityName, provinceCode);
			showCounty();
			address = provinceName + cityName;

		} else if (itemClick == 2) {
			// At the county level the three names and codes go back under these keys; itemClick++
			// below still runs, because finish() does not return from this method.
			countyName = listShow.get(position).getDisplayInfo();
			countyCode = file.getCountyCode(cityCode, countyName);
			address = provinceName + cityName + countyName;
			Intent intent = new Intent();

			intent.putExtra("proinceName", provinceName);
			intent.putExtra("provinceCode", provinceCode);
			intent.putExtra("cityName", cityName);
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("countyName", countyName);
			intent.putExtra("countyCode", countyCode);
			LogUtils.info(Tag, "传递的参数----countyName==" + countyName
					+ "----+countyCode==" + countyCode);
			setResult(RESULT_OK, intent);
			finish();
		}
		itemClick++;
		tv_show_content.setText(address);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_privince_ca:
			// The province button acts only after a province has been picked; it reloads the
			// provinces, returns to level 0 and clears the shown address.
			if (itemClick == 1 || itemClick == 2) {
				showProvinces();
				itemClick = 0;
				address = "";
				tv_show_content.setText(address);
			}
			break;
		case R.id.btn_city_ca:
			// The city button acts only at the county level, returning to the cities of the
			// province already chosen.
			if (itemClick == 2) {
				itemClick = 1;
				showCity();
				address = provinceName;
				tv_show_content.setText(address);
			}
			break;
		case R.id.btn_county_ca:

			break;
		}
	}
}
