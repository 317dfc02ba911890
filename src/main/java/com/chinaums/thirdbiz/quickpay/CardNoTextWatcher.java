package com.chinaums.thirdbiz.quickpay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lanberix.chinaums.R;

/**
 * 添加银行卡页卡号输入监听：有输入时显示清除按钮并允许点下一步，清空后隐藏清除按钮、下一步不可点。
 * 卡号长度在点下一步时才校验。
 */
class CardNoTextWatcher implements TextWatcher {
    final ActivityAddCard activity;

    CardNoTextWatcher(ActivityAddCard addCard) {
        activity = addCard;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString().trim())) {
            activity.clearButton.setVisibility(View.GONE);
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.btn_unclickable);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.main_button);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
