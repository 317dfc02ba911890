/*
 * Changes the bound bank card: onCreate shows the card from the bankCode, cardNo and bankName
 * extras and sets up a secure password field. The confirm button checks the card data and a
 * password of at least 6 characters, then sends a timestamp request with commonInfoCallback.
 * requestChangeBindCard sends a change request built from the password, cardNo and bankCode fields
 * to bindCallback. backToTtfHome returns to ActivityTtf and clears the screens above it.
 */
package com.chinaums.ttf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvitix.powerenter.PEEditText;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.request.RequestTtfChangeBindCard;

public class ActivityTtfChangeBindCard extends BasicActivity implements
    View.OnClickListener {

  private TextView bankNameView;
  private ImageView bankImage;
  private TextView cardNumView;
  TextView safeQuestionView;
  private TextView safeAnswerView;
  PEEditText passwordInput;

  private Button confirmButton;

  /**
   * No method here assigns timestamp, securityAnswer or password; requestChangeBindCard sends
   * whatever password holds when it runs.
   */
  String timestamp;
  String securityAnswer;
  String password;
  String bankCode;
  String cardNo;
  private String bankName;

  ICallBack cardCheckCallback = new ChangeBindCardCallBack(this);

  IUpdateData cardCheckUpdater = new CardCheckUpdater(
      this);

  ICallBack commonInfoCallback = new CommonInfoCallback(this);

  IUpdateData commonInfoUpdater = new ChangeBindTimeStampUpdater(this);

  ICallBack bindCallback = new BindCallback(this);

  IUpdateData bindUpdater = new BindUpdater(this);

  static void requestChangeBindCard(ActivityTtfChangeBindCard activity) {
    RequestTtfChangeBindCard request = new RequestTtfChangeBindCard();
    request.userCode = UserInfo.USER_NAME;
    request.acctCode = UserInfo.ACCOUNTNO;
    // The security question and answer are always sent empty, whatever securityAnswer holds.
    request.securityQuestion = "";
    request.securityAnswer = "";
    request.password = activity.password;
    request.bankCardNo = activity.cardNo;
    request.bankCode = activity.bankCode;
    new InfoTask(activity, true, activity.bindCallback, true).execute(request);
  }

  static void backToTtfHome(ActivityTtfChangeBindCard activity) {
    Intent intent = new Intent(activity, ActivityTtf.class);
    // CLEAR_TOP reuses an ActivityTtf already in the task and closes every activity above it;
    // finish then closes this screen as well.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivity(intent);
    activity.finish();
  }

  @Override
  public void onClick(View arg0) {
    switch (arg0.getId()) {
    case R.id.uptl_return:
      onBackPressed();
      break;
    case R.id.ttf_payconfirm_btn:
      // Rejects only when all three card values are empty; any one of them lets the flow continue.
      if (Common.isNullOrEmpty(bankCode)
          && Common.isNullOrEmpty(cardNo)
          && Common.isNullOrEmpty(bankName)) {
        showToast("银行卡信息有误!");
        return;
      }

      String pwd = passwordInput.getText().toString();
      if (Common.isNullOrEmpty(pwd)) {
        showToast("请输入6位支付密码");
        return;
      }
      // Fewer than 6 characters is rejected; longer input is not checked here.
      if (pwd.length() < 6) {
        showToast("请输入6位支付密码");
        return;
      }

      TimestampRequest request = new TimestampRequest();

      // Only the timestamp request starts here; this branch does not send the change request
      // itself.
      CommonInfoTask task =
          new CommonInfoTask(ActivityTtfChangeBindCard.this, false, true,
              commonInfoCallback);
      task.execute(request);

      break;

    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ttf_change_bindcard);

    Intent intent = getIntent();
    bankCode = intent.getStringExtra("bankCode");
    cardNo = intent.getStringExtra("cardNo");
    bankName = intent.getStringExtra("bankName");

    TextView titleView = (TextView) findViewById(R.id.uptl_title);
    titleView.setText("更换绑定卡");
    ImageView backImg = (ImageView) findViewById(R.id.uptl_return);
    backImg.setVisibility(View.VISIBLE);
    backImg.setOnClickListener(this);

    bankImage = (ImageView) findViewById(R.id.ttf_payconfirm_bank_img);
    bankNameView = (TextView) findViewById(R.id.ttf_payconfirm_bank_name);
    // The bank logo and name, and the masked card number, are set only when their extras are
    // non-empty.
    if (bankName != null && !bankName.equals("")) {
      bankImage.setImageResource(Common.getBankImg(bankName));
      bankNameView.setText(bankName);
    }
    cardNumView = (TextView) findViewById(R.id.ttf_payconfirm_cardnum_edit);
    if (cardNo != null && !cardNo.equals("")) {
      cardNumView.setText(Common.getCardMac(cardNo));
    }

    safeQuestionView = (TextView) findViewById(R.id.ttf_payconfirm_safe);

    safeAnswerView =
        (TextView) findViewById(R.id.ttf_payconfirm_safe_answer_input);

    passwordInput = (PEEditText) findViewById(R.id.ttf_payconfirm_pwd);

    SecureEditTextHelper.configureEditText(true, ActivityTtfChangeBindCard.class
        .getSimpleName() + "password", passwordInput, ConstantDefine.VA_CER,
        9, false);
    confirmButton = (Button) findViewById(R.id.ttf_payconfirm_btn);
    confirmButton.setOnClickListener(this);

  }

  @Override
  public void onDestroy() {
    // Resets the secure field before super.onDestroy, while the view still exists.
    SecureEditTextHelper.resetEditText(passwordInput);
    super.onDestroy();
  }

}
