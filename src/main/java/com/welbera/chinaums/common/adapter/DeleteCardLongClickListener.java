/*
 * A long press on a card row stores that card as the adapter's selectedCard, the card
 * UnbindResultCallback removes after a successful unbind. It then opens a payment-password dialog
 * titled for deleting the card and attaches a PasswordTextWatcher. The watcher lights the six
 * digit views as characters are typed. Once six are entered, it posts the dismissal through the
 * adapter's handler.
 */
package com.welbera.chinaums.common.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.sa.isecurity.plugin.SAEditText;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BankCardLimitInfo;

import java.util.ArrayList;
import com.lanberix.chinaums.R;

class DeleteCardLongClickListener implements View.OnLongClickListener {
    final CardListAdapter2 adapter;
    private final int position;
    private final BankCardLimitInfo cardInfo;

    DeleteCardLongClickListener(final CardListAdapter2 adapter, 
            final int position, final BankCardLimitInfo cardInfo) {
        this.adapter = adapter;
        this.position = position;
        this.cardInfo = cardInfo;
    }

    @Override
    public boolean onLongClick(final View v) {
        // The card is stored on the adapter, not only in this listener, because later callbacks
        // reach it through adapter.selectedCard.
        adapter.selectedCard = adapter.cards.get(position);
        
        final Dialog dialog = Common.getDialog(adapter.context);
        dialog.setContentView(R.layout.password_reminder);
        // The field is kept on the adapter, so the dialog opened most recently owns
        // adapter.passwordField.
        adapter.passwordField = (SAEditText) dialog.findViewById(R.id.edit_limit);
        adapter.passwordField.a();

        TextView pi1 = (TextView) dialog.findViewById(R.id.view_pi1);
        TextView pi2 = (TextView) dialog.findViewById(R.id.view_pi2);
        TextView pi3 = (TextView) dialog.findViewById(R.id.view_pi3);
        TextView pi4 = (TextView) dialog.findViewById(R.id.view_pi4);
        TextView pi5 = (TextView) dialog.findViewById(R.id.view_pi5);
        TextView pi6 = (TextView) dialog.findViewById(R.id.view_pi6);
        // pi1 to pi6 are added in order, so list index n is the view for character n+1;
        // PasswordTextWatcher indexes this list by the current text length.
        final ArrayList digitViews = new ArrayList();
        digitViews.add(pi1);
        digitViews.add(pi2);
        digitViews.add(pi3);
        digitViews.add(pi4);
        digitViews.add(pi5);
        digitViews.add(pi6);

        // The subtitle joins the first four characters of bankName, " 尾号 ", and the last four of
        // bankCardNo, so a card number ending in 1234 shows "尾号 1234". Both strings need at least
        // four characters, or substring throws StringIndexOutOfBoundsException.
        Common.showSecondPayDialog(adapter.context,
                dialog, 
                adapter.passwordField, 
                "删除银行卡",
                cardInfo.bankName.substring(0, 4) + " 尾号 " + cardInfo.bankCardNo.substring(cardInfo.bankCardNo.length() - 4, cardInfo.bankCardNo.length()), 
                "请输入支付密码身份验证", 
                "",
                60, 
                new DeleteDialogCallback(this));
        
        adapter.passwordField.requestFocus();
        adapter.passwordField.b();
        // Each long press creates a new watcher whose length counters start at 0 and which is
        // bound to this dialog's own six digit views.
        adapter.passwordField.addTextChangedListener(new PasswordTextWatcher(this, digitViews, dialog));
        
        // Returning true consumes the long press, so the row's click listener does not also
        // fire on release.
        return true;
    }
}
