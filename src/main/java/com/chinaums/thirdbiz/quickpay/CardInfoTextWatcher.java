package com.chinaums.thirdbiz.quickpay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import com.lanberix.chinaums.R;

/**
 * 监听事件
 */
class CardInfoTextWatcher implements TextWatcher {
    /**
     * Keeps submitButton's clickable state and background in step with the input fields. Every
     * path sets both, so changing only one would leave the button looking active while ignoring
     * taps, or the reverse.
     */
    final ActivityInputCardInfo activity;

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 镶嵌对象构造 Inlaid object structure
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param info 镶嵌对象构造 Inlaid object structure
     */
    CardInfoTextWatcher(final ActivityInputCardInfo info) {
        activity = info;
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 监听对象之后所做 Listening objects after the
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param event 编辑后的文本 Edited text
     */
    @Override
    public void afterTextChanged(Editable event) {
        // Mobile, certificate number and name are always required. Because of trim(), values made
        // only of spaces count as empty.
        if (TextUtils.isEmpty(activity.mobileEdit.getText().toString().trim())
                || TextUtils.isEmpty(activity.certNoEdit.getText().toString().trim())
                || TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())) {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.main_button_disable);
        } else {
            // Card type "1" or "c" (any case) also needs CVN2 and valid time. The early return
            // keeps the enabling code below from running.
            if (activity.cardType.equals("1") || activity.cardType.equalsIgnoreCase("c")) {
                if (TextUtils.isEmpty(activity.cvn2Edit.getText().toString().trim())
                        || TextUtils.isEmpty(activity.validTimeEdit.getText().toString().trim())) {
                    activity.nextButton.setClickable(false);
                    activity.nextButton.setBackgroundResource(R.drawable.main_button_disable);
                    return;
                }
            } else if (activity.cardType.equals("0") || activity.cardType.equalsIgnoreCase("d")) {
                // Card type "0" or "d" needs the debit password instead. Any other card type needs
                // only the three common fields.
                if (TextUtils.isEmpty(activity.debitPasswordEdit.getText().toString().trim())) {
                    activity.nextButton.setClickable(false);
                    activity.nextButton.setBackgroundResource(R.drawable.main_button_disable);
                    return;
                }
            }

            // Reached only when every field required for the current card type is non-blank.
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.main_button);
        }
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 监听对象之前所做 Listening objects prior to the
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param event 文本 Text
     * 
     * @param start
     *            开始位置 Start position
     * 
     * @param count
     *            将被替换的个数 Number to be replaced
     * 
     * @param after
     *            新文本的个数 Length of the new text
     */
    @Override
    public void beforeTextChanged(CharSequence event, int start, int count, int after) {
    }

    /**
     * <p>
     * 技术描述 Technical description :
     * </p>
     * <p>
     * Function : 监听对象发生改变的回调 Listening object changes callback
     * </p>
     * <p>
     * Reentrant : 不可重入 Not reentrant
     * </p>
     * 
     * @param event 文本 Text
     * 
     * @param start
     *            开始位置 Start position
     * @param before
     *            被替换的个数 Number replaced
     * @param count
     *            个数 number
     */
    @Override
    public void onTextChanged(CharSequence event, int start, int before, int count) {
    }

}
