/*
 * Loads the address.csv asset once in the constructor and splits its rows into province, city and
 * county lists by code length, then answers lookups on them. Child entries are found by code
 * prefix: a city belongs to a province when its code starts with the province code, and a county
 * to a city the same way. The getSample methods turn those lists into CityItem entries, each with
 * a spelling from PinyinConverter or a fixed one. Every lookup reads the three lists built by
 * getPCCData.
 */
package com.unionpay.mysends.utils;

import android.content.Context;

import com.opencsv.CSVReader;
import com.unionpay.mysends.model.CityItem;
import com.unionpay.mysends.model.CsvInfo;
import com.unionpay.mysends.view.sort.ContactItemInterface;
import com.unionpay.mysends.view.sort.pinyin.PinyinConverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReadFile {
	private final String Tag = "ReadFile";
	/**
	 * Raw CSV rows: column 0 is the area code and column 1 its name.
	 */
	private List<String[]> allDatas;
	private ArrayList<CsvInfo> provinceList;
	private ArrayList<CsvInfo> citysList;
	private ArrayList<CsvInfo> countysList;

	public ReadFile(Context context) {
		try {
			// If opening or reading fails, the exception is only printed and the three lists stay
			// null.
			InputStream is = context.getAssets().open("address.csv");
			InputStreamReader isr = new InputStreamReader(is);
			CSVReader reader = new CSVReader(isr);
			// readAll loads every row into memory at once. getPCCData must run after it, since it
			// walks allDatas.
			allDatas = reader.readAll();
			getPCCData();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	private void getPCCData() {
		provinceList = new ArrayList<CsvInfo>();
		citysList = new ArrayList<CsvInfo>();
		countysList = new ArrayList<CsvInfo>();
		for (String[] datas : allDatas) {
			// Each row needs at least two columns. Code length picks the level: 3 characters for a
			// province, 6 for a city, 10 for a county. Rows of any other length go into no list.
			CsvInfo csvInfo = new CsvInfo(datas[0], datas[1]);
			int len = datas[0].length();
			if (len == 3) {
				provinceList.add(csvInfo);
			} else if (len == 6) {
				citysList.add(csvInfo);
			} else if (len == 10) {
				countysList.add(csvInfo);
			}
		}
	}

	// 根据省份获得省份代码
	public String getProvinceCode(String provinceName) {
		// The first province whose stored name contains the argument wins, so "江苏" finds "江苏省".
		// Returns "" when nothing matches.
		for (int i = 0; i < provinceList.size(); i++) {
			if (provinceList.get(i).getAreaName().contains(provinceName)) {
				LogUtils.info(Tag, "当前选定的省====" + provinceList.get(i).toString());
				return provinceList.get(i).getCode();
			}
		}
		return "";
	}

	// 根据省份代码获得所有市的名字
	public List<CsvInfo> getCitys(String provinceCode) {
		List<CsvInfo> citys = new ArrayList<CsvInfo>();
		for (int i = 0; i < citysList.size(); i++) {
			// Cities are matched by code prefix and keep file order; an unknown code gives an
			// empty list.
			if (citysList.get(i).getCode().startsWith(provinceCode)) {
				citys.add(citysList.get(i));
			}
		}
		return citys;
	}

	// 根据市的名字获取市的代码
	public String getCityCode(String city, String provinceCode) {
		for (int i = 0; i < citysList.size(); i++) {
			String key = citysList.get(i).getCode();
			String value = citysList.get(i).getAreaName();
			// Uses contains, not startsWith, on the code, together with an exact name match. The
			// first city in file order that passes both is returned; otherwise "".
			if (key.contains(provinceCode) && value.equals(city)) {
				LogUtils.error(Tag, "选定当前city===" + citysList.get(i).toString());
				return citysList.get(i).getCode();
			}
		}
		return "";
	}

	// 根据城市获得所有的县
	public List<CsvInfo> getCountys(String cityCode) {
		List<CsvInfo> countys = new ArrayList<CsvInfo>();
		for (int i = 0; i < countysList.size(); i++) {
			// Same prefix rule one level down: counties whose code starts with the city code.
			if (countysList.get(i).getCode().startsWith(cityCode)) {
				countys.add(countysList.get(i));
			}
		}
		return countys;
	}

	// 根据城市代码和县的名字获取县的代码
	public String getCountyCode(String cityCode, String county) {
		for (int i = 0; i < countysList.size(); i++) {
			String key = countysList.get(i).getCode();
			String value = countysList.get(i).getAreaName();
			// Exact county name among codes containing cityCode; returns the first match or "".
			if (key.contains(cityCode) && value.equals(county)) {
				LogUtils.error(Tag, "选定当前county===" + countysList.get(i).toString());
				return countysList.get(i).getCode();
			}
		}
		return "";
	}

	// key 省份code开头匹配City的key
	public HashMap<String, List<CsvInfo>> getCitys() {
		HashMap<String, List<CsvInfo>> cityList = new HashMap<String, List<CsvInfo>>();
		// One entry per province, keyed by its code, even when no city matches and the list is
		// empty. Each province scans all cities, so the cost grows with provinces times cities.
		for (CsvInfo provinceCsv : provinceList) {
			List<CsvInfo> citys = new ArrayList<CsvInfo>();
			String pKey = provinceCsv.getCode();
			for (CsvInfo cityCsv : citysList) {
				String cKey = cityCsv.getCode();
				if (cKey.startsWith(pKey)) {
					citys.add(cityCsv);
				}
			}
			cityList.put(pKey, citys);

		}
		return cityList;
	}

	// key 市code开头匹配county的key
	public HashMap<String, List<CsvInfo>> getCountys() {
		HashMap<String, List<CsvInfo>> countyList = new HashMap<String, List<CsvInfo>>();
		// Same layout keyed by city code; every city gets a key even when it has no counties.
		for (CsvInfo cityCsv : citysList) {
			List<CsvInfo> countys = new ArrayList<CsvInfo>();
			String cKey = cityCsv.getCode();
			for (CsvInfo countyCsv : countysList) {
				String county = countyCsv.getCode();
				if (county.startsWith(cKey)) {
					countys.add(countyCsv);
				}
			}
			countyList.put(cKey, countys);

		}

		return countyList;
	}

	public ArrayList<CsvInfo> getProvince() {
		// Returns the internal list itself, so changes made by the caller affect later lookups.
		LogUtils.debug(Tag, "省级==" + provinceList.toString());
		return provinceList;
	}

	/******************************************** Util ********************************************/

	public List<ContactItemInterface> getSampleProvinceList() {
		List<ContactItemInterface> cities = new ArrayList<ContactItemInterface>();
		List<CsvInfo> province = getProvince();
		for (int i = 0; i < province.size(); i++) {
			String name = province.get(i).getAreaName();
			// "重庆" gets a fixed spelling; every other province name goes through PinyinConverter.
			if (name.equals("重庆")) {
				cities.add(new CityItem(name, "chongqing"));
			} else {
				cities.add(new CityItem(name, PinyinConverter.convert(name)));
			}
		}
		return cities;
	}

	public List<ContactItemInterface> getSampleCityList(String provinceCode) {
		List<ContactItemInterface> cities = new ArrayList<ContactItemInterface>();
		// Cities come from the prefix lookup, so an unknown provinceCode gives an empty list.
		List<CsvInfo> citys = getCitys(provinceCode);
		for (int i = 0; i < citys.size(); i++) {
			String name = citys.get(i).getAreaName();
			if (name.equals("重庆市")) {
				cities.add(new CityItem(name, "chongqingshi"));
			} else {
				cities.add(new CityItem(name, PinyinConverter.convert(name)));
			}
		}
		return cities;
	}

	public List<ContactItemInterface> getSampleCountyList(String cityCode) {
		List<ContactItemInterface> cities = new ArrayList<ContactItemInterface>();
		List<CsvInfo> countys = getCountys(cityCode);
		for (int i = 0; i < countys.size(); i++) {
			String name = countys.get(i).getAreaName();
			// The listed county names get fixed spellings in place of PinyinConverter's output;
			// all other names are converted.
			if (name.equals("尉犁县")) {
				cities.add(new CityItem(name, "yulixian"));
			} else if (name.equals("尉氏县")) {
				cities.add(new CityItem(name, "weishixian"));
			} else if (name.equals("荥阳市")) {
				cities.add(new CityItem(name, "xingyangxian"));
			} else if (name.equals("荥经县")) {
				cities.add(new CityItem(name, "yingjingxian"));
			} else if (name.equals("枞阳县")) {
				cities.add(new CityItem(name, "zongyangxian"));
			} else if (name.equals("泊头市")) {
				cities.add(new CityItem(name, "botoushi"));
			} else if (name.equals("蔚县")) {
				cities.add(new CityItem(name, "yuxian"));
			} else if (name.equals("茄子河区")) {
				cities.add(new CityItem(name, "qieziheshi"));
			} else if (name.equals("浚县")) {
				cities.add(new CityItem(name, "xunxian"));
			} else if (name.equals("泌阳县")) {
				cities.add(new CityItem(name, "biyangshi"));
			} else if (name.equals("曾都区")) {
				cities.add(new CityItem(name, "cengdouqu"));
			} else if (name.equals("略阳县")) {
				cities.add(new CityItem(name, "lveyangxian"));
			} else if (name.equals("乾县")) {
				cities.add(new CityItem(name, "qianxian"));
			} else if (name.equals("犍为县")) {
				cities.add(new CityItem(name, "qianweixian"));
			} else if (name.equals("召陵区")) {
				cities.add(new CityItem(name, "shaolingqu"));
			} else if (name.equals("单县")) {
				cities.add(new CityItem(name, "shanxian"));
			} else {
				cities.add(new CityItem(name, PinyinConverter.convert(name)));
			}
		}
		return cities;
	}

}
