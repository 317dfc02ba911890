/*
 * Backs the bank-card picker list of ActivityTtfSetCard with one row per CardLimitDetail, showing
 * the bank logo and name, the last four digits and the per-transaction and daily limits. Selection
 * state does not live in the adapter. It lives in the activity's checkedMap, keyed by the row
 * index as a string. The constructor seeds that map from the activity's boundCardNo when a card is
 * being changed. Each getView call then repairs the map so that a row is always selected, and
 * binds the row's radio button to it. Clicks are handed to CardRadioClickListener together with
 * the row's position and button.
 */
package com.chinaums.ttf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.CardLimitDetail;

import java.util.ArrayList;
import java.util.Map;
import com.lanberix.chinaums.R;

/**
 * Row views are reused through the view's tag, and the holder field is overwritten on every bind,
 * so it only refers to the row currently being bound.
 */
class CardListAdapter extends BaseAdapter {

    // 页面转换对象
    private LayoutInflater inflater;
    // 列表数据缓存
    private ArrayList<CardLimitDetail> cards;
    // 列表样式对象
    private CardViewHolder holder;
    // 页面对象
    final ActivityTtfSetCard activity;

    public CardListAdapter(ActivityTtfSetCard action, Context context,
            ArrayList cardList) {
        super();
        this.activity = action;
        this.cards = cardList;
        // 初始化
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only in the change-card flow (isOpenAccount false) is the current card pre-selected. For
        // example, with three cards and the bound card at index 1, checkedMap becomes
        // {"0":false,"1":true,"2":false} and selectedIndex becomes 1. If no card matches, every
        // entry is false and getView later falls back to row 0.
        if (!activity.isOpenAccount && (cards != null) && (cards.size() > 0)) // 如果是换卡
        {
            for (int i = 0; i < cards.size(); i++) {
                // 选中当前绑定的卡
                if (cards.get(i).cardNo.equals(activity.boundCardNo)) {
                    activity.checkedMap.put(String.valueOf(i), true);
                    activity.selectedIndex = i;
                } else {
                    activity.checkedMap.put(String.valueOf(i), false);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows rather than failing.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row is inflated and its views looked up only the first time. A recycled convertView
        // brings its holder back through getTag.
        if (convertView == null) {
            // 渲染页面
            convertView = inflater.inflate(R.layout.adapter_ttf_set_card, null);
            holder = new CardViewHolder(activity);
            holder.logo = (ImageView) convertView
                    .findViewById(R.id.ttf_set_card_bank_logo);
            holder.name = (TextView) convertView
                    .findViewById(R.id.ttf_set_card_bank_name);
            holder.number = (TextView) convertView
                    .findViewById(R.id.ttf_set_card_bank_number);
            holder.limit = (TextView) convertView
                    .findViewById(R.id.ttf_set_card_bank_limit);

            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        // 设置选中样式
        final RadioButton checkBox = (RadioButton) convertView
                .findViewById(R.id.ttf_set_card_bank_check);

        // The radio button is looked up again on every bind instead of being kept from inflation,
        // so the holder always points at this row's button.
        this.holder.radio = checkBox;

        // 获取银行卡对象
        CardLimitDetail item = cards.get(position);
        // 设置银行卡名称
        holder.name.setText(item.bankName);
        // 设置银行卡图标
        holder.logo.setImageResource(Common.getBankImg(item.bankName));
        // 设置银行卡尾号
        holder.number.setText("尾号 " + Common.getCardTail4Nums(item.cardNo));
        // 设置银行卡限额
        holder.limit.setText("限额：单笔"
                + Common.moneyTran(item.limitAmt, 11) + ",单日"
                + Common.moneyTran(item.dayLimitAmt, 11));

        // 按钮添加点击事件
        holder.radio.setOnClickListener(new CardRadioClickListener(
                CardListAdapter.this, position, checkBox));

        // 判断页面是否有选中
        boolean isCheck = false;
        // Checks whether any row at all is marked selected. The value is read back by its string
        // key and cast to Boolean, and null values are skipped.
        for (Map.Entry<?, ?> entry : activity.checkedMap.entrySet()) {
            if ((activity.checkedMap.get(entry.getKey().toString()) != null)
                    && ((Boolean) activity.checkedMap.get(entry.getKey()
                            .toString()))) {
                isCheck = true;
                break;
            }
        }

        // 如果页面未选中，则默认选中第一个
        if (!isCheck) {
            // When nothing is selected, row 0 becomes the default. In the open-account flow the
            // map starts empty, so binding position 0 adds "0"=true and position 0 is shown
            // checked. Binding position 1 then finds that true entry and leaves the default alone.
            activity.checkedMap.put(String.valueOf(0), true);
        }

        isCheck = false;
        // A row counts as checked only if its own key holds true. An absent or false key is
        // written back as false, so after binding, every row that has been bound has an explicit
        // entry.
        if ((activity.checkedMap.get(String.valueOf(position)) != null)
                && ((Boolean) activity.checkedMap.get(String.valueOf(position)))) // 设置选中标识
        {
            isCheck = true;
        } else {
            activity.checkedMap.put(String.valueOf(position), false);
        }
        holder.radio.setChecked(isCheck);

        return convertView;
    }
}
