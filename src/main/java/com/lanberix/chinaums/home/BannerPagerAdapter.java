/*
 * Supplies a fixed list of prebuilt banner views to a ViewPager. Each page is the list's own view,
 * added to the pager when it is instantiated and removed when it is destroyed. No state is saved
 * or restored.
 */
package com.lanberix.chinaums.home;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter{
	/**
	 * Owned by the caller; null means the pager has no pages.
	 */
	private ArrayList<View> views;

	public BannerPagerAdapter(ArrayList<View> views){
		this.views = views;
	}
	
	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
	       ((ViewPager)container ).addView(this.views.get(position));
	        return this.views.get(position);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	@Override
	public void startUpdate(View container) {
		
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);   
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// Identity comparison works because instantiateItem hands back the view itself as the key.
		return container == object;
	}

	@Override
	public Parcelable saveState() {
		// There is no state to keep; a null return is accepted by PagerAdapter.
		return null;
	}

	@Override
	public void finishUpdate(View container) {
		
	}	
}
