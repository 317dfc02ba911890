/*
 * Supplies a one-row list whose only row is a refresh view inflated once in the constructor and
 * returned for every getView call. The option picks the layout: 0 for home, 1 for account
 * management, 2 for another screen; any other value leaves the view null.
 */
package com.lanberix.chinaums.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanberix.chinaums.R;

/**  
 * @ClassName: PullHomeViewAdapter
 * @Description: 下拉刷新下拉时显示的MainView
 */
public class PullHomeViewAdapter extends BaseAdapter {

	private View mMainView;

	public PullHomeViewAdapter(Context context, int option) {
		if (option == 0) {
			mMainView = LayoutInflater.from(context).inflate(
					R.layout.activity_home_refresh, null);
		} else if (1 == option) {
			mMainView = LayoutInflater.from(context).inflate(
					R.layout.accountmanager_refresh, null);
		} else if (2 == option) { 
			mMainView = LayoutInflater.from(context).inflate(
					R.layout.activity_ttf_refresh, null);
		}
	}

	@Override
	public int getCount() {
		// Reports one row, so getView is asked only for position 0.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mMainView;
	}

	public View getMainView() {
		return mMainView;
	}

}
