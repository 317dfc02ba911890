/*
 * Compares two positions in a shared city list by the area names of the cities there. It uses the
 * same segment-by-segment rules as CityNameComparator, and CityListAdapter uses it to sort the
 * indices in each section.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import cn.welbera.bizarea.BizArea;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 按城市名称比较列表中的位置
 */
public class PositionNameComparator implements Comparator<Object> {
	
	 /**
	  * Holds the adapter's list itself, so the positions being compared must be valid indices into
	  * it.
	  */
	 private ArrayList<BizArea> cities;

	 PositionNameComparator(ArrayList<BizArea> cities)
	 {
	  this.cities = cities;
	 }
	 
	 public final int compareByName(Integer position1, Integer position2)
	 {
		  int ret = 0; 
		  
		  // An out-of-range position throws here before any name is compared.
		  BizArea city1 = cities.get(position1);
		  BizArea city2 = cities.get(position2);
		  
		  if(city1 == null || TextUtils.isEmpty(city1.getAreaNames()))
			  ret = (city2 == null || TextUtils.isEmpty(city2.getAreaNames())) ? 0 : -1;
		  else if(city2 == null || TextUtils.isEmpty(city2.getAreaNames()))
			  ret = 1;
		  else
		  {
			  String[] left = city1.getAreaNames().split(" ");//按空格分段逐段比较
		     String[] right = city2.getAreaNames().split(" ");  
		     int i = 0;
		     // Stops at the first differing segment. If one name runs out of segments first, ret
		     // keeps the last equal result, so "a b" and "a" compare as 0.
		     for(i = 0; i < left.length; i++)
		     {
		    	 if(i >= right.length)
		    	 {
		    		 if(i == 0)
		    		 {
		    			 // Only reached when the right name splits to no segments at all, for
		    			 // example a name of only spaces.
		    			 ret = left[i].compareTo("");
		    		 }
		    		 break;
		    	 }
		    	 else
		    	 {
			    	 ret = left[i].compareTo(right[i]); 
			    	 if(ret != 0)
			    		 break;
		    	 }
		     }
		  }
		  
	  return ret;
	 }
	 
	@Override
	public int compare(Object object1, Object object2) 
	{
		return compareByName((Integer)object1,(Integer)object2);
	}

}
