/*
 * Runs the cash-out screen: onCreate reads the drawable and fund amounts from the intent plus the
 * stored cash-out type, and onResume reads the bound card and sends two asynchronous requests, one
 * for trading limits and one for the receive date. checkTradingLimit takes the returned limit
 * items, fills the limit fields and, on any call after the first, checks the typed amount against
 * single, daily and monthly room. The confirm button validates the input, sets submitting and
 * sends the limit query again; startPayConfirm passes the amount, in cents, to the pay confirm
 * screen. The type picker answers through onActivityResult with request code 1.
 */
package com.chinaums.ttf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestTtfGetReceiveDate;
import com.welbera.chinaums.user.request.RequestTtfTradingLimit;
import com.welbera.chinaums.user.response.IResponseTtfTradingLimitDetailItem;

import cn.welbera.util.BizAppUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class ActivityTtfCashOut extends BasicActivity implements View.OnClickListener {

  String cardNo;
  TextView safeCardView;
  RelativeLayout cashOutTypeLayout;
  TextView cashOutTypeTitle;
  TextView estimatedTimeView;
  EditText amountInput;
  TextView canTransferView;
  TextView cannotTransferView;
  Button confirmButton;
  String bankName;
  String bankCode;

  /**
   * "0" is fast cash-out (transType 2 in queryLimit); any other value is normal cash-out
   * (transType 3).
   */
  String cashOutType = "0";
  /**
   * Maximum drawable amount as a decimal string; it stays "0" unless the canDraw extra is
   * non-empty, and getMaxCashOutHint parses it.
   */
  String canDrawAmount = "0";
  private String transitFund = "0";
  private String depositFund = "0";
  private String totalFund = "0";

  String arrivalTime = "";

  /**
   * Limits stay at 10000000 until checkTradingLimit overwrites them; an empty server amount turns
   * a limit into Double.MAX_VALUE.
   */
  double singleLimit = 10000000;
  double dailyLimit = 10000000;
  double monthlyLimit = 10000000;
  /**
   * Amounts already used today and this month; the remaining room is the limit minus the used
   * amount.
   */
  double dailyUsed = 0;
  double monthlyUsed = 0;
  /**
   * Set from type "2" and type "5" daily items in checkTradingLimit; the amount checks there do
   * not read them.
   */
  int dailyCount = 5;
  int dailyCountLimit = 0;

  boolean initialLoad = true;
  /**
   * True until checkTradingLimit has run once; the first result, from the first onResume query,
   * only loads limits and checks no amount.
   */
  boolean firstLimitCheck = true;
  /**
   * Set only by the confirm button and cleared only by resetSubmitting.
   */
  boolean submitting = false;

  /**
   * Returns BigDecimal.compareTo, so -1, 0 or 1, and callers treat 1 as "amount is over".
   * amount2 is rounded to cents, so a limit of 29999.899999999998 compares as 29999.90.
   */
  static int compareAmount(BigDecimal amount1, double amount2) {
    // Example: amount2 10000.005 becomes 10000.01 under HALF_UP, so an amount1 of 10000.01 returns
    // 0 and is not over.
    final BigDecimal hundredNumer =
        BigDecimal.valueOf(amount2).setScale(2, RoundingMode.HALF_UP);
    final int i =
        amount1.compareTo(hundredNumer);

    return i;
  }

  void queryLimit() {
    RequestTtfTradingLimit request = new RequestTtfTradingLimit();
    request.userCode = UserInfo.USER_NAME;
    request.bankCode = bankCode;
    request.payChanel = "01";
    // Fast type "0" asks for transType 2 limits and every other type for transType 3; payChanel is
    // fixed to "01".
    if (cashOutType.equals("0")) {
      request.transType = "2";
    } else {
      request.transType = "3";
    }
    // Runs asynchronously: the result goes to limitCallback, not back to the caller.
    new InfoTask(this, true, limitCallback, true).execute(request);
  }

  ICallBack receiveDateCallback = new CashOutResponseCallBack(this);

  IUpdateData receiveDateUpdater = new CashOutReceiveDateUpdater(this);

  ICallBack limitCallback = new CashOutSecondaryCallBack(this);

  IUpdateData limitUpdater = new CashOutTradingLimitUpdater(this);

  /**
   * Stores the type first, so a later queryLimit asks for the matching limits, then rewrites the
   * title and the arrival-time text.
   */
  final void updateCashOutType(String cashOutType) {
    this.cashOutType = cashOutType;
    if (cashOutType.equals("0")) {
      cashOutTypeTitle.setText("快速赎回");

      estimatedTimeView
          .setText("预计到账时间：2小时内");
    } else {
      cashOutTypeTitle.setText("普通赎回");
      // arrivalTime starts as "", so the fixed T+1 text shows until a non-empty receive date is
      // stored in it.
      if (arrivalTime == null || arrivalTime.equals("")) {
        estimatedTimeView
            .setText("预计到账时间：15点前转出，T+1工作日24点前到账");
      } else {
        estimatedTimeView.setText("预计到账时间：" + arrivalTime);
      }
    }
  }

  /**
   * Reads the trading limits of the given transaction type and, after the
   * first query, checks the amount against them.
   */
  static boolean checkTradingLimit(ActivityTtfCashOut activity, ArrayList list,
      int transType, BigDecimal amount) {
    // A null or empty list counts as a failed query: a toast is shown and false returned.
    if (list != null && list.size() > 0) {
      int size = list.size();
      // The int is compared as a string, so 2 matches only an item transType of exactly "2".
      String transTypeStr = String.valueOf(transType);
      for (int index = 0; index < size; index++) {
        IResponseTtfTradingLimitDetailItem item =
            (IResponseTtfTradingLimitDetailItem) list.get(index);
        // One item of another transaction type fails the whole list, even after earlier items have
        // already overwritten limit fields.
        if (!item.transType.equals(transTypeStr)) {
          activity.showToast("查询限额信息失败");
          return false;
        }
        // An empty amount means no limit
        if (item.type.equals("0") && item.cycle.equalsIgnoreCase("S")) {
          if (item.amt.equals("")) {
            activity.singleLimit = Double.MAX_VALUE;
          } else {
            activity.singleLimit = Double.valueOf(item.amt);
          }
        }
        if (item.type.equals("0") && item.cycle.equalsIgnoreCase("D")) {
          if (item.amt.equals("")) {
            activity.dailyLimit = Double.MAX_VALUE;
          } else {
            activity.dailyLimit = Double.valueOf(item.amt);
          }
        }
        // For used amounts, an empty value means nothing is used, so it becomes 0 rather than a
        // maximum.
        if (item.type.equals("4") && item.cycle.equalsIgnoreCase("D")) {
          if (item.amt.equals("")) {
            activity.dailyUsed = 0;
          } else {
            activity.dailyUsed = Double.valueOf(item.amt);
          }
        }
        if (item.type.equals("0") && item.cycle.equalsIgnoreCase("M")) {
          if (item.amt.equals("")) {
            activity.monthlyLimit = Double.MAX_VALUE;
          } else {
            activity.monthlyLimit = Double.valueOf(item.amt);
          }
        }
        if (item.type.equals("4") && item.cycle.equalsIgnoreCase("M")) {
          if (item.amt.equals("")) {
            activity.monthlyUsed = 0;
          } else {
            activity.monthlyUsed = Double.valueOf(item.amt);
          }
        }
        // Count items keep their old value when empty; otherwise Integer.valueOf needs a whole
        // number here.
        if (item.type.equals("2") && item.cycle.equalsIgnoreCase("D") && !item.amt.equals("")) {
          activity.dailyCount = Integer.valueOf(item.amt);
        }
        if (item.type.equals("5") && item.cycle.equalsIgnoreCase("D") && !item.amt.equals("")) {
          activity.dailyCountLimit = Integer.valueOf(item.amt);
        }
      }
      // The first query only loads the limits
      if (activity.firstLimitCheck) {
        activity.firstLimitCheck = false;
      } else {
        // Checks run single, then daily, then monthly, and stop at the first breach, so at most
        // one dialog shows.
        if (compareAmount(amount, activity.singleLimit) == 1) {
          // A single limit of exactly 0 marks this cash-out type as not offered, so a different
          // message is shown instead of the limit.
          if (activity.singleLimit == 0.0) {
            Common.showHintDialog(activity,
                activity.getResources().getString(R.string.prompt),
                "暂不支持该种方式转出，请选择其他赎回方式。");
            return false;
          }
          Common.showHintDialog(activity,
              activity.getResources().getString(R.string.prompt),
              "转出金额超限，单笔累计不超过"
                  + Common.moneyTran(String.valueOf(activity.singleLimit), 11));
          return false;
        }
        // Compared against the room left: dailyLimit 50000 and dailyUsed 20000.5 leave 29999.5, so
        // 30000 returns 1 and is rejected; the dialog quotes the full 50000.
        if (compareAmount(amount, activity.dailyLimit - activity.dailyUsed) == 1) {
          Common.showHintDialog(activity,
              activity.getResources().getString(R.string.prompt),
              "转出金额超限，日累计不超过"
                  + Common.moneyTran(String.valueOf(activity.dailyLimit), 11));
          return false;
        }
        if (compareAmount(amount, activity.monthlyLimit - activity.monthlyUsed) == 1) {
          Common.showHintDialog(activity,
              activity.getResources().getString(R.string.prompt),
              "转出金额超限，月累计不超过"
                  + Common.moneyTran(String.valueOf(activity.monthlyLimit), 11));
          return false;
        }
      }
      // True means the limits were read and, on calls after the first, the amount passed all three
      // checks.
      return true;
    }
    activity.showToast("查询限额信息失败");
    return false;
  }

  /**
   * Takes the smallest of single limit, daily room, monthly room and canDrawAmount: 50000, 30000,
   * 100000 and "12000.50" give 12000.5, formatted by Common.moneyTran with 2.
   */
  static String getMaxCashOutHint(ActivityTtfCashOut activity) {
    double single = activity.singleLimit;
    double dailyRemain = activity.dailyLimit - activity.dailyUsed;
    double monthlyRemain = activity.monthlyLimit - activity.monthlyUsed;
    double min = Math.min(single, dailyRemain);
    min = Math.min(min, monthlyRemain);
    return "本次最多转出"
        + Common.moneyTran(String.valueOf(
            Math.min(min, Double.parseDouble(activity.canDrawAmount))), 2)
        + "元";
  }

  /**
   * Clears initialLoad and returns false every time.
   */
  static boolean resetInitialLoad(ActivityTtfCashOut activity) {
    activity.initialLoad = false;
    return false;
  }

  /**
   * Reads the amount from the input again rather than from a stored value, so the text must still
   * parse as a number.
   */
  static void startPayConfirm(ActivityTtfCashOut activity) {
    String amountStr = activity.amountInput.getText().toString();
    Intent intent = new Intent(activity, ActivityTtfPayConfirm.class);
    intent.putExtra("payType", "cashOut");
    intent.putExtra("cashOutType", activity.cashOutType);
    // Amount is sent in cents
    intent.putExtra("transAmt",
        Common.numberFormat("" + Double.parseDouble(amountStr) * 100.0, 1));
    intent.putExtra("bankCode", activity.bankCode);
    intent.putExtra("cardNo", activity.cardNo);
    activity.startActivity(intent);
  }

  static boolean resetSubmitting(ActivityTtfCashOut activity) {
    activity.submitting = false;
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 is the type picker started from onClick; a missing or empty type leaves the
    // current one in place.
    switch (requestCode) {
    case 1:
      if (resultCode == RESULT_OK) {
        String cashOutType = data.getStringExtra("cashOutType");
        if (cashOutType != null && !cashOutType.equals("")) {
          updateCashOutType(cashOutType);
        }
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void onClick(View arg0) {
    switch (arg0.getId()) {
    case R.id.uptl_return:
      onBackPressed();
      break;
    case R.id.rlCashoutType:
      Intent intent = new Intent(this, ActivityTtfCashOutType.class);
      startActivityForResult(intent, 1);

      break;

    case R.id.btnConfirm:
      String cashOutAmountStr = amountInput.getText().toString();
      if (Common.isNullOrEmpty(cashOutAmountStr)) {
        showToast("请输入转出金额!");
        return;
      }

      // Rejects only when bankCode and cardNo are both empty; either one is enough to continue.
      if (Common.isNullOrEmpty(bankCode) && Common.isNullOrEmpty(cardNo)) {
        showToast("绑定卡信息有误!");
        return;
      }

      // Zero, including inputs such as "0.00", is rejected here; limits are not checked in this
      // method.
      double amount = Double.parseDouble(cashOutAmountStr);
      if (amount == 0) {
        showToast(getResources().getString(R.string.rrsj_amount_cannot_be_0));
        return;
      }
      // Set before the asynchronous query starts, so it is already true when the response is
      // processed.
      submitting = true;
      queryLimit();
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ttf_cashout);

    // Each extra replaces its default only when present and non-empty, so missing amounts stay
    // "0".
    String canDraw = getIntent().getStringExtra("canDraw");
    if (canDraw != null && !canDraw.equals("")) {
      canDrawAmount = canDraw;
    }
    String transitFund = getIntent().getStringExtra("transitFund");
    if (transitFund != null && !transitFund.equals("")) {
      this.transitFund = transitFund;
    }
    String depositFund = getIntent().getStringExtra("depositFund");
    if (depositFund != null && !depositFund.equals("")) {
      this.depositFund = depositFund;
    }
    String totalFund = getIntent().getStringExtra("totalFund");
    if (totalFund != null && !totalFund.equals("")) {
      this.totalFund = totalFund;
    }

    // Uses the type last stored by the picker screen, with fast "0" when nothing is stored.
    String savedCashOutType =
        BizAppUtil.getTempValue(getApplicationContext(), "cashOutType");
    if (savedCashOutType.equals("")) {
      savedCashOutType = "0";
    } else {
      savedCashOutType =
          BizAppUtil.getTempValue(getApplicationContext(), "cashOutType");
    }
    cashOutType = savedCashOutType;

    safeCardView = (TextView) findViewById(R.id.tvSafeCard);

    cashOutTypeLayout = (RelativeLayout) findViewById(R.id.rlCashoutType);
    cashOutTypeTitle = (TextView) findViewById(R.id.cashout_type_title);
    estimatedTimeView = (TextView) findViewById(R.id.estimated_time);

    amountInput = (EditText) findViewById(R.id.etCashOutAmount);
    amountInput.addTextChangedListener(new AmountTextWatcher(this));

    canTransferView = (TextView) findViewById(R.id.tvCashCanTransfer);
    if (canDrawAmount != null && !canDrawAmount.equals("")) {
      String canCashOutAmount = "可转金额：" + Common.moneyTran(canDrawAmount, 2) + "元";

      Spannable builder = new SpannableString(canCashOutAmount);
      // "可转金额：" is 5 characters long, so the orange span starts at the amount and ends at the
      // first 元.
      int start = 5;
      int end = canCashOutAmount.indexOf("元");
      builder.setSpan(new ForegroundColorSpan(getResources().getColor(
          R.color.public_color_money_orange)), start, end,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

      canTransferView.setText(builder);
    }
    cannotTransferView = (TextView) findViewById(R.id.tvCashCannotTrans);
    if (this.transitFund != null && !this.transitFund.equals("") && this.depositFund != null
        && !this.depositFund.equals("")) {
      // Amount not yet drawable is totalFund minus canDrawAmount: 1500 and 1000 give 500.
      double cannotTransferDouble =
          Double.parseDouble(this.totalFund) - Double.parseDouble(canDrawAmount);

      String cannotTransferString = "另有"
          + Common.moneyTran(String.valueOf(cannotTransferDouble), 2)
          + "元等份额确认之后可转";

      Spannable builder = new SpannableString(cannotTransferString);
      // "另有" is 2 characters long, so the span starts at the amount.
      int start = 2;
      int end = cannotTransferString.indexOf("元");
      builder.setSpan(new ForegroundColorSpan(getResources().getColor(
          R.color.public_color_money_orange)), start, end,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      cannotTransferView.setText(builder);
    }

    confirmButton = (Button) findViewById(R.id.btnConfirm);

    TextView titleView = (TextView) findViewById(R.id.uptl_title);
    titleView.setText("转出");
    ImageView backImg = (ImageView) findViewById(R.id.uptl_return);
    backImg.setVisibility(View.VISIBLE);
    backImg.setOnClickListener(this);
    cashOutTypeLayout.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Card data is read from the intent again on every resume; when the card number or bank name
    // is missing, the label is cleared.
    bankName = getIntent().getStringExtra("bankname");
    bankCode = getIntent().getStringExtra("bankcode");
    cardNo = getIntent().getStringExtra("bindcardNo");
    if (cardNo != null && !cardNo.equals("") && bankName != null
        && !bankName.equals("")) {
      String safeCardStr =
          "到账安全卡：" + bankName + "(尾号" + Common.getCardTail4Nums(cardNo) + ")";
      safeCardView.setText(safeCardStr);
    } else {
      safeCardView.setText("");
    }
    // Both queries run again on every resume; after the first, a limit result also checks the
    // current input.
    queryLimit();

    RequestTtfGetReceiveDate request = new RequestTtfGetReceiveDate();
    request.userCode = UserInfo.USER_NAME;
    new InfoTask(this, true, receiveDateCallback, true).execute(request);
  }
}
