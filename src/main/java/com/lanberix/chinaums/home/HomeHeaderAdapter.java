package com.lanberix.chinaums.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanberix.chinaums.R;

/**
 * A list adapter whose only row is a header page inflated once: the account page's header (type 1) in
 * the pull-to-refresh list of AccountManager, which finds its entry views in getHeaderView().
 */
public class HomeHeaderAdapter extends BaseAdapter {

	/** The account page's header. */
	public static final int TYPE_ACCOUNT = 1;

	private final View headerView;

	public HomeHeaderAdapter(Context context, int type) {
		int layout = type == TYPE_ACCOUNT ? R.layout.accountmanager : R.layout.list_group_header;
		headerView = LayoutInflater.from(context).inflate(layout, null);
	}

	public View getHeaderView() {
		return headerView;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return headerView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return headerView;
	}
}
