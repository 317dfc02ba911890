/*
 * Feeds a ViewPager from a list of fragments by attaching and detaching them rather than creating
 * new ones, so each fragment instance is reused. instantiateItem and destroyItem queue their
 * operations on one shared transaction, which is opened lazily. finishUpdate commits that
 * transaction and runs it at once. setPrimaryItem moves the user-visible hint to whichever
 * fragment is currently shown.
 */
package com.chinaums.fragments.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class FragmentListPagerAdapter extends PagerAdapter {
	private Activity activity;
	private ArrayList<Fragment> fragments;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction = null;
	private Fragment currentFragment;
	private final boolean allowStateSaving = false;

	public FragmentListPagerAdapter(FragmentActivity activity,
			ArrayList<Fragment> fragments) {
		this.activity = activity;
		this.fragments = fragments;
		fragmentManager = activity.getSupportFragmentManager();
		// The first fragment starts as current, so showing position 0 first changes no hints; an
		// empty list throws here.
		currentFragment = fragments.get(0);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * Fragments no longer in the list report POSITION_NONE so the pager drops them.
	 */
	@Override
	public int getItemPosition(Object object) {
		int index = fragments.indexOf(object);
		if (index < 0) {
			return POSITION_NONE;
		} else {
			return index;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// One transaction collects every attach and detach made during a single update pass; it is
		// begun only once.
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}

		Fragment f = getFragment(position);
		transaction.attach(f);

		return f;
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		transaction.detach((Fragment) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches when its view is the fragment's own root view.
		return ((Fragment) object).getView() == view;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commit();
			transaction = null;
			// Executing pending transactions right after the commit makes the attach and detach
			// take effect before the pager continues.
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// Hints change only when the primary fragment actually changes: the old fragment becomes
		// invisible and the new one visible.
		if (currentFragment != fragment) {
			if (currentFragment != null) {
				currentFragment.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setUserVisibleHint(true);
			}
			currentFragment = fragment;
		}
	}

	public Fragment getFragment(int position) {
		// Rejects positions outside 0 to size-1; for example, position 3 in a three-fragment list
		// throws.
		if (fragments.size() <= position || position < 0) {
			throw new IllegalArgumentException("position: " + position);
		}
		Fragment f = fragments.get(position);
		return f;
	}

}
