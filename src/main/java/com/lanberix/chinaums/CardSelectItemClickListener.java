/*
 * Opens PrePaidAddCardfInputInfoActivity with the tapped PrePaidCardBin as the "data" extra, then
 * finishes the host activity.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CardSelectItemClickListener implements AdapterView.OnItemClickListener {
	final CardSelectDialogFragment fragment;

	CardSelectItemClickListener(CardSelectDialogFragment cardSelectDialogFragment) {
		this.fragment = cardSelectDialogFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), PrePaidAddCardfInputInfoActivity.class);
		// position indexes fragment.cards directly, which matches the adapter built on that same
		// list.
		intent.putExtra("data", fragment.cards.get(position));
		fragment.getActivity().startActivity(intent);
		fragment.getActivity().finish();
	}

}
