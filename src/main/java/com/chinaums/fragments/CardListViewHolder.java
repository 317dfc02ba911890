/*
 * Holds the child views of one card-list row, so CardListAdapter can rebind a recycled row without
 * new findViewById calls. The adapter fills every view field when the row is inflated, except
 * radioButton, which it reassigns on each bind.
 */
package com.chinaums.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class CardListViewHolder {
    LinearLayout rowLayout;
    TextView titleText;
    LinearLayout changeLayout;
    LinearLayout payLayout;
    LinearLayout discountLayout;
    TextView discountText;
    TextView amountText;
    RadioButton radioButton;
    TextView addText;
    ImageView iconImage;
    ImageView addIcon;
    View addRow;
    View cardRow;
    final CardListAdapter owner;

    public CardListViewHolder(CardListAdapter adapter) {
        owner = adapter;
    }
}
