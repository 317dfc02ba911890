/*
 * Orders BizArea objects by their area names, comparing space-separated segments one pair at a
 * time. A null city or an empty name sorts before any named city, and two such cities count as
 * equal.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import cn.welbera.bizarea.BizArea;

import java.util.Comparator;

/**
 * Used as a plain Comparator over objects that are cast to BizArea, so other types throw
 * ClassCastException.
 */
public class CityNameComparator implements Comparator<Object> {

	 CityNameComparator()
	 {
	 }
	 
	 public final int compareCities(BizArea city1, BizArea city2)
	 {
		  int ret = 0; 
		  
		  if(city1 == null || TextUtils.isEmpty(city1.getAreaNames()))
			  ret = (city2 == null || TextUtils.isEmpty(city2.getAreaNames())) ? 0 : -1;
		  else if(city2 == null || TextUtils.isEmpty(city2.getAreaNames()))
			  ret = 1;
		  else
		  {
			  // A name that is a segment prefix of the other compares equal: "a" against "a b"
			  // gives 0 either way. A right side of only spaces splits to no segments, so the
			  // first left segment is compared with "".
			  String[] left = city1.getAreaNames().split(" ");//按空格分段逐段比较
		     String[] right = city2.getAreaNames().split(" ");  
		     int i = 0;
		     for(i = 0; i < left.length; i++)
		     {
		    	 if(i >= right.length)
		    	 {
		    		 if(i == 0)
		    		 {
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
	public int compare(Object object1, Object object2) {
		
		return compareCities((BizArea)object1, (BizArea)object2);
	}
}
