/*
 * Looks up and lists regions from BizAppConfigParser.loadBizAreas, keeping only those named "03";
 * every public call reloads and refilters the list.
 */
package cn.welbera.bizapp;

import android.content.Context;

import java.util.ArrayList;

import cn.welbera.listview.NameTokenizer;

public final class RegionRepository {

	/**
	 * "01" yields a fresh region with that code and type "全国", and that region is not in the list.
	 * Any other code returns the first listed region with an equal code, or null.
	 */
	public static Region findByCode(Context context, String code) {
		ArrayList<Region> listTypeThree = listTypeThreeRegions(context);
		if (code.equals("01")) {
			Region region = new Region();
			region.setCode("01");
			region.setType("全国");
			return region;
		}

		for (Region region : listTypeThree) {
			if (region.getCode().equals(code)) {
				return region;
			}
		}

		return null;
	}

	public static ArrayList<Region> listAll(Context context) {
		ArrayList<Region> regions = listTypeThreeRegions(context);
		for (Region r : regions) {
			String namesStr = r.getNames();
			if ((namesStr == null) || namesStr.equals("")) {
				// Tokens come from the type, not the name; tokens "Ab" and "C" give "ab c" once
				// the trailing space is trimmed.
				ArrayList<NameTokenizer.Token> names = NameTokenizer.getInstance().tokenize(r.getType());
				StringBuilder sb = new StringBuilder();
				for (NameTokenizer.Token n : names) {
					sb.append(n.text.toLowerCase());
					sb.append(" ");
				}

				namesStr = sb.toString().trim();
				r.setNames(namesStr);
			}
		}

		return regions;
	}

	/**
	 * 加载地区列表，只保留标识为"03"的地区
	 */
	private static ArrayList<Region> listTypeThreeRegions(Context context) {
		// The returned list is new but holds the same Region objects, so setNames in listAll
		// writes into them.
		ArrayList<Region> areas = cn.welbera.bizapp.BizAppConfigParser.loadBizAreas(context);
		ArrayList<Region> regions = new ArrayList<>();
		for (Region region : areas) {
			if (region.getName().equals("03")) {
				regions.add(region);
			}
		}

		return regions;
	}
}
