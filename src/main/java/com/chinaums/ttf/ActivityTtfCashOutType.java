/*
 * Lets the user pick fast or normal cash-out: each option stores "0" or "1" under the temp key
 * "cashOutType", which ActivityTtfCashOut.onCreate reads back, and also returns it as a RESULT_OK
 * extra for the caller's onActivityResult with request code 1.
 */
package com.chinaums.ttf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.ui.BasicActivity;

import cn.welbera.util.BizAppUtil;

public class ActivityTtfCashOutType extends BasicActivity implements
    View.OnClickListener {

  private LinearLayout fastLayout;
  private LinearLayout commonLayout;

  @Override
  public void onClick(View arg0) {
    switch (arg0.getId()) {
    // Back finishes without RESULT_OK, so the caller keeps its current type.
    case R.id.uptl_return:
      onBackPressed();
      break;
    case R.id.llCashOutFast:
      // The stored value carries the choice into the next cash-out screen; the result extra
      // updates the screen that is open.
      BizAppUtil.putTempValue(getApplicationContext(), "cashOutType",
          "0");
      Intent intent = new Intent();
      intent.putExtra("cashOutType", "0");
      this.setResult(RESULT_OK, intent);
      this.finish();

      break;
    case R.id.llCashOutCommon:
      BizAppUtil.putTempValue(getApplicationContext(), "cashOutType",
          "1");
      Intent commonIntent = new Intent();
      commonIntent.putExtra("cashOutType", "1");
      this.setResult(RESULT_OK, commonIntent);
      this.finish();
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ttf_cashouttype);

    TextView titleView = (TextView) findViewById(R.id.uptl_title);
    titleView.setText("转出方式");
    ImageView backImg = (ImageView) findViewById(R.id.uptl_return);
    backImg.setVisibility(View.VISIBLE);
    backImg.setOnClickListener(this);

    fastLayout = (LinearLayout) findViewById(R.id.llCashOutFast);
    fastLayout.setOnClickListener(this);
    commonLayout = (LinearLayout) findViewById(R.id.llCashOutCommon);
    commonLayout.setOnClickListener(this);
  }
}
