/*
 * Shows a scrollable, sectioned list of regions and returns the one the user picks to the caller
 * through setResult. onCreate loads every region into arr_bizAreas and creates mHandler, and the
 * first onResume calls setupListView. setupListView builds one flat list: the located city (or a
 * placeholder while location runs), then history entries, then the CityHistory.loadCityHistory
 * entries, then all regions. CityListAdapter.initData groups that list into sorted sections and
 * maps each row to an index in it. locationCityChange rebuilds the same list and posts it through
 * mHandler to refresh the adapter. The fast-scroll handle and list clicks both resolve through the
 * adapter or by display name.
 */
package com.lanberix.chinaums;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.welbera.bizapp.Region;
import cn.welbera.bizapp.RegionRepository;
import cn.welbera.location.CityHistory;
import cn.welbera.location.LocationHelper;
import cn.welbera.listview.PinnedHeaderListView;

import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.user.SystemBarTintManager;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class CityListActivity extends ListActivity implements
		View.OnClickListener, LocationCityChange {
	
	/**
	 * Title bar text, set in onCreate.
	 */
	TextView tvTitle;
	
	// 返回按钮
	ImageView uptl_back;
	
	/**
	 * Created in onCreate on the UI thread, so adapter refreshes posted to it run there. It must
	 * exist before setupListView, because getLocationData hands it to LocationHelper.
	 */
	private Handler mHandler;

	private static final int RESEARCH_CITY = 0;
	
	/**
	 * Makes onResume build the list only once after onCreate.
	 */
	private boolean mJustCreated;
	private CityHistory mCityHistoryData;
	private TextView edit_city_search;
	
	/**
	 * Null until the first onResume, which is why the fast-scroll listener checks it before use.
	 */
	CityListAdapter mAdapter;
	/**
	 * True from the first touch on the fast-scroll handle until 100 ms after release. It keeps the
	 * hint from being shown again on every move event.
	 */
	boolean mTouching = false;
	TextView mHintText;
	private Context mContext;
	/**
	 * Every region from RegionRepository. It is appended to the displayed list and also used to
	 * look up an area code by display name.
	 */
	private ArrayList<Region> arr_bizAreas = new ArrayList<Region>();

	/**
	 * Holder that newView stores as the row's tag. getView, bindHeaderView and onListItemClick
	 * read it back.
	 */
	static final class CityListItemCache {
		TextView head;
		TextView displayName;
	}

	/**
	 * Ignores the cursor and serves rows from a Region list. Row positions are remapped through
	 * mWordContactIdPositions, so rows appear grouped by section.
	 */
	public final class CityListAdapter extends CursorAdapter implements
			AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter{
		/**
		 * Rows before this position, after row 0, form the '2' section; the ten rows from it
		 * onward form '3'.
		 */
		private int countFavCity;

		/**
		 * Maps each section key to the indices in allBizAreas that belong to it.
		 */
		HashMap<Character, ArrayList<Integer>> maps = new HashMap<Character, ArrayList<Integer>>();
		/**
		 * Section keys in order of first appearance, sorted later in initData.
		 */
		ArrayList<Character> clists = new ArrayList<Character>();

		/**
		 * For each displayed row, the index of its Region in allBizAreas.
		 */
		private int[] mWordContactIdPositions;
		/**
		 * Ascending first-row position of each section, aligned with mSections; the binary
		 * searches depend on this order.
		 */
		private int[] mPositions;
		private Character[] mSections;

		private ArrayList<Region> allBizAreas = new ArrayList<Region>();

		private CityListAdapter(Context context, ArrayList<Region> bizAreas,
				int fav) {
			// No cursor and no auto-requery. Rows never come from a Cursor.
			super(context, null, false);
			this.initData(bizAreas, fav);
		}

		/**
		 * Shows the header text only on a section's first row, turning the digit keys into their
		 * labels. On other rows it hides the header so recycled views don't keep an old title.
		 */
		private void bindHeaderView(View view, boolean drawSeparator, int section) {
			final CityListItemCache cache = (CityListItemCache) view.getTag();

			if (drawSeparator) {
				cache.head.setVisibility(View.VISIBLE);

				String sections;
				if (mSections[section].charValue() == '1') {// 首字母符号化,定位
					sections = "城市定位";
				} else if (mSections[section].charValue() == '2') {// 首字母符号化,常用
					sections = "常用城市";
				} else if (mSections[section].charValue() == '3') {// 首字母符号化,热门
					sections = "热门城市";
				} else {// 正常的首字母
					sections = String.valueOf(mSections[section]).toUpperCase();
				}
				cache.head.setTextColor(getResources().getColor(
						R.color.public_color_textcolor_dark_blue));
				cache.head.setText(sections);
			} else {
				if (cache.head.getVisibility() != View.GONE) {
					cache.head.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * Left empty because getView is overridden and fills the row itself.
		 */
		@Override
		public final void bindView(View view, Context context, Cursor cursor) {
		}

		@Override
		public final void configurePinnedHeader(View header, int position, int alpha) {
			if (position >= 0) {
				TextView headerText = (TextView) header;
				int section = getSectionForPosition(position);
				String title = "";
				Character[] sections = (Character[]) getSections();

				if (sections[section].charValue() == '1') {// 首字母符号化,定位
					title = "城市定位";
				} else if (sections[section].charValue() == '2') {// 首字母符号化,常用
					title = "常用城市";
				} else if (sections[section].charValue() == '3') {// 首字母符号化,热门
					title = "热门城市";
				} else {// 正常的首字母
					title = "" + sections[section];
					title = title.toUpperCase();
				}

				headerText.setTextColor(getResources().getColor(
						R.color.public_color_textcolor_dark_blue));
				headerText.setText(title);
			}
		}

		/**
		 * Returns the first row of section sec, or of the nearest earlier section when sec has no
		 * rows. For example, with sections [1,2,3,a,c], searching 'b' gives insertion point 4, so
		 * binarySearch returns -5 and -(-5)-2 = 3, which is section 'a'. A key below every section
		 * becomes -1, and getPositionForSection turns that into -1.
		 */
		final int getPositionForSectionHeader(Character sec) {
			if (mSections == null) {
				return -1;
			}
			int section = Arrays.binarySearch(this.mSections, sec);

			if (section < 0) {
				section = -section - 2;
			}
			return getPositionForSection(section);
		}

		private int getRealPosition(int pos) {
			return this.mWordContactIdPositions[pos];
		}
		
		@Override
		public final int getCount() {
			return mWordContactIdPositions.length;
		}

		@Override
		public final Object getItem(int position) {
			final int realPosition = getRealPosition(position);

			return this.allBizAreas.get(realPosition).getType();
		}

		/**
		 * Returns 0 for position -1, 2 when the row is the last before the next section starts,
		 * and 1 otherwise.
		 */
		@Override
		public final int getPinnedHeaderState(int position) {
			if (position == -1) {
				return 0;
			}
			int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
			if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
				return 2;
			}
			return 1;
		}

		@Override
		public final int getPositionForSection(int sectionIndex) {
			return ((sectionIndex < 0) || (sectionIndex >= this.mSections.length)) ? -1
					: this.mPositions[sectionIndex];
		}

		/**
		 * Finds the section whose start is at or before position. For example, mPositions
		 * [0,1,3,13] and position 5 give insertion point 3, so the result is -4 and 4-2 = 2.
		 */
		@Override
		public final int getSectionForPosition(int position) {
			if (position < 0) {
				return -1;
			}
			int index = Arrays.binarySearch(this.mPositions, position);
			return index >= 0 ? index : -index - 2;
		}

		@Override
		public final Object[] getSections() {
			return this.mSections;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				// mCursor is null because the adapter was built without one; newView ignores it.
				v = newView(CityListActivity.this, mCursor, parent);
			}
			int realPosition = getRealPosition(position);
			String sectionName = "";
			final CityListItemCache cache = (CityListItemCache) v.getTag();
			sectionName = this.allBizAreas.get(realPosition).getType();
			cache.displayName.setText(sectionName);
			int section = this.getSectionForPosition(position);
			int pos = this.getPositionForSection(section);
			// A row carries the section header only when it is that section's first row.
			boolean drawSeparator = (position == pos);
			this.bindHeaderView(v, drawSeparator, section);
			return v;
		}

		/**
		 * Rebuilds every index structure from a new list. mHandler calls it again after a location
		 * update. With a null list it returns early and leaves the old arrays in place.
		 */
		public final void initData(ArrayList<Region> bizAreas, int fav) {
			int pos = 0;
			this.allBizAreas = bizAreas;
			this.countFavCity = fav;
			if (this.allBizAreas == null) {
				return;
			}
			this.maps.clear();
			this.clists.clear();
			for (Iterator<Region> iterator = this.allBizAreas.iterator(); iterator
					.hasNext();) {
				if (iterator.hasNext()) {
					Region sc = iterator.next();
					// Row 0 always forms section '1', the located city.
					if (pos == 0) {// 地理定位
						ArrayList<Integer> mlists;
						mlists = new ArrayList<Integer>();
						this.maps.put('1', mlists);
						this.clists.add('1');
						pos++;
						mlists.add((pos - 1));
					} else if (pos < this.countFavCity) { // 常用城市
						ArrayList<Integer> mlists;
						if (this.maps.containsKey('2')) {
							mlists = this.maps.get('2');
						} else {
							mlists = new ArrayList<Integer>();
							this.maps.put('2', mlists);
							this.clists.add('2');
						}
						pos++;
						mlists.add((pos - 1));
					} else if (this.countFavCity <= pos
							&& this.countFavCity + 10 > pos) { // 热门城市，取前面的10个
						ArrayList<Integer> mlists;
						if (this.maps.containsKey('3')) {
							mlists = this.maps.get('3');
						} else {
							mlists = new ArrayList<Integer>();
							this.maps.put('3', mlists);
							this.clists.add('3');
						}
						pos++;
						mlists.add((pos - 1));
					} else {
						char firstPinYinChar = 's';

						if (sc != null && !TextUtils.isEmpty(sc.getNames())) {
							firstPinYinChar = sc.getNames().charAt(0);
						}

						ArrayList<Integer> mlists;
						if (this.maps.containsKey(firstPinYinChar)) {
							mlists = this.maps.get(firstPinYinChar);
						} else {
							mlists = new ArrayList<Integer>();
							this.maps.put(firstPinYinChar, mlists);
							this.clists.add(firstPinYinChar);
						}
						pos++;
						mlists.add((pos - 1));
					}
				}
			}

			// Sorts every section's indices by name, including '1', '2' and '3', so favourites
			// also end up in name order rather than insertion order.
			sortSubLists(this.maps);

			// The digit keys '1' to '3' sort before letters as chars, so location, favourites and
			// hot cities come first.
			Collections.sort(this.clists);

			pos = 0;
			this.mSections = new Character[this.clists.size()];
			this.mSections = this.clists.toArray(this.mSections);

			this.mWordContactIdPositions = new int[this.allBizAreas.size()];

			this.mPositions = new int[this.mSections.length];

			// Flattens the sections in sorted order. For example, sections 1,2,3,a with 1, 2, 10
			// and 5 rows give mPositions [0,1,3,13]. mWordContactIdPositions then lists those
			// sections' indices one after another.
			for (int i = 0; i < this.mSections.length; i++) {
				this.mPositions[i] = pos;
				ArrayList<Integer> lists = this.maps.get(this.mSections[i]);
				for (Iterator<Integer> iterator = lists.iterator(); iterator
						.hasNext();) {
					int ss = iterator.next();
					this.mWordContactIdPositions[pos++] = ss;
				}
			}

		}

		@Override
		public final View newView(Context context, Cursor cursor,
				ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.list_item_city_item, parent, false);
			CityListItemCache cache = new CityListItemCache();
			cache.displayName = (TextView) view.findViewById(R.id.city_name);
			cache.head = (TextView) view.findViewById(R.id.header_text);
			view.setTag(cache);
			return view;
		}

		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			((PinnedHeaderListView) view).updatePinnedHeader((firstVisibleItem - 1));
		}

		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		private void sortSubLists(HashMap<Character, ArrayList<Integer>> maps) {
			Comparator<Integer> cmp = new CityPinYinComparator(
					this.allBizAreas);

			for (ArrayList<Integer> lists : maps.values()) {
				Collections.sort(lists, cmp);
			}

		}

	}

	private void setupListView() {
		PinnedHeaderListView lv = (PinnedHeaderListView) getListView();
		LayoutInflater inflater = LayoutInflater.from(this);
		View header = inflater.inflate(R.layout.null_view, null);
		// This extra header shifts list positions by one against adapter positions; onScroll and
		// the fast-scroll listener account for it.
		lv.addHeaderView(header);
		View footer = inflater.inflate(R.layout.null_view, lv, false);
		lv.addFooterView(footer, null, false);

		ArrayList<Region> bizAreas = new ArrayList<Region>();

		// 定位城市
		String city_code = UserInfo.getLocationCityCode();
		long currentTimeMillis = System.currentTimeMillis();
		long savetimemillis = PreferenceCenter.getInstance()
				.getOnlyLocateSuccessTime(CityListActivity.this);
		// Code "01" counts as having no located city. A successful locate 900000 ms (15 minutes)
		// ago or older also counts as stale. In either case row 0 becomes a placeholder and
		// location starts.
		if (city_code.equals("01")
				|| (currentTimeMillis - savetimemillis) >= (900000)) {
			Region region = new Region();
			region.setType("正在定位您所在的位置...");
			bizAreas.add(region);

			getLocationData();// 开始定位

		} else {
			Region city = RegionRepository.findByCode(this,
					UserInfo.getLocationCityCode());
			bizAreas.add(city);

		}

		// 历史城市
		String sessionId = UserInfo.SessionID;
		ArrayList<Region> city = mCityHistoryData.getCityHistory(this);
		// Adds history entries in reverse of the stored order.
		int len = city.size() - 1;
		for (int i = len; i >= 0; --i) {
			bizAreas.add(city.get(i));
		}

		// Counts the located row plus every history entry. For example, 2 history entries give 3,
		// so rows 1 and 2 form section '2'.
		int favCount = city.size() + 1;

		ArrayList<Region> hotCities = CityHistory.loadCityHistory(this);
		int hotLen = hotCities.size() - 1;
		for (int i = hotLen; i >= 0; --i) {
			bizAreas.add(hotCities.get(i));
		}
		for (Region r : arr_bizAreas) {
			bizAreas.add(r);
		}

		this.mAdapter = new CityListAdapter(this, bizAreas, favCount);

		setListAdapter(this.mAdapter);
		View pinnedHeaderView = inflater.inflate(R.layout.list_item_contact_index,
				this.getListView(), false);
		lv.setPinnedHeader(pinnedHeaderView);
		lv.setOnScrollListener(this.mAdapter);

	}

	/**
	 * Orders row indices by their Region's getNames, compared word by word on spaces. A null or
	 * empty name on the first argument returns -1 before the second is checked. When one name only
	 * adds words after an equal prefix, the two compare equal.
	 */
	public static class CityPinYinComparator implements Comparator<Integer> {

		private ArrayList<Region> mList;

		CityPinYinComparator(ArrayList<Region> n) {
			this.mList = n;
		}

		@Override
		public final int compare(Integer a, Integer b) {
			Region regionA = null, regionB = null;
			regionA = this.mList.get(a);
			regionB = this.mList.get(b);
			if (regionA == null || TextUtils.isEmpty(regionA.getNames())) {
				return -1;
			} else if (regionB == null || TextUtils.isEmpty(regionB.getNames())) {
				return 1;
			}

			final String[] wordsA = regionA.getNames().split(" ");
			final String[] wordsB = regionB.getNames().split(" ");
			int c = 0;

			for (int cc = 0; cc < wordsA.length; cc++) {
				if (cc >= wordsB.length) {
					// cc == 0 only happens when the second name splits into no words; then any
					// non-empty first word compares greater than "".
					return cc == 0 ? wordsA[cc].compareTo("") : c;
				}
				c = wordsA[cc].compareTo(wordsB[cc]);
				if (c != 0) {
					break;
				}
			}

			return c;
		}
	}

	/**
	 * Results come back as messages to mHandler. Its codes 9010 to 9012 are ignored, and any other
	 * what is read as a favourites count with a Region list.
	 */
	public void getLocationData() {
		LocationHelper locationHelper = new LocationHelper(this, mHandler);
		locationHelper.startLocation();
	}

	@Override
	public void locationCityChange() {
		ArrayList<Region> bizAreas = new ArrayList<Region>();
		// 定位城市
		Region location = null;
		String cityCodeStr = UserInfo.getLocationCityCode();
		if (cityCodeStr.equals("01")) {
			location = new Region();
			location.setType("全国");
			location.setCode("01");
		} else {
			location = RegionRepository.findByCode(this,
					UserInfo.getLocationCityCode());
		}
		bizAreas.add(location);

		// 历史城市
		String sessionId = UserInfo.SessionID;
		ArrayList<Region> city = mCityHistoryData.getCityHistory(this);
		int len = city.size() - 1;
		for (int i = len; i >= 0; --i) {
			bizAreas.add(city.get(i));
		}

		int favCount = city.size() + 1;

		ArrayList<Region> hotCities = CityHistory.loadCityHistory(this);
		int hotLen = hotCities.size() - 1;
		for (int i = hotLen; i >= 0; --i) {
			bizAreas.add(hotCities.get(i));
		}
		for (Region r : arr_bizAreas) {
			bizAreas.add(r);
		}

		Message msg = new Message();
		msg.obj = bizAreas;
		// what carries the favourites count, and handleMessage passes it to initData as fav.
		msg.what = favCount;
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			String selectCity = null;
			if (data != null) {
				selectCity = data.getStringExtra("CityName");
			}

			// 接受成功的返回值，并且处理
			String areaCode = null;
			for (Region r : arr_bizAreas) {
				if (r.getType().equals(selectCity)) {
					areaCode = r.getCode();
					break;
				}
			}
			Intent intent = new Intent();
			intent.putExtra("SelectCity", selectCity);
			intent.putExtra("AreaCode", areaCode);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.fadeincity, R.anim.fadeoutcity);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == uptl_back) {
			finish();
			overridePendingTransition(R.anim.stickshow,
					R.anim.slide_out_bottom);

		} else if (v == edit_city_search) {
			// 点击搜索按钮
			Intent citysearch = new Intent(mContext,
					CitySearchActivity.class);
			startActivityForResult(citysearch, RESEARCH_CITY);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Translucent system bars with a tint are applied only from KitKat on.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {// 用于沉浸式状态栏
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			setContentView(R.layout.activity_city_list);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager .setNavigationBarTintEnabled(true);

			tintManager.setStatusBarTintColor(getResources().getColor(R.color.top_title_blue_theme));
			tintManager.setNavigationBarTintColor(getResources().getColor(R.color.basic_main_bg));

		} else {
			setContentView(R.layout.activity_city_list);
		}
		// Registers with both UserInfo and CityHistory so location or history changes call
		// locationCityChange.
		UserInfo.setLocationCityChangeListener(this);

		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		/*
		 * 设置标题栏
		 */
		uptl_back = (ImageView) findViewById(R.id.uptl_return);
		uptl_back.setVisibility(View.VISIBLE);
		uptl_back.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.uptl_title);
		tvTitle.setText("地区选择");

		this.edit_city_search = (TextView) findViewById(R.id.edit_city_search);
		this.edit_city_search.setOnClickListener(this);

		// Set before the first onResume so setupListView runs once. mCityHistoryData and mHandler
		// below must also be ready by then.
		this.mJustCreated = true;
		ImageView FastScrollHandle = (ImageView) findViewById(R.id.image_fast_scroll);
		FastScrollHandle.setOnTouchListener(mFastScrollTouchListener);

		mHintText = (TextView) findViewById(R.id.hint_text);

		this.arr_bizAreas = RegionRepository.listAll(this);
		// 获取历史城市
		this.mCityHistoryData = new CityHistory(this);
		CityHistory.setCityChangeListener(this);
		mContext = this;
		// A what of 9010 to 9012 is ignored; any other what is taken as a favourites count for a
		// new list in obj.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Log.d("what=" + msg.what);
				switch (msg.what) {
				case 9010:
				case 9011:
				case 9012:
					break;
				default:// 城市列表更新
					mAdapter.initData((ArrayList<Region>) msg.obj, msg.what);
					mAdapter.notifyDataSetChanged();
					break;
				}
			}
		};

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mJustCreated = true;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		final CityListItemCache cache = (CityListItemCache) v.getTag();
		String clickCityName = cache.displayName.getText().toString();
		String areaCode = null;
		for (Region r : this.arr_bizAreas) {
			if (r.getType().equals(clickCityName)) {
				areaCode = r.getCode();
				break;
			}
		}
		Intent intent = new Intent();
		intent.putExtra("SelectCity", clickCityName);
		intent.putExtra("AreaCode", areaCode);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.stickshow,
				R.anim.slide_out_bottom);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (this.mJustCreated) {
			setupListView();
			this.mJustCreated = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Drives the list from the side fast-scroll handle. The touch height picks a section key, the
	 * hint shows it, and the list jumps to that section or the nearest earlier one.
	 */
	private View.OnTouchListener mFastScrollTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(final View v, MotionEvent event) {
			if (!mTouching) {
				mTouching = true;
				mHintText.setVisibility(View.VISIBLE);
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setLevel(1);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Hides the hint 100 ms after release and clears mTouching so the next touch shows
				// it again.
				mHintText.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mTouching) {
							mHintText.setVisibility(View.GONE);
							mTouching = false;
						}
					}
				}, 100);
				v.getBackground().setLevel(0);
				break;
			}

			final int height = v.getHeight();
			float y = event.getY();
			// The handle is split into 28 equal bands, and letter shifts them so band 0 falls below
			// 96, band 1 is 96, and bands 2 to 27 map to 'a' to 'z' (97 to 122). Example: y at
			// half the height gives band 14, which is 'm'.
			int band = (int) (y * 28.0F / height);
			char letter = (char) (band + 97 - 2);
			char c;
			// 提示文字，定位和常用分区显示 '#'
			char hintChar = '#';

			// Bands above the letters map to '1' (location) and band 1 maps to '2' (favourites),
			// with the hint shown as '#'. Bands past 'z' clamp to 'z'.
			if (letter < 96) {
				c = '1';
			} else if (letter == 96) {
				c = '2';
			} else if (letter > 122) {
				c = 'z';
				hintChar = 'z';
			} else {
				c = letter;
				hintChar = letter;
			}

			ListView listView = getListView();
			mHintText.setText(String.valueOf(hintChar));
			CityListAdapter adapter = mAdapter;

			if (adapter != null && adapter.getCount() != 0) {
				int pos = adapter.getPositionForSectionHeader(c);
				if (pos >= 0) {
					// Adds one for the list header view added in setupListView.
					listView.setSelectionFromTop(pos + 1, 0);
				}
			}

			return false;
		}
	};

}
