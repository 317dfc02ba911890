/*
 * A ViewPager adapter over a fixed list of support fragments that shows and hides pages by
 * attaching and detaching those same fragment instances. It does not create or remove them.
 * instantiateItem and destroyItem queue their work on one shared transaction, which is opened on
 * first use. finishUpdate commits that transaction and runs it at once. setPrimaryItem moves the
 * user-visible hint to the page that has become current.
 */
package com.chinaums.fragments.pager;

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

/**
 * The Class FragmentListAdapter
 */
@SuppressLint("NewApi")
public final class FragmentListAdapter extends PagerAdapter {

	/** The list adapter transaction. */
	private FragmentTransaction transaction = null;

	/** The list adapter fragment manager. */
	private FragmentManager fragmentManager;

	/** The list adapter list */
	private ArrayList<Fragment> fragments;

	/** The list adapter activity */
	private Activity activity;

	/** The list adapter current primary fragment.*/
	private Fragment primaryFragment;

	/** The list adapter can or cannot fragment. */
	private final boolean locked = false;

	public FragmentListAdapter(FragmentActivity activity,
			ArrayList<Fragment> fragments) {
		this.activity = activity;
		this.fragments = fragments;
		this.fragmentManager = activity.getSupportFragmentManager();
		// The first fragment starts as primary, so an empty list fails here on get(0); also, the
		// first setPrimaryItem call for page 0 changes nothing.
		this.primaryFragment = fragments.get(0);

	}

	public Fragment getItem(int index) {
		// Valid indexes are 0 to size-1; with three fragments, index 3 or -1 throws.
		if (this.fragments.size() > index && index >= 0) {
			return fragments.get(index);
		}

		throw new IllegalArgumentException("position: " + index);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Opening the transaction lazily lets every detach and attach in one pager update share a
		// single commit.
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		transaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// Clearing the field after commit makes the next update start a fresh transaction;
			// executePendingTransactions applies the changes before this method returns.
			transaction.commit();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {

		int index = fragments.indexOf(object);
		// Fragments no longer in the list report POSITION_NONE; others report their current index.
		return index < 0 ? POSITION_NONE : index;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		final Fragment fragment = getItem(position);
		transaction.attach(fragment);
		return fragment;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		final Fragment fragment = (Fragment) object;
		return fragment.getView() == view;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		final Fragment fragment = (Fragment) object;
		// The hints change only when the primary page actually differs, so repeated calls for the
		// same page do nothing.
		if (this.primaryFragment != fragment) {
			if (primaryFragment != null) primaryFragment.setUserVisibleHint(false);
			if (fragment != null) fragment.setUserVisibleHint(true);
			primaryFragment = fragment;
		}
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

}
