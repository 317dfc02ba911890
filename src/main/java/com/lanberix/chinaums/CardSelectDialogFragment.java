/*
 * Title-less dialog that lists the PrePaidCardBin entries held in MyCardAddCardActivity.cardList
 * through a TextListAdapter. Taps are handled by a CardSelectItemClickListener built around this
 * fragment. That listener reads cards and the host activity from the fragment.
 */
package com.lanberix.chinaums;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbera.chinaums.common.adapter.TextListAdapter;
import com.welbera.chinaums.common.model.PrePaidCardBin;

import java.util.ArrayList;

public class CardSelectDialogFragment extends DialogFragment {

	private ImageView logoImage;
	private TextView titleText;
	private ListView cardList;
	TextListAdapter cardAdapter;

	/**
	 * This is the same list object as MyCardAddCardActivity.cardList, so a tapped position indexes
	 * exactly the entries the adapter shows.
	 */
	ArrayList<PrePaidCardBin> cards;
	/**
	 * Built with the fragment itself so that a click can reach cards and getActivity.
	 */
	OnItemClickListener itemClickListener = new CardSelectItemClickListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.class_select_dialog, container,
				false);
		// Removes the dialog's title bar so that only the inflated layout shows.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The static list is read when the view is created, so it has to be filled before the
		// dialog is shown.
		cards = MyCardAddCardActivity.cardList;

		cardAdapter = new TextListAdapter(getActivity(), cards, true);
		logoImage = (ImageView) view.findViewById(R.id.cardslect_image);
		titleText = (TextView) view.findViewById(R.id.cardslect_text);
		cardList = (ListView) view.findViewById(R.id.cardslect_list);

		cardList.setAdapter(cardAdapter);
		cardList.setOnItemClickListener(itemClickListener);

		return view;
	}

}
