package com.lanberix.chinaums;

import android.widget.TextView;

/**
 * Row view cache kept as the view's tag, so recycled rows skip findViewById.
 */
class SearchItemHolder { 
 TextView cityNameView; //textview to display BizArea name 
 final CitySearchAdapter adapter;
 
 SearchItemHolder(CitySearchAdapter adapter)
 {
	 this.adapter = adapter;
 }
}
