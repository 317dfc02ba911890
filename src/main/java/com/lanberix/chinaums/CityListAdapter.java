/*
 * Feeds a pinned-header city list from an in-memory list of BizArea objects rather than from a
 * cursor. setData groups city indices into sections: the first city goes in '1', the next
 * frequentCount-1 cities in '2', and the rest under the first character of their area names. It
 * then sorts each section by area name, sorts the keys by character, flattens everything into
 * itemIndices and records where each section starts. getView, the section lookups and the
 * pinned-header methods all read those arrays, so setData must run first; the constructor calls
 * it.
 */
package com.lanberix.chinaums;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.welbera.bizarea.BizArea;
import cn.welbera.listview.PinnedHeaderListView;
import cn.welbera.listview.PinnedHeaderListView.PinnedHeaderAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public final class CityListAdapter extends CursorAdapter  implements
 	AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter {
 
	 /**
	  * These start rows are strictly increasing, because every section holds at least one item,
	  * and the binary searches depend on that.
	  */
	 private int[] sectionStartPositions; // Start position for each section
	 /**
	  * Maps each section key to indices into cities; setData clears and rebuilds it.
	  */
	 HashMap<Character, ArrayList<Integer>> sectionItemMap = new HashMap<Character, ArrayList<Integer>>();
	 ArrayList<Character> sectionKeys = new ArrayList<Character>();
	 /**
	  * Sorted copy of sectionKeys, also returned as the SectionIndexer sections.
	  */
	 private Character[] sectionLetters; // Section Letters
	 final  CityListActivity activity;
	 
	 private ArrayList<BizArea> cities = new ArrayList<BizArea>();
	 private int frequentCount;    //常用城市数量
	 
	 	/**
	 	 * Maps a list row to an index into cities.
	 	 */
	 	private int[] itemIndices; 
	    private int getItemIndex(int position) 
	    {
	    	return itemIndices[position];
	    	
	    }
	    
	    //对每个首字母下的城市进行排序
	    private void sortSectionItems(HashMap<Character, ArrayList<Integer>> sectionItemMap)
	    {
	    	// Sorts every section, '1' and '2' included, by the area name of the city each index
	    	// points to.
	    	Comparator<Object> ct = new PositionNameComparator(cities);		    	
	    	ArrayList<Integer> list = null;
	    	Collection<ArrayList<Integer>> cs = sectionItemMap.values();		    	
	    	Iterator<ArrayList<Integer>> iter = cs.iterator();	
	    	while(iter.hasNext())
	    	{		    
	    		list = iter.next();	    
	    		Collections.sort(list, ct);
	    	}    	
	    } 
	    
	    
	    public int getSectionPosition(Character type) 
	    { 
	    	if(sectionLetters == null) 
	    		return -1; 
		    	
	    	// For a missing key, binarySearch returns -(insertion point)-1, so abs minus 2 picks
	    	// the section just before it. For example, sections ['1','2','b','s'] and key 'c' give
	    	// -4, then 2, which is the 'b' section. A key below every section gives -1, and
	    	// getPositionForSection turns that into -1.
	    	int section = Arrays.binarySearch(sectionLetters, type);
	    	
	    	if(section < 0) 
	    	{
	    		section = Math.abs(section) - 2; 
	    	} 
	    	
	      return getPositionForSection(section);

	    } 

	  public CityListAdapter(CityListActivity activity, Context context, ArrayList<BizArea> cities, int frequentCount) 
	  { 
	    
	    // No cursor is used: getView is overridden and bindView does nothing, so rows come from
	    // cities.
	    super(context, null, false); 
	    this.activity  = activity;
	    setData(cities, frequentCount);
	  } 
	  
	  @Override 
	  public View newView(Context context, Cursor cursor, ViewGroup parent) 
	  { 
		  
	    final View view = LayoutInflater.from(context).inflate(R.layout.list_item_city_item, parent, false);
	    final CityItemHolder holder = new CityItemHolder(); 
	    holder.cityNameView = (TextView)view.findViewById(R.id.city_name); 
	    holder.sectionHeaderView = (TextView)view.findViewById(R.id.header_text); 
	    
	    view.setTag(holder); 
	    
	    return view; 
	  } 

	  @Override 
	  public void bindView(View view, Context context, Cursor cursor) 
	  { 
	    return; 
	  } 
	  
	  /**
	   * 设置数据
	   * @param cities 所有数据
	   * @param favoriteAmount 常用城市数量
	   */
	  public void setData(ArrayList<BizArea> cities, int favoriteAmount)
	  {
		  // A null list becomes empty, which gives zero rows and no sections.
		  if(cities == null)
			  cities = new ArrayList<BizArea>();
		  this.cities = cities;
		  this.frequentCount = favoriteAmount;

		  if(!(cities == null))
		  {
			  sectionItemMap.clear();
			  sectionKeys.clear();
			  
			    BizArea city;
			    // itemPos always equals i, so the sections store indices into cities.
			    int itemPos = 0; 
			    ArrayList<Integer> firstChar = null;
			    char nameStartChar;
			    for(int i=0; i< this.cities.size(); i++)
			    {
			    	city = this.cities.get(i);
			    	
			   	 // The first city alone forms section '1', whatever its name.
			   	 if(i == 0)
			   	 {
			   		firstChar = new ArrayList<Integer>();
			   		sectionItemMap.put('1',firstChar);
			   		sectionKeys.add('1');
			   		firstChar.add(itemPos++);
			   	 }
			   	 else
			   	 {
				   	 // Cities 1 to frequentCount-1 go to section '2'; with frequentCount of 1 or
				   	 // less there is no '2' section.
				   	 if(i < frequentCount)//set 常用城市
				   	 {
				   		 if(sectionItemMap.containsKey('2'))
				   		 {
				   			firstChar = sectionItemMap.get('2');
				   		 }
				   		 else
				   		 {
				   			 firstChar = new ArrayList<Integer>();
					   		 sectionItemMap.put('2',firstChar);
					   		 sectionKeys.add('2');
				   		 }
				   		firstChar.add(itemPos++);
				   	 }
				   	 else
				   	 {
				   		// A null city or an empty name is filed under 's'.
				   		if(city == null || TextUtils.isEmpty(city.getAreaNames()))
				   			nameStartChar = 's';
				   		else
				   			nameStartChar = city.getAreaNames().charAt(0); //城市名称的首字母
				   		if(sectionItemMap.containsKey(nameStartChar))
				   		 {
				   			firstChar = sectionItemMap.get(nameStartChar);
				   		 }
				   		 else
				   		 {
				   			 firstChar = new ArrayList<Integer>();
					   		 sectionItemMap.put(nameStartChar, firstChar);
					   		 sectionKeys.add(nameStartChar);
				   		 }
				   		firstChar.add(itemPos++);
				   	 }
			   	 }
			    }
			    
			    sortSectionItems(sectionItemMap);
			    
			    // Character order puts '1' and '2' before the letters, so the located and frequent
			    // sections head the list.
			    Collections.sort(sectionKeys);
			    
			    sectionLetters = new Character[sectionKeys.size()];
			    
			    sectionLetters = sectionKeys.toArray(sectionLetters);
			    itemIndices = new int[cities.size()];
			    sectionStartPositions = new int[sectionLetters.length];
			    
			    // Example: five cities with frequentCount 3, where city 3 is named 'b…' and city 4
			    // 'a…', give sections '1':[0], '2':[1,2], 'a':[4], 'b':[3]. That makes
			    // sectionStartPositions [0,1,3,4] and itemIndices [0,1,2,4,3].
			    int position = 0;
			    int sectionStart = 0;
			    for(int i = 0; i < sectionLetters.length; i++)
			    {
			    	sectionStartPositions[i] = sectionStart;
			    	ArrayList<Integer> list = sectionItemMap.get(sectionLetters[i]);
			    	for(Integer index : list)
			    	{
			    		itemIndices[position++] = index;
			    	}
			    	sectionStart += list.size();
			    }
		  }
	  }

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) 
	{
		if(position >= 0)
		 {
		 TextView headerView = (TextView)header; 
		 // Uses the same labels as updateSectionHeader: '1' and '2' get fixed titles, and letters
		 // are upper-cased.
		 int section = getSectionForPosition(position); 
		 Character sectionName = (Character)getSections()[section];
		 String strSection;
		 if(sectionName.charValue() == '1')
		 {
			 strSection = new String("城市定位");
		 }
		 else if(sectionName.charValue() == '2')
		 {
			 strSection = new String("常用城市");
		 }
		 else
		 {
			 strSection = String.valueOf(sectionName).toUpperCase();
		 }
		 headerView.setTextColor(activity.getResources().getColor(R.color.purple));
		 headerView.setText(strSection); 
		 }
	}

	@Override
	public int getCount() {
		// Counts rows from itemIndices, which has one entry per city.
		return itemIndices.length;
	}
	
	@Override 
	  public Object getItem(int position) 
	  { 
		  int itemIndex = getItemIndex(position);

			// Returns the city name at this row, not the BizArea.
			return cities.get(itemIndex).getName();
		  
	  }

	@Override
	public int getPinnedHeaderState(int position) {
		
		 int realPosition = position; 
		 if(realPosition == -1) 
		 { 
		 return 0; 
		 } 
		 int section = getSectionForPosition(realPosition); 
		 // Returns 2 only on the last row before the next section starts; with starts [0,1,3,4],
		 // row 2 gives 2. The last section has no next start (-1), so its rows return 1.
		 int nextSectionPosition = getPositionForSection(section + 1); 
		 if(nextSectionPosition != -1 && realPosition == nextSectionPosition -1 ) 
		 { 
		 return 2; 
		 } 
		 return 1;
	}

	@Override
	public int getPositionForSection(int section) {
		if(section < 0 || section >= sectionLetters.length) 
		 { 
			
			return -1; 
			
		 } 
		 return sectionStartPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) 
	{
		 if(position < 0) 
		 {
		 
		 return -1; 
		 
		 } 
		 int index = Arrays.binarySearch(sectionStartPositions, position); 

		 // On a miss this gives the section whose start lies just before position; for example,
		 // row 2 in [0,1,3,4] searches to -3 and becomes section 1.
		 return index >= 0 ? index : -index -2;
	}

	@Override
	public Object[] getSections() 
	{
		return sectionLetters;
	}

	@Override
	  public View getView(int position, View convertView, ViewGroup parent) 
	  {
	
		  View view;
		    
		    if(convertView == null)
		    {
		    	// mCursor is null here; newView only inflates the row and attaches the holder.
		    	view = newView(mContext, mCursor, parent);
		    }
		    else
		    {
		    	view = convertView;
		    }

	    int itemIndex = getItemIndex(position);
	    
	    CityItemHolder holder = (CityItemHolder) view.getTag();

  	
  	holder.cityNameView.setText( cities.get(itemIndex).getName());

	    
	    int section = getSectionForPosition(position);
	    // The in-row header shows only on a section's first row.
	    updateSectionHeader(view,position == getPositionForSection(section),section);
	 
	    return view;
	  }

	public void updateSectionHeader(View view, final boolean showHeader,
			final int section) 
	{
		 CityItemHolder holder = (CityItemHolder)view.getTag(); 
		 if(showHeader) 
		 { 
			 holder.sectionHeaderView.setVisibility(View.VISIBLE); 
			 String strSection;
			 if(sectionLetters[section].charValue() == '1')
			 {
				 strSection = new String("城市定位");
			 }
			 else if(sectionLetters[section].charValue() == '2')
			 {
				 strSection = new String("常用城市");
			 }
			 else
			 {
				 strSection = String.valueOf(sectionLetters[section]).toUpperCase();
			 }
			 holder.sectionHeaderView.setTextColor(activity.getResources().getColor(R.color.purple));
			 holder.sectionHeaderView.setText(strSection); 
			 
		 } 
		 else 
		 { 
			  if(holder.sectionHeaderView.getVisibility() != View.GONE)
			   holder.sectionHeaderView.setVisibility(View.GONE); 
		 } 
	}

	/**
	 * Passes the first visible position minus one to the list. At the top this is -1, which
	 * getPinnedHeaderState maps to 0 and configurePinnedHeader skips.
	 */
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) 
	{
		((PinnedHeaderListView) listView).updatePinnedHeader(firstVisibleItem - 1);
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) 
	{
		
	}
}
