/*
 * First step of changing a card's phone number: the user enters the card's payment password.
 * ConfirmClickListener checks it and forwards its hash to the confirmation screen. The card comes
 * from the "cardItem" extra. pwdEt, mPassword and mCurrentCard are package-visible, so that
 * listener can read and write them directly. When the confirmation screen, started with request
 * code 2, returns RESULT_OK, this screen finishes as well.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.model.BindedERPCard;

public class ErpRestCardPhoneGuideActivity extends BasicActivity{
    private ImageView ivBack;
    EditText pwdEt;
    private Button confirmBtn;
    String mPassword;
    BindedERPCard mCurrentCard;
    private final int REQUEST_RESET_PHONE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erp_cardphone_reset_guide1);
        // The card is read before initView attaches the listeners, so it is already set by the
        // time a click passes it on.
        mCurrentCard = (BindedERPCard) getIntent().getSerializableExtra("cardItem");
        initView();

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.icon_left_arrow);
        pwdEt = (EditText) findViewById(R.id.pay_password);
        confirmBtn = (Button) findViewById(R.id.btn_confirm);
        ivBack.setOnClickListener(new BackClickListener(this));
        confirmBtn.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_RESET_PHONE == requestCode){
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
