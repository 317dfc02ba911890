/*
 * Lets the user pick a province, then a city, then a county from a CSV asset, and returns the
 * picked names and codes to the caller as an activity result. readFile loads the rows once into a
 * flat province list and two maps keyed by parent code, built by matching code prefixes. showData
 * spreads the current level's entries across three side-by-side list views, so the three views are
 * columns of one level rather than one view per level. The Tag field tracks which level the next
 * tap selects, and the top tabs move back up by resetting it.
 */
package com.unionpay.mysends.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opencsv.CSVReader;
import com.unionpay.mysends.R;
import com.unionpay.mysends.adapter.AreaAdapter;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.model.CsvInfo;
import com.unionpay.mysends.utils.LogUtils;
import com.unionpay.mysends.view.MyListView;
import com.unionpay.mysends.view.actionbar.ActionBarHelper;
import com.unionpay.mysends.view.actionbar.ActionBarViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private String TAG = "AreaActivity";
	private MyListView lv_province;
	private MyListView lv_city;
	private MyListView lv_county;
	/**
	 * The reader and stream are fields so that readFile's finally block can close both.
	 */
	private CSVReader csvreader;
	InputStream is;
	private TextView tv_province;
	private TextView tv_city;
	private TextView tv_county;
	private TextView choosed_area;
	/**
	 * Reused buffer for the city or county entries being shown; it is cleared and refilled on each
	 * step down, and clearing it leaves the lists inside cityMap and countyMap untouched.
	 */
	private List<CsvInfo> mList = new ArrayList<CsvInfo>();
	private List<CsvInfo> cityObject;
	private List<CsvInfo> CountyObject;
	private ArrayList<CsvInfo> provinceList = new ArrayList<CsvInfo>();
	private ArrayList<CsvInfo> citysList = new ArrayList<CsvInfo>();
	private ArrayList<CsvInfo> countysList = new ArrayList<CsvInfo>();
	private AreaAdapter areaAdapter;
	/**
	 * Maps a province code to the cities whose codes start with it; filled by readFile and read
	 * when a province is picked or the city tab is pressed.
	 */
	private HashMap<String, List<CsvInfo>> cityMap = new HashMap<String, List<CsvInfo>>();
	private HashMap<String, List<CsvInfo>> countyMap = new HashMap<String, List<CsvInfo>>();
	/**
	 * The three columns last handed to the adapters by showData; onItemClick indexes into the one
	 * that matches the tapped view, so they must match what is on screen.
	 */
	private List<CsvInfo> list1, list2, list3;
	private CsvInfo provinceBean, cityBean, countyBean;
	private String cityName;
	/**
	 * Level the next tap selects: "province", "city", or any other value for county.
	 */
	private String Tag;
	private String districtCode;

	/**
	 * Wires the action bar and the three column views, which all share this activity's item
	 * listener; readFile must run before showData(provinceList), because the list is empty until
	 * then.
	 */
	private void initView() {
		ActionBarViewModel model = ActionBarHelper.setupTextActionBar(this);
		RelativeLayout back = model.getBack();
		TextView actionBarCenter = model.getActionBarCenter();

		back.setOnClickListener(new back());

		actionBarCenter.setText("联系人地址");

		// 显示已选择的地区
		choosed_area = (TextView) findViewById(R.id.choosed_area);
		// 选择省的listview
		lv_province = (MyListView) findViewById(R.id.lv_province);
		lv_province.setOnItemClickListener(this);
		// 选择市的listview
		lv_city = (MyListView) findViewById(R.id.lv_city);
		lv_city.setOnItemClickListener(this);
		// 选择区县的listview
		lv_county = (MyListView) findViewById(R.id.lv_county);
		lv_county.setOnItemClickListener(this);

		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_province.setOnClickListener(this);
		tv_city = (TextView) findViewById(R.id.tv_city);
		// tabMode starts at 0 and is set to 1 only by a province-tab click, so when this runs from
		// onCreate the city tab gets its listener.
		if (tabMode != 1) {
			tv_city.setOnClickListener(this);
		}

		tv_county = (TextView) findViewById(R.id.tv_county);
		readFile();

		showData(provinceList);
	}

	private class back implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}

	}

	/**
	 * 选择省的索引
	 */
	private void listChooseProvince(List<CsvInfo> data, int i) {
		// Stores the pick, shows its cities from cityMap and marks the city tab as current with an
		// orange background and white text; onItemClick moves Tag to "city" after this returns.
		provinceBean = data.get(i);
		choosed_area.setText(provinceBean.getAreaName());
		mList.clear();
		cityObject = cityMap.get(provinceBean.getCode());
		LogUtils.info(TAG, "bean ===" + cityObject.toString());

		mList.addAll(cityObject);
		showData(mList);

		tv_province.setBackgroundResource(R.color.xgb_white);
		tv_city.setBackgroundResource(R.color.xgb_orange);
		tv_county.setBackgroundResource(R.color.xgb_white);
		tv_province.setTextColor(ColorStateList.valueOf(0xff000000));
		tv_city.setTextColor(ColorStateList.valueOf(0xffffffff));
		tv_county.setTextColor(ColorStateList.valueOf(0xff000000));
	}

	/**
	 * 选择市的索引
	 */

	private void listChooseCity(List<CsvInfo> data, int i) {
		cityBean = data.get(i);
		// cityName is kept so that listChooseCounty can spot a county that has the same name as
		// its city.
		cityName = cityBean.getAreaName();
		choosed_area.setText(provinceBean.getAreaName() + cityBean.getAreaName());
		mList.clear();
		LogUtils.info(TAG, "countyMap  ===" + countyMap.toString());

		LogUtils.info(TAG, "cityCode  ===" + cityBean.getCode().toString());
		// Counties are keyed by the city's full 6-character code, which starts every 10-character
		// county code under it.
		CountyObject = countyMap.get(cityBean.getCode());
		LogUtils.info(TAG, "bean2 ===" + CountyObject.toString());

		mList.addAll(CountyObject);
		showData(mList);

		tv_province.setBackgroundResource(R.color.xgb_white);
		tv_city.setBackgroundResource(R.color.xgb_white);
		tv_county.setBackgroundResource(R.color.xgb_orange);
		tv_province.setTextColor(ColorStateList.valueOf(0xff000000));
		tv_city.setTextColor(ColorStateList.valueOf(0xff000000));
		tv_county.setTextColor(ColorStateList.valueOf(0xffffffff));
	}

	/**
	 * 选择区县的索引
	 */
	private void listChooseCounty(List<CsvInfo> data, int i) {
		countyBean = data.get(i);
		districtCode = countyBean.getCode();
		String contactCity;
		// A county that has the city's name is not repeated in the shown address: province P, city
		// C and county C give "PC", while county D gives "PCD". The county extra below still
		// carries the county name in both cases.
		if (countyBean.getAreaName().equals(cityName)) {
			contactCity = provinceBean.getAreaName() + cityBean.getAreaName();
		} else {
			contactCity = provinceBean.getAreaName() + cityBean.getAreaName() + countyBean.getAreaName();
		}

		String p = provinceBean.getAreaName();
		String pCode = provinceBean.getCode();
		String c = cityBean.getAreaName();
		String cCode = cityBean.getCode();
		String county = countyBean.getAreaName();
		LogUtils.info(TAG, "省：" + p + " \n 市：" + c + "\n 区县：" + county);
		LogUtils.info("AreaActivity", "选择countryCode == =" + districtCode);
		choosed_area.setText(contactCity);
		// The district code is the county's own code; province and city are each sent with their
		// name and code.
		Intent intent = new Intent();
		intent.putExtra("districtCode", districtCode);
		intent.putExtra("province", p);
		intent.putExtra("provinceCode", pCode);
		intent.putExtra("city", c);
		intent.putExtra("cityCode", cCode);
		intent.putExtra("county", county);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void readFile() {
		try {
			is = getApplicationContext().getAssets().open("address.csv");
			InputStreamReader reader = new InputStreamReader(is);
			csvreader = new CSVReader(reader);
			List<String[]> myEntries = csvreader.readAll();

			for (String[] str : myEntries) {
				CsvInfo bean = new CsvInfo(str[0], str[1]);
				if (str[0].length() == 3) {
					// The "009" province is inserted at index 0 so it heads the list and lands
					// first in the left column; the other provinces keep file order.
					if (str[0].equals("009")) {
						provinceList.add(0, bean);
					} else {
						provinceList.add(bean);
					}
				} else if (str[0].length() == 6) {
					citysList.add(bean);

				} else if (str[0].length() == 10) {
					countysList.add(bean);
				}
			}
			// Each province scans every city and keeps those whose code begins with the province
			// code, so building takes provinces × cities checks.
			for (CsvInfo bean : provinceList) {
				List<CsvInfo> cList = new ArrayList<CsvInfo>();
				String pCode = bean.getCode();

				for (CsvInfo bean1 : citysList) {
					if (bean1.getCode().startsWith(pCode)) {
						cList.add(bean1);
					}
				}
				cityMap.put(pCode, cList);
			}

			for (CsvInfo bean : citysList) {
				List<CsvInfo> cList = new ArrayList<CsvInfo>();
				String pCode = bean.getCode();

				for (CsvInfo bean1 : countysList) {
					if (bean1.getCode().startsWith(pCode)) {
						cList.add(bean1);
					}
				}
				countyMap.put(pCode, cList);
			}

		} catch (IOException e) {
			// An IOException can only come from opening or reading the file, before the loops, so
			// on failure the lists and maps stay empty and no entries are shown.
			e.printStackTrace();
		} finally {
			// Closes the stream and the reader whether or not reading succeeded.
			try {
				if (is != null) {
					is.close();
				}
				if (csvreader != null) {
					csvreader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Deals the entries round-robin into three columns by index mod 3. j, s and l remember the
	 * last index placed in each column, so index a goes to the column whose last index is a−3.
	 * With 7 entries the columns get 0,3,6 / 1,4 / 2,5. Each call sets new adapters on all three
	 * views.
	 */
	private void showData(List<CsvInfo> filterList) {
		list1 = new ArrayList<CsvInfo>();
		list2 = new ArrayList<CsvInfo>();
		list3 = new ArrayList<CsvInfo>();

		int j = 0, s = 0, l = 0;
		for (int a = 0; a < filterList.size(); a++) {
			CsvInfo bean = filterList.get(a);
			if (a == 0 || a == j + 3) {
				list1.add(bean);
				LogUtils.info(TAG, "list1 =====" + list1.toString());
				j = a;

			} else if (a == 1 || a == s + 3) {
				list2.add(bean);
				s = a;

			} else if (a == 2 || a == l + 3) {
				list3.add(bean);
				l = a;

			}
		}

		areaAdapter = new AreaAdapter(this, list1);
		lv_province.setAdapter(areaAdapter);
		areaAdapter = new AreaAdapter(this, list2);
		lv_city.setAdapter(areaAdapter);
		areaAdapter = new AreaAdapter(this, list3);
		lv_county.setAdapter(areaAdapter);
	}

	/**
	 * 顶部tab选中状态
	 */
	int tabMode = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_province:
			// The province tab reloads every province and resets Tag, but provinceBean and
			// cityBean keep the earlier picks until new ones replace them.
			tabMode = 1;
			Tag = "province";
			showData(provinceList);
			tv_province.setBackgroundResource(R.color.xgb_orange);
			tv_city.setBackgroundResource(R.color.xgb_white);
			tv_county.setBackgroundResource(R.color.xgb_white);
			tv_province.setTextColor(ColorStateList.valueOf(0xffffffff));
			tv_city.setTextColor(ColorStateList.valueOf(0xff000000));
			tv_county.setTextColor(ColorStateList.valueOf(0xff000000));
			break;
		case R.id.tv_city:
			// The city tab does nothing until a province has been picked; after that it reshows
			// that province's cities and sets Tag back to city.
			if (provinceBean != null) {
				Tag = "city";
				mList.clear();
				cityObject = cityMap.get(provinceBean.getCode());
				LogUtils.info("lg", "bean ===" + cityObject.toString());

				mList.addAll(cityObject);
				showData(mList);

				tv_province.setBackgroundResource(R.color.xgb_white);
				tv_city.setBackgroundResource(R.color.xgb_orange);
				tv_county.setBackgroundResource(R.color.xgb_white);
				tv_province.setTextColor(ColorStateList.valueOf(0xff000000));
				tv_city.setTextColor(ColorStateList.valueOf(0xffffffff));
				tv_county.setTextColor(ColorStateList.valueOf(0xff000000));
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ms_activity_area);
		// Starts at the province level before initView shows the province list.
		Tag = "province";
		initView();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped view only tells which column was hit, and Tag decides the level. Each branch
		// passes that column's list and the position, then moves Tag one level down; a county pick
		// finishes the activity instead.
		switch (parent.getId()) {
		case R.id.lv_province:
			if (Tag.equals("province")) {
				listChooseProvince(list1, position);
				Tag = "city";
			} else if (Tag.equals("city")) {
				listChooseCity(list1, position);
				Tag = "county";
			} else {
				listChooseCounty(list1, position);
			}
			break;

		case R.id.lv_city:
			if (Tag.equals("province")) {
				listChooseProvince(list2, position);
				Tag = "city";
			} else if (Tag.equals("city")) {
				listChooseCity(list2, position);
				Tag = "county";
			} else {
				listChooseCounty(list2, position);
			}

			break;
		case R.id.lv_county:
			if (Tag.equals("province")) {
				listChooseProvince(list3, position);
				Tag = "city";
			} else if (Tag.equals("city")) {
				listChooseCity(list3, position);
				Tag = "county";
			} else {
				listChooseCounty(list3, position);
			}
			break;

		default:
			break;

		}

	}

	/**
	 * Passes pause and resume on to the matching Constans hooks with this activity.
	 */
	protected void onPause() {
		super.onPause();
		Constans.umOnPause(this);
	}

	protected void onResume() {
		super.onResume();
		Constans.umOnResume(this);
	}
}
