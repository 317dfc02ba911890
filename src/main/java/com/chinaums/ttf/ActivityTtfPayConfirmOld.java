/*
 * Confirms a cash-in or cash-out with a payment password typed on a full-screen page instead of a
 * dialog. onCreate reads the transfer parameters from the intent, sets the title, and wires up the
 * back arrow and the confirm button. A confirm tap with at least six characters starts a timestamp
 * request whose result goes to commonInfoCallback. requestCashIn and requestCashOut build the
 * transfer request from the activity's fields, including password, and send it with the matching
 * callback. backToTtf returns to ActivityTtf. Each callback and updater field is built with this
 * activity during construction.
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
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.user.request.RequestTtfAccountCashIn;
import com.welbera.chinaums.user.request.RequestTtfCashIn;
import com.welbera.chinaums.user.request.RequestTtfCashOutFast;
import com.welbera.chinaums.user.request.RequestTtfCashOutNormal;

public class ActivityTtfPayConfirmOld extends BasicActivity implements View.OnClickListener
{
    String bankCode;
    String cardNo;
    /**
     * Defaults apply when the intent omits a value: payType "cashIn", cashInType "0" (card
     * cash-in), cashOutType "0" (fast cash-out) and transAmt "0". onCreate only replaces them with
     * non-null values, so later endsWith and equals calls cannot meet null.
     */
    String payType = "cashIn", cashInType = "0", cashOutType = "0", transAmt = "0";
    private Button confirmButton;
    PEEditText passwordInput;
    String timestamp;
    /**
     * Every transfer request copies its password from this field, not from passwordInput.
     */
    String password;
    
    /**
     * These are field initializers, built before onCreate. Each ICallBack is passed to the task
     * for one request: the timestamp, cash-in, fast cash-out or normal cash-out.
     */
    ICallBack commonInfoCallback = new PayConfirmOldTimeStampCallback(this);
    
    IUpdateData commonInfoUpdate = new PayConfirmOldTimeStampUpdater(this);
    
    ICallBack cashInCallback = new PayConfirmOldCashInCallback(this);
    
    IUpdateData cashInUpdate = new PayConfirmOldCashInUpdater(this);
    
    ICallBack cashOutFastCallback = new PayConfirmOldCashOutCallback(this);
    
    IUpdateData cashOutFastUpdate = new PayConfirmOldCashOutFastUpdater(this);
    
    ICallBack cashOutNormalCallback = new PayConfirmOldCashOutNormalCallback(this);
    
    IUpdateData cashOutNormalUpdate = new PayConfirmUpdater(this);
    
    // A cash-in type ending in "1" uses the account request, otherwise the bank card request
    static void requestCashIn(ActivityTtfPayConfirmOld old)
    {
        // For example, "01" ends in "1" and picks the account request, which sends no bank code or
        // card number. "10" or "" picks the card request with transInWay "0".
        if (old.cashInType.endsWith("1"))
        {
            RequestTtfAccountCashIn cashInRequest = new RequestTtfAccountCashIn();
            // User and account codes come from the static UserInfo values, not from the intent.
            cashInRequest.userCode = UserInfo.USER_NAME;
            cashInRequest.acctCode = UserInfo.ACCOUNTNO;
            cashInRequest.transAmt = old.transAmt;
            cashInRequest.password = old.password;
            new InfoTask(old, true, old.cashInCallback, true).execute(new IGetInfo[] { cashInRequest });
        }
        else
        {
            RequestTtfCashIn cashInRequest = new RequestTtfCashIn();
            cashInRequest.userCode = UserInfo.USER_NAME;
            cashInRequest.acctCode = UserInfo.ACCOUNTNO;
            cashInRequest.transInWay = "0";
            cashInRequest.bankCode = old.bankCode;
            cashInRequest.bankCardNo = old.cardNo;
            cashInRequest.transAmt = old.transAmt;
            cashInRequest.password = old.password;
            new InfoTask(old, true, old.cashInCallback, true).execute(new IGetInfo[] { cashInRequest });
        }
    }
    
    // A cash-out type of "0" uses the fast request, otherwise the normal request
    static void requestCashOut(ActivityTtfPayConfirmOld old)
    {
        // This is an exact match: only "0" picks the fast request, and any other value, such as
        // "1", sends the normal one. Both carry transOutWay "0" and the intent's bank code and
        // card number.
        if (old.cashOutType.equals("0"))
        {
            RequestTtfCashOutFast cashOutFastRequest = new RequestTtfCashOutFast();
            cashOutFastRequest.userCode = UserInfo.USER_NAME;
            cashOutFastRequest.acctCode = UserInfo.ACCOUNTNO;
            cashOutFastRequest.transOutWay = "0";
            cashOutFastRequest.bankCode = old.bankCode;
            cashOutFastRequest.bankCardNo = old.cardNo;
            cashOutFastRequest.transAmt = old.transAmt;
            cashOutFastRequest.password = old.password;
            new InfoTask(old, true, old.cashOutFastCallback, true).execute(new IGetInfo[] { cashOutFastRequest });
        }
        else
        {
            RequestTtfCashOutNormal cashOutNormalRequest = new RequestTtfCashOutNormal();
            cashOutNormalRequest.userCode = UserInfo.USER_NAME;
            cashOutNormalRequest.acctCode = UserInfo.ACCOUNTNO;
            cashOutNormalRequest.transOutWay = "0";
            cashOutNormalRequest.bankCode = old.bankCode;
            cashOutNormalRequest.bankCardNo = old.cardNo;
            cashOutNormalRequest.transAmt = old.transAmt;
            cashOutNormalRequest.password = old.password;
            new InfoTask(old, true, old.cashOutNormalCallback, true).execute(new IGetInfo[] { cashOutNormalRequest });
        }
    }
    
    /**
     * CLEAR_TOP brings an existing ActivityTtf forward and clears the activities above it. finish
     * also removes this activity when a new ActivityTtf is started instead.
     */
    static void backToTtf(ActivityTtfPayConfirmOld old)
    {
        Intent intent = new Intent(old, ActivityTtf.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        old.startActivity(intent);
        old.finish();
    }
    
    @Override
    public void onClick(View v)
    {
        
        // Listeners are set only on the back arrow and the confirm button, so these two ids are
        // the cases that act.
        switch (v.getId())
        {
        case R.id.uptl_return:
            // The back arrow behaves like the system back key.
            onBackPressed();
            break;
        case R.id.ttf_payconfirm_btn:
            // The empty case and the short case show the same toast, so any input under six
            // characters, such as four, gets one hint and sends nothing.
            if (Common.isNullOrEmpty(passwordInput.getText().toString()))
            {
                showToast("\u8bf7\u8f93\u51656\u4f4d\u652f\u4ed8\u5bc6\u7801");
                return;
            }
            if (passwordInput.getText().toString().length() < 6)
            {
                showToast("\u8bf7\u8f93\u51656\u4f4d\u652f\u4ed8\u5bc6\u7801");
                return;
            }
            // A valid password starts a timestamp request instead of the transfer itself, and its
            // result is delivered to commonInfoCallback.
            TimestampRequest commonRequest = new TimestampRequest();
            new CommonInfoTask(this, false, true, commonInfoCallback).execute(new IGetCommonInfo[] { commonRequest });
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This activity has its own layout, so the views below are found on the activity rather
        // than on a dialog.
        this.setContentView(R.layout.activity_ttf_payconfirm);
        // cashInType is read only for a non-empty payType and may be set to "". cashOutType is
        // read only when payType is not "cashIn".
        String type = getIntent().getStringExtra("payType");
        if (type != null && !type.equals(""))
        {
            payType = type;
            String inType = getIntent().getStringExtra("cashInType");
            if (inType != null)
                cashInType = inType;
            if (!payType.equals("cashIn"))
            {
                type = getIntent().getStringExtra("cashOutType");
                if (type != null && !type.equals(""))
                    cashOutType = type;
            }
        }
        // A missing or empty amount leaves transAmt at "0".
        type = getIntent().getStringExtra("transAmt");
        if (type != null && !type.equals(""))
        {
            transAmt = type;
        }
        
        // Both values stay null when the extras are absent and are passed into the card requests
        // unchanged.
        bankCode = getIntent().getStringExtra("bankCode");
        cardNo = getIntent().getStringExtra("cardNo");
        TextView title = (TextView) this.findViewById(R.id.uptl_title);
        // "cashIn" gets one title, and any other payType gets the other.
        if (payType.equals("cashIn"))
        {
            title.setText("\u8f6c\u5165");
        }
        else
            title.setText("\u8f6c\u51fa");
        
        ImageView backButton = (ImageView) this.findViewById(R.id.uptl_return);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        
        passwordInput = (PEEditText) this.findViewById(R.id.ttf_payconfirm_pwd);
        // onDestroy resets this same field through SecureEditTextHelper, so the two calls form a
        // pair.
        SecureEditTextHelper.configureEditText(true, ActivityTtfPayConfirmOld.class.getSimpleName() + "password", passwordInput, ConstantDefine.VA_CER, 9, false);

        confirmButton = (Button) this.findViewById(R.id.ttf_payconfirm_btn);
        confirmButton.setOnClickListener(this);
    }
    
    @Override
    public void onDestroy()
    {
        // The reset runs before super.onDestroy, while passwordInput still refers to the layout's
        // input.
        SecureEditTextHelper.resetEditText(passwordInput);
        
        super.onDestroy();
    }
}
