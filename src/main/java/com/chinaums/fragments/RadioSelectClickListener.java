/*
 * Makes the pay-type list act as a single choice. A click records the row in the static
 * AccountPayFragment.selectedPosition, marks every stored row unchecked, stores the clicked row's
 * state and redraws the list.
 */
package com.chinaums.fragments;

import android.view.View;
import android.widget.RadioButton;

import java.util.Iterator;

final class RadioSelectClickListener implements View.OnClickListener {
	final AccountPayFragment.PayTypeAdapter adapter;
	final int position;
	final RadioButton viewHolder;

	RadioSelectClickListener(AccountPayFragment.PayTypeAdapter payTypeAdapter, int index, RadioButton radioButton) {
		adapter = payTypeAdapter;
		position = index;
		viewHolder = radioButton;
	}

	@Override
	public final void onClick(View view) {
		AccountPayFragment.selectedPosition = position;
		// uncheck every entry, then store the clicked one's state
		Iterator<String> iterator = adapter.fragment.checkedStates.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			adapter.fragment.checkedStates.put(key, Boolean.valueOf(false));
		}
		// Example: with keys "0" true and "1" false, clicking row 2 leaves "0" and "1" false and
		// adds "2" with the button's current state.
		adapter.fragment.checkedStates.put(String.valueOf(position), Boolean
				.valueOf(viewHolder.isChecked()));
		adapter.notifyDataSetChanged();
	}
}
