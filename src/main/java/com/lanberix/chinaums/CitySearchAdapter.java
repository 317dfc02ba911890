/*
 * Adapter for city search results that shows each BizArea's name in a row inflated from
 * city_search_item. It reuses recycled views through a SearchItemHolder kept in the view tag.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welbera.bizarea.BizArea;

import java.util.ArrayList;

public class CitySearchAdapter  extends BaseAdapter {
	
	
    private ArrayList<BizArea>  cities;
    private Activity hostActivity;
    final CitySearchActivity activity;
    
    public CitySearchAdapter(CitySearchActivity activity, Activity hostActivity) 
    {
    	super();
    	
    	this.activity = activity;
    	this.hostActivity = hostActivity;
    	cities = new ArrayList<BizArea>();
    }
    
    /**
     * Stores the given list itself; passing null makes getCount throw.
     */
    public void setCities(ArrayList<BizArea> cities)
    {
    	this.cities = cities;
    }
    
    @Override
    public int getCount() {
     return cities.size();
    }

  
    
    /**
     * Returns the position, not the city, so callers read the BizArea from their own list.
     */
    @Override
    public Object getItem(int position) {
     return position;
    }

 
    
    @Override
    public long getItemId(int position) {
     return position;
    }
    
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
     SearchItemHolder holder;
     // A new holder is made only for a freshly inflated row; recycled rows reuse the holder in
     // their tag.
     if(view==null) {
      holder = new SearchItemHolder(this);
      view = hostActivity.getLayoutInflater().inflate(R.layout.city_search_item, null); 
      
      holder.cityNameView = (TextView)view.findViewById(R.id.search_item_title); 
      
      view.setTag(holder);
     }
     else
     {
      holder=(SearchItemHolder)view.getTag();
     }
     String curName = cities.get(position).getName();
     
     holder.cityNameView.setText(curName);
     return view;
    }
}
