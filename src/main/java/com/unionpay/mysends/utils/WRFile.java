/*
 * Parses address.csv the same way as ReadFile, once in the constructor through readFile and
 * getPCC, and closes the reader afterwards. Its name lookups match the other way round: the
 * argument must contain the stored name, as with a full address string.
 */
package com.unionpay.mysends.utils;

import android.content.Context;

import com.opencsv.CSVReader;
import com.unionpay.mysends.model.CsvInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WRFile {
	private List<String[]> datas;
	private ArrayList<CsvInfo> provinceList;
	private ArrayList<CsvInfo> citysList;
	private ArrayList<CsvInfo> countysList;

	// 类似文件将一行数据一读取->解码成String数组->存入ArraysList;
	public WRFile(Context context) {
		readFile(context);
	}

	/**
	 * Returns the internal list, which stays null if loading failed.
	 */
	public ArrayList<CsvInfo> getprovinces() {
		return provinceList;
	}

	private void readFile(Context context) {
		CSVReader reader = null;
		try {
			InputStream is = context.getAssets().open("address.csv");
			InputStreamReader isr = new InputStreamReader(is);
			reader = new CSVReader(isr);
			datas = reader.readAll();
			getPCC();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void getPCC() {
		provinceList = new ArrayList<CsvInfo>();
		citysList = new ArrayList<CsvInfo>();
		countysList = new ArrayList<CsvInfo>();
		// Same length rule as ReadFile: codes of 3, 6 and 10 characters go to province, city and
		// county; other rows are ignored.
		for (String[] str : datas) {
			CsvInfo csvInfo = new CsvInfo(str[0], str[1]);
			int len = str[0].length();
			if (len == 3) {
				provinceList.add(csvInfo);
			} else if (len == 6) {
				citysList.add(csvInfo);
			} else if (len == 10) {
				countysList.add(csvInfo);
			}
		}
	}

	public CsvInfo getprovinceInfo(String province) {

		for (int i = 0; i < provinceList.size(); i++) {
			// Reverse containment: an argument such as "江苏省南京市" matches a stored name "江苏省".
			// Returns the first match in file order, or null.
			if (province.contains(provinceList.get(i).getAreaName())) {
				return provinceList.get(i);
			}
		}
		return null;
	}

	public String getCityCode(String city) {
		for (int i = 0; i < citysList.size(); i++) {
			// No province filter: the first city whose name appears anywhere in the argument is
			// returned. Same-named cities in different provinces therefore resolve to the one
			// listed first.
			if (city.contains(citysList.get(i).getAreaName())) {
				return citysList.get(i).getCode();
			}
		}

		return "";
	}

	public String getCountyCode(String county) {
		LogUtils.info("lg", "citysList === " + citysList.toString());
		for (int i = 0; i < countysList.size(); i++) {
			// Exact name match across all counties with no city filter; returns the first in file
			// order or "".
			if (countysList.get(i).getAreaName().equals(county)) {
				return countysList.get(i).getCode();
			}
		}

		return "";
	}

	// city的key就是匹配前3位//key 省份code开头匹配City的key
	public HashMap<String, List<CsvInfo>> getCitys() {
		HashMap<String, List<CsvInfo>> cityList = new HashMap<String, List<CsvInfo>>();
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
			// While debugging, this logs the whole growing map on every province iteration.
			LogUtils.info("WRFile", "city ****************" + cityList.toString());
		}
		return cityList;
	}

	// KEy城市的code--->匹配对应区县的KEY
	public HashMap<String, List<CsvInfo>> getCountys() {
		HashMap<String, List<CsvInfo>> countyList = new HashMap<String, List<CsvInfo>>();
		// Keyed by city code, with one entry per city even when its list is empty.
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
			LogUtils.info("WRFile", "county =========" + countyList.toString());
		}

		return countyList;
	}

}
