/*
 * Keeps a comma-separated list of recently used city identifiers, plus the last selected city name
 * and code, in a HistoryStore under keys made of "default" and a suffix. addHistory appends to the
 * list, keeps at most five entries and notifies a listener shared by all instances. getCityHistory
 * turns the stored identifiers back into Region objects by matching each one against
 * Region.getType() from RegionRepository.listAll, and hasCity checks that result for one
 * identifier.
 */
package cn.welbera.location;

import android.content.Context;
import android.text.TextUtils;

import cn.welbera.bizapp.Region;
import cn.welbera.bizapp.RegionRepository;
import cn.welbera.util.HistoryStore;

import com.lanberix.chinaums.LocationCityChange;

import java.util.ArrayList;
import java.util.Arrays;

public final class CityHistory {

	private HistoryStore			prefs;
	/**
	 * Static, so a listener set once serves every instance and is notified from addHistory.
	 */
	private static LocationCityChange	cityChangeListener;

	public CityHistory(Context ctx) {
		this.prefs = new HistoryStore(ctx);
	}

	public static void setCityChangeListener(LocationCityChange cityChangeListener) {
		CityHistory.cityChangeListener = cityChangeListener;
	}

	/**
	 * Uses the same matching as getCityHistory, but it splits a literal empty string rather than
	 * stored data, so its result depends only on which regions have an empty type.
	 */
	public static ArrayList<Region> loadCityHistory(Context ctx) {
		ArrayList<Region> datas = new ArrayList<Region>();
		String history = "";
		String[] result = history.split(",");

		if (result != null && result.length != 0) {
			ArrayList<Region> cities = RegionRepository.listAll(ctx);
			boolean[] visited = new boolean[cities.size()];
			Arrays.fill(visited, false);

			for (String h : result) {
				for (int n = 0; n < cities.size(); n++) {
					Region r = cities.get(n);
					if (h.equals(r.getType())) {
						if (visited[n]) {
							break;
						}
						visited[n] = true;
						datas.add(r);
					}
				}
			}
		}
		return datas;
	}

	private void saveHistory(String history) {
		String prefKey = new StringBuilder().append("default").append("_CityHistoryData").toString();
		this.prefs.putValue(prefKey, history);
	}

	public final String readHistory() {
		String prefKey = new StringBuilder().append("default").append("_CityHistoryData").toString();
		return this.prefs.getString(prefKey);
	}

	public final ArrayList<Region> getCityHistory(Context ctx) {
		ArrayList<Region> datas = new ArrayList<Region>();
		String history = readHistory();
		String[] result = history.split(",");

		if (result != null && result.length != 0) {
			ArrayList<Region> cities = RegionRepository.listAll(ctx);
			// visited stops a region from being added twice when the history repeats an
			// identifier, and the output follows the history's order: history "b,a,b" yields
			// region b, then region a.
			boolean[] visited = new boolean[cities.size()];
			Arrays.fill(visited, false);

			for (String h : result) {
				for (int n = 0; n < cities.size(); n++) {
					Region r = cities.get(n);
					if (h.equals(r.getType())) {
						if (visited[n]) {
							break;
						}
						visited[n] = true;
						datas.add(r);
					}
				}
			}
		}
		return datas;
	}

	public final void addHistory(String city) {
		if (!TextUtils.isEmpty(city)) {
			String history = readHistory();
			if (TextUtils.isEmpty(history)) {
				saveHistory(city);
			} else {
				// contains is a substring test, so a city whose identifier is part of an existing
				// entry (e.g. "1" against "12") counts as present and is not appended.
				if (!history.contains(city)) {
					int count = history.split(",").length;
					// keep at most five entries, dropping the oldest
					if (count == 5) {
						// The oldest entry is dropped from the front: "a,b,c,d,e" plus "f" becomes
						// "b,c,d,e,f".
						history = history.substring(history.indexOf(",") + 1) + "," + city;
					} else {
						history = history + "," + city;
					}
				}
				// The list is saved even when unchanged, and the listener fires for every
				// non-empty city except the first one, which is saved while the history is still
				// empty.
				saveHistory(history);

				if (cityChangeListener != null) {
					cityChangeListener.locationCityChange();
				}
			}
		}
	}

	public final void saveSelectedCity(String city, String code) {
		if (TextUtils.isEmpty(code)) {
			// A missing code is stored as "01", the same fallback LocationHelper uses for the
			// location city code.
			code = "01";
		}
		String historyKey = new StringBuilder().append("default").append("_SelectCityHistory").toString();
		String codeKey = new StringBuilder().append("default").append("_SelectCityCode").toString();
		this.prefs.putValue(historyKey, city);
		this.prefs.putValue(codeKey, code);
	}

	public final boolean hasCity(Context ctx, String city) {
		boolean has = false;
		ArrayList<Region> cities = getCityHistory(ctx);
		for (int i = 0; i < cities.size(); i++) {
			Region s = cities.get(i);
			// Only identifiers that resolve to a Region can be found; an entry matching no
			// region's type returns false.
			if (s.getType().equals(city)) {
				has = true;
				break;
			}
		}
		return has;
	}

	public final String readSelectedCity() {
		String selectedCity = null;
		String historyKey = new StringBuilder().append("default").append("_SelectCityHistory").toString();
		selectedCity = this.prefs.getString(historyKey);
		return selectedCity;
	}

	public final String readSelectedCityCode() {
		String selectedCode = null;
		String codeKey = new StringBuilder().append("default").append("_SelectCityCode").toString();
		selectedCode = this.prefs.getString(codeKey);
		return selectedCode;
	}
}
