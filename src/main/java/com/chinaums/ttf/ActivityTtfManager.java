/*
 * Runs the fund settings screen: it shows the bound card from the bankname and bindcardNo extras,
 * opens the card setting and account management screens, and asks the server for the notification
 * state once on creation. Checkbox changes go to NotifyCheckedListener, and requestSetNotifyState
 * sends the current notifyStatus. When account management returns RESULT_OK under request code
 * 101, this screen finishes too.
 */
package com.chinaums.ttf;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestTtfGetNotifyState;
import com.welbera.chinaums.user.request.RequestTtfSetNotifyState;

public class ActivityTtfManager extends BasicActivity implements
    View.OnClickListener {

  private LinearLayout relatedCardLayout;
  private LinearLayout accountManageLayout;
  TextView relatedCardText;
  CheckBox notifyCheckBox;

  String bankName;
  String bindCardNo;

  /**
   * Starts as "0"; requestSetNotifyState sends its current value as the status.
   */
  String notifyStatus = "0";

  ICallBack getNotifyCallback = new GetNotifyCallback(this);
  IUpdateData getNotifyUpdater
  = new GetNotifyUpdater(this);

  ICallBack setNotifyCallback = new SetNotifyCallback(this);
  IUpdateData setNotifyUpdater = new SetNotifyUpdater(this);

  static void requestSetNotifyState(ActivityTtfManager activity) {
    RequestTtfSetNotifyState request = new RequestTtfSetNotifyState();
    request.userCode = UserInfo.USER_NAME;
    request.status = activity.notifyStatus;
    new InfoTask(activity, true, activity.setNotifyCallback, true).execute(request);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the account manager result, code 101 with RESULT_OK, closes this screen; all other
    // results are ignored.
    if (requestCode == 101 && resultCode == RESULT_OK) {

      finish();

    }
  }

  @Override
  public void onClick(View arg0) {
    switch (arg0.getId()) {
    case R.id.uptl_return:
      onBackPressed();
      break;

    case R.id.ttf_setting_related_cardinfo_layout:
      // Opens card setting only when both the bank name and the card number are present, passing
      // isOpenAccount false and the current card number.
      if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bindCardNo)) {
        Intent setCardIntent = new Intent(this, ActivityTtfSetCard.class);
        setCardIntent.putExtra("isOpenAccount", false);
        setCardIntent.putExtra("haveBindCradNo", bindCardNo);
        startActivity(setCardIntent);
      }
      break;

    case R.id.ttf_account_manage__layout:
      Intent intent = new Intent();
      intent.setClass(this, ActivityTtfAccountManager.class);
      startActivityForResult(intent, 101);
      break;

    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ttf_manager);

    TextView titleView = (TextView) findViewById(R.id.uptl_title);
    titleView.setText("日日生金设置");
    ImageView backImg = (ImageView) findViewById(R.id.uptl_return);
    backImg.setVisibility(View.VISIBLE);
    backImg.setOnClickListener(this);

    relatedCardLayout =
        (LinearLayout) findViewById(R.id.ttf_setting_related_cardinfo_layout);
    accountManageLayout =
        (LinearLayout) findViewById(R.id.ttf_account_manage__layout);

    relatedCardLayout.setOnClickListener(this);

    accountManageLayout.setOnClickListener(this);

    relatedCardText = (TextView) findViewById(R.id.ttf_setting_related_cardinfo);
    notifyCheckBox = (CheckBox) findViewById(R.id.gesture_control_checkbox_img);

    notifyCheckBox
    .setOnCheckedChangeListener(new NotifyCheckedListener(this));

    bankName = getIntent().getStringExtra("bankname");
    bindCardNo = getIntent().getStringExtra("bindcardNo");

    // Built even when the extras are missing: the bank name, two spaces, then 尾号 and the value
    // from Common.getCardTail4Nums.
    String cardText =
        bankName + "  " + "尾号 " + Common.getCardTail4Nums(bindCardNo);
    relatedCardText.setText(cardText);

    RequestTtfGetNotifyState request = new RequestTtfGetNotifyState();
    request.userCode = UserInfo.USER_NAME;
    // The state request runs once per creation, not on resume, so coming back to this screen does
    // not refresh it.
    new InfoTask(this, true, getNotifyCallback, true).execute(request);
  }
}
