/*
 * Adapter for the payment-method list, whose rows depend on the fragment's payMode. Mode "3" shows
 * only the balance row. Mode "2" shows one row per card plus a final add-card row. Any other mode
 * shows the balance row first, then the cards, then the add-card row. Which row is chosen lives in
 * the fragment's selectedItems map, keyed by position string; CardRadioClickListener updates that
 * map and getView reads it back. Binding the balance row also shows or hides the fragment's pay,
 * recharge and wallet-activation buttons.
 */
package com.chinaums.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

import de.akquinet.android.androlog.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CardListAdapter extends BaseAdapter {
    /**
     * View type ids for the balance row (0), card rows (1) and the add-card row (2).
     * getItemViewType returns the same values as literals.
     */
    private final int typeLast;
    private final int typeMiddle;
    private final int typeFirst;
    /**
     * Matches the count returned by getViewTypeCount, so recycled views are only reused within one
     * of the three row kinds.
     */
    private final int viewTypeCount;
    private LayoutInflater inflater;
    private List<String> cardList;
    /**
     * A single holder field shared by all getView calls. It always points at the holder of the row
     * bound most recently.
     */
    private CardListViewHolder holder;
    final FragmentAccountPay owner;
    private int position;
    private int viewType;

    /**
     * The list is kept by reference, so changes the fragment makes to it appear after
     * notifyDataSetChanged. Its elements are read as display strings for each card.
     */
    public CardListAdapter(FragmentAccountPay fragmentAccountPay, Context c, List l) {
        owner = fragmentAccountPay;
        this.viewTypeCount = 3;
        this.typeFirst = 0;
        this.typeMiddle = 1;
        this.typeLast = 2;
        this.cardList = l;
        // Looks up the LayoutInflater system service by its service name string.
        this.inflater = ((LayoutInflater) c.getSystemService("layout_inflater"));
    }

    @Override
    public int getCount() {
        // Worked example with three cards: mode "2" gives 4 rows (cards 0–2, add row 3), and any
        // other mode gives 5 rows (balance 0, cards 1–3, add row 4).
        if (this.owner.payMode.equals("3"))
            return 1;
        if (this.owner.payMode.equals("2")) {
            return this.cardList.size() + 1;
        }
        return this.cardList.size() + 2;
    }

    @Override
    public Object getItem(int p) {
        // Positions map the same way as in getCount. In the default mode card i sits at position
        // i+1, so the list index is p-1, and the add-card row yields an empty string.
        if (this.owner.payMode.equals("3")) {
            return owner.accountBalance;
        }
        if (this.owner.payMode.equals("2")) {
            // With no list in mode "2", every position maps to an empty string.
            if (this.cardList == null) {
                return "";
            }
            return p == this.cardList.size() ? "" : (String) this.cardList.get(p);
        }
        if (this.cardList == null) {
            return owner.accountBalance;
        }
        if (p == 0)
            return owner.accountBalance;
        if (p == this.cardList.size() + 1)
            return "";
        return (String) this.cardList.get(p - 1);
    }

    @Override
    public long getItemId(int p) {
        return p;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Mode "3" has only the balance row, so every position is type 0. Mode "2" has no balance
        // row, so cards start at type 1 from position 0.
        if (this.owner.payMode.equals("3"))
            return 0;
        if (this.owner.payMode.equals("2")) {
            if (position == this.cardList.size())
                return 2;
            return 1;
        }
        if (position == 0)
            return 0;
        if (position == this.cardList.size() + 1)
            return 2;
        return 1;
    }

    @Override
    public View getView(int position, View cvert, ViewGroup parent) {
        // Child views are looked up only when a row is first inflated. A recycled view gets its
        // holder back from its tag.
        if (cvert == null) {
            cvert = this.inflater.inflate(R.layout.activity_confirm_pay_bindcard_cell, null);
            holder = new CardListViewHolder(this);
            holder.rowLayout = ((LinearLayout) cvert.findViewById(R.id.row));
            holder.titleText = ((TextView) cvert.findViewById(R.id.bind_text));
            holder.changeLayout = ((LinearLayout) cvert.findViewById(R.id.change_account));
            holder.amountText = ((TextView) cvert.findViewById(R.id.change_amt_text));
            holder.payLayout = ((LinearLayout) cvert.findViewById(R.id.active_m_pay));
            holder.discountLayout = ((LinearLayout) cvert.findViewById(R.id.discount_row));
            holder.discountText = ((TextView) cvert.findViewById(R.id.discount_amount_text));
            holder.addText = ((TextView) cvert.findViewById(R.id.add_card));
            holder.addIcon = ((ImageView) cvert.findViewById(R.id.add_card_icon));
            holder.iconImage = ((ImageView) cvert.findViewById(R.id.card_icon));
            holder.addRow = cvert.findViewById(R.id.add);
            holder.cardRow = cvert.findViewById(R.id.card);
            cvert.setTag(holder);
        } else {
            holder = ((CardListViewHolder) cvert.getTag());
        }
        // The radio button is looked up again on every bind, and the shared holder's radioButton
        // field is overwritten each time.
        RadioButton checkBtn = (RadioButton) cvert.findViewById(R.id.check);
        holder.radioButton = checkBtn;
        this.position = position;
        this.viewType = getItemViewType(position);
        // Mode "2" has no balance row, so the recharge and wallet-activation buttons are hidden
        // and positions index cardList directly.
        if (this.owner.payMode.equals("2")) {
            owner.rechargeButton.setVisibility(View.GONE);
            owner.activePurseButton.setVisibility(View.GONE);
            if (position == this.cardList.size()) {
                holder.rowLayout.setVisibility(View.GONE);
                holder.addText.setVisibility(View.VISIBLE);
                holder.radioButton.setVisibility(View.GONE);
                holder.addIcon.setVisibility(View.VISIBLE);
                holder.addText.setText("添加新卡支付");
                holder.addRow.setVisibility(View.VISIBLE);
                holder.cardRow.setVisibility(View.GONE);
                holder.iconImage.setVisibility(View.GONE);
            } else {
                holder.rowLayout.setVisibility(View.GONE);
                holder.addText.setVisibility(View.VISIBLE);
                holder.addText.setText((String) this.cardList.get(position));
                String cardKey = (String) this.cardList.get(position);
                holder.iconImage.setImageResource(Common.getBankImg(cardKey));
                holder.addRow.setVisibility(View.GONE);

                if (position == 0)
                    holder.cardRow.setVisibility(View.GONE);
                else {
                    holder.cardRow.setVisibility(View.VISIBLE);
                }
                holder.radioButton.setVisibility(View.VISIBLE);
                holder.addIcon.setVisibility(View.GONE);
                holder.iconImage.setVisibility(View.VISIBLE);
            }
        } else if (position == 0) {
            // The balance row; this branch also decides which of the fragment's action buttons are
            // visible.
            holder.rowLayout.setVisibility(View.VISIBLE);
            holder.addText.setVisibility(View.GONE);
            holder.addIcon.setVisibility(View.GONE);
            holder.addRow.setVisibility(View.GONE);
            holder.cardRow.setVisibility(View.GONE);

            // The balance row's radio button appears only when the fragment's pageFrom is set.
            if (TextUtils.isEmpty(this.owner.pageFrom))
                holder.radioButton.setVisibility(View.GONE);
            else {
                holder.radioButton.setVisibility(View.VISIBLE);
            }
            // Both values must be integer strings, or parseInt throws. Example: a balance of 500
            // against an amount of 800 takes the else branch, shows 300 as the shortfall, and puts
            // the recharge button in place of the pay button.
            if (Integer.parseInt(owner.accountBalance) >= Integer.parseInt(this.owner.amount)) {
                holder.titleText.setText(Common.moneyTran(owner.accountBalance, 1));
                holder.changeLayout.setVisibility(View.GONE);
                this.owner.payButton.setVisibility(View.VISIBLE);
                this.owner.rechargeButton.setVisibility(View.GONE);
                holder.discountLayout.setVisibility(View.VISIBLE);
                holder.discountText.setText(Common.moneyTran(this.owner.amount, 1));
            } else {
                holder.titleText.setText(Common.moneyTran(owner.accountBalance, 1));
                holder.changeLayout.setVisibility(View.VISIBLE);
                holder.discountLayout.setVisibility(View.GONE);
                this.owner.rechargeButton.setVisibility(View.VISIBLE);
                this.owner.payButton.setVisibility(View.GONE);
                holder.amountText.setText(Common.moneyTran(String.valueOf(Integer.parseInt(this.owner.amount) - Integer.parseInt(owner.accountBalance)), 1));
            }

            Log.d("用户状态：" + UserInfo.ACCOUNTSTAT);
            // An inactive wallet overrides the choice above: only the activation button stays, and
            // the change and discount rows are hidden.
            if (!Common.checkVAActive()) {
                holder.payLayout.setVisibility(View.VISIBLE);
                holder.changeLayout.setVisibility(View.GONE);
                holder.discountLayout.setVisibility(View.GONE);
                this.owner.activePurseButton.setVisibility(View.VISIBLE);
                this.owner.rechargeButton.setVisibility(View.GONE);
                this.owner.payButton.setVisibility(View.GONE);
            }
            // When another row is selected, the pay button is shown whatever the balance. The
            // checked state set here is later replaced by the selectedItems lookup at the end of
            // getView.
            if (FragmentAccountPay.selectedIndex == 0)
                holder.radioButton.setChecked(true);
            else {
                holder.radioButton.setChecked(false);
                this.owner.activePurseButton.setVisibility(View.GONE);
                this.owner.rechargeButton.setVisibility(View.GONE);
                this.owner.payButton.setVisibility(View.VISIBLE);
            }
        } else if (position == this.cardList.size() + 1) {
            // The add-card row that ends the default-mode list.
            holder.rowLayout.setVisibility(View.GONE);
            holder.addText.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.GONE);
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.addText.setText("添加新卡支付");
            holder.addRow.setVisibility(View.VISIBLE);
            holder.cardRow.setVisibility(View.GONE);
            holder.iconImage.setVisibility(View.GONE);
        } else {
            // Card rows in the default mode; index 0 is the balance row, so the card sits at
            // position-1.
            holder.rowLayout.setVisibility(View.GONE);
            holder.addText.setVisibility(View.VISIBLE);
            String cardKey = (String) this.cardList.get(position - 1);
            holder.addText.setText(cardKey);
            holder.iconImage.setImageResource(Common.getBankImg(cardKey));
            holder.addRow.setVisibility(View.GONE);
            holder.cardRow.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.addIcon.setVisibility(View.GONE);
            holder.iconImage.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind, so a click on a recycled view reports this
        // row's current position.
        holder.radioButton.setOnClickListener(new CardRadioClickListener(this, position, checkBtn));

        // select the first row when nothing is selected yet
        boolean isSelected = false;
        // Values in selectedItems may be null, which counts as not selected.
        Set entrySet = this.owner.selectedItems.entrySet();
        Iterator iter = entrySet.iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if ((this.owner.selectedItems.get(entry.getKey().toString()) != null) && (((Boolean) this.owner.selectedItems.get(entry.getKey().toString())).booleanValue())) {
                isSelected = true;
                break;
            }
        }
        if (!(isSelected)) {
            // Key "0" is the balance row in the default mode, but the first card in mode "2".
            this.owner.selectedItems.put(String.valueOf(0), Boolean.valueOf(true));
        }
        // Any row without a true entry is given an explicit false, so every position drawn ends up
        // with an entry in the map.
        if ((this.owner.selectedItems.get(String.valueOf(position)) != null) && (((Boolean) this.owner.selectedItems.get(String.valueOf(position))).booleanValue()))
            isSelected = true;
        else {
            this.owner.selectedItems.put(String.valueOf(position), Boolean.valueOf(false));
            isSelected = false;
        }
        holder.radioButton.setChecked(isSelected);

        return cvert;
    }
}
