/*
 * Confirms a cash-in or cash-out with a payment password entered in a dialog that covers the whole
 * screen. onCreate reads the transfer parameters from the intent and builds the dialog. A tap on
 * OK with a password of at least six characters starts a timestamp request, whose result goes to
 * commonInfoCallback. requestCashIn and requestCashOut take the activity as a parameter and build
 * the transfer request from its package-private fields, including password, so those fields must
 * hold the values to send when they are called. backToTtf returns to ActivityTtf.
 */
package com.chinaums.ttf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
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

public class ActivityTtfPayConfirm extends BasicActivity implements DialogInterface.OnCancelListener, View.OnClickListener
{
    Button cancelButton;
    TextView contentText;
    String bankCode;
    String cardNo;
    /**
     * Defaults apply when the intent omits a value: payType "cashIn", cashInType "0" (card
     * cash-in), cashOutType "0" (fast cash-out) and transAmt "0". onCreate only overwrites them
     * with non-null values, so the request helpers can call endsWith and equals on them without a
     * null check.
     */
    String payType = "cashIn", cashInType = "0", cashOutType = "0", transAmt = "0", profitDate;
    Dialog dialog;
    String timestamp;
    PEEditText passwordInput;
    Button okButton;
    /**
     * The request helpers copy this plain value into every transfer request. They read it from
     * this field, not from passwordInput.
     */
    String password;
    
    /**
     * The null check is needed because passwordInput stays null until onCreate has built the
     * dialog.
     */
    public final void clearPassword()
    {
        if (passwordInput != null)
            passwordInput.clear();
    }
    
    /**
     * The handler and the callback and updater objects below are field initializers, so each is
     * built with this activity before onCreate runs. Each ICallBack is handed to the task that
     * sends its request: commonInfoCallback for the timestamp, and the others for cash-in, fast
     * cash-out and normal cash-out.
     */
    Handler handler = new PayConfirmHandler(this);
    
    ICallBack commonInfoCallback = new PayConfirmTimeStampCallback(this);
    
    IUpdateData commonInfoUpdate = new PayConfirmTimeStampUpdater(this);
    
    ICallBack cashInCallback = new PayConfirmCashInCallback(this);
    
    IUpdateData cashInUpdate = new CashInUpdater(this);
    
    ICallBack cashOutFastCallback = new PayConfirmCashOutCallback(this);
    
    IUpdateData cashOutFastUpdate = new PayConfirmCashOutFastUpdater(this);
    
    ICallBack cashOutNormalCallback = new PayConfirmLimitResponseCallback(this);
    
    IUpdateData cashOutNormalUpdate = new PayConfirmCashOutNormalUpdater(this);
    
    // A cash-in type ending in "1" uses the account request, otherwise the bank card request
    static void requestCashIn(ActivityTtfPayConfirm confirm)
    {
        // For example, cashInType "01" ends in "1" and sends the account request, which has no
        // bank code or card number. A value of "10" or "" sends the card request with transInWay
        // "0".
        if (confirm.cashInType.endsWith("1"))
        {
            RequestTtfAccountCashIn cashInRequest = new RequestTtfAccountCashIn();
            // User and account codes come from the static UserInfo values, not from the intent.
            cashInRequest.userCode = UserInfo.USER_NAME;
            cashInRequest.acctCode = UserInfo.ACCOUNTNO;
            cashInRequest.transAmt = confirm.transAmt;
            cashInRequest.password = confirm.password;
            new InfoTask(confirm, true, confirm.cashInCallback, true).execute(new IGetInfo[] { cashInRequest });
        }
        else
        {
            RequestTtfCashIn cashInRequest = new RequestTtfCashIn();
            cashInRequest.userCode = UserInfo.USER_NAME;
            cashInRequest.acctCode = UserInfo.ACCOUNTNO;
            cashInRequest.transInWay = "0";
            cashInRequest.bankCode = confirm.bankCode;
            cashInRequest.bankCardNo = confirm.cardNo;
            cashInRequest.transAmt = confirm.transAmt;
            cashInRequest.password = confirm.password;
            new InfoTask(confirm, true, confirm.cashInCallback, true).execute(new IGetInfo[] { cashInRequest });
        }
    }
    
    // A cash-out type of "0" uses the fast request, otherwise the normal request
    static void requestCashOut(ActivityTtfPayConfirm confirm)
    {
        // This is an exact match: "0" picks the fast request and any other value, such as "1",
        // picks the normal one. Both send transOutWay "0" with the bank code and card number taken
        // from the intent.
        if (confirm.cashOutType.equals("0"))
        {
            RequestTtfCashOutFast cashOutFastRequest = new RequestTtfCashOutFast();
            cashOutFastRequest.userCode = UserInfo.USER_NAME;
            cashOutFastRequest.acctCode = UserInfo.ACCOUNTNO;
            cashOutFastRequest.transOutWay = "0";
            cashOutFastRequest.bankCode = confirm.bankCode;
            cashOutFastRequest.bankCardNo = confirm.cardNo;
            cashOutFastRequest.transAmt = confirm.transAmt;
            cashOutFastRequest.password = confirm.password;
            new InfoTask(confirm, true, confirm.cashOutFastCallback, true).execute(new IGetInfo[] { cashOutFastRequest });
        }
        else
        {
            RequestTtfCashOutNormal cashOutNormalRequest = new RequestTtfCashOutNormal();
            cashOutNormalRequest.userCode = UserInfo.USER_NAME;
            cashOutNormalRequest.acctCode = UserInfo.ACCOUNTNO;
            cashOutNormalRequest.transOutWay = "0";
            cashOutNormalRequest.bankCode = confirm.bankCode;
            cashOutNormalRequest.bankCardNo = confirm.cardNo;
            cashOutNormalRequest.transAmt = confirm.transAmt;
            cashOutNormalRequest.password = confirm.password;
            new InfoTask(confirm, true, confirm.cashOutNormalCallback, true).execute(new IGetInfo[] { cashOutNormalRequest });
        }
    }
    
    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing ActivityTtf to the front and clears the
     * activities above it. Finishing this activity afterwards removes it even when a new
     * ActivityTtf instance had to be started.
     */
    static void backToTtf(ActivityTtfPayConfirm confirm)
    {
        Intent intent = new Intent(confirm, ActivityTtf.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        confirm.startActivity(intent);
        confirm.finish();
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Outside touches are disabled, so cancelling comes from the back key. Ending the activity
        // here keeps it from staying open without its dialog.
        finish();
    }
    
    @Override
    public void onClick(View v)
    {
        // Click listeners are set only on the dialog's cancel and OK buttons, so these two ids are
        // the cases that act.
        switch (v.getId())
        {
        case R.id.btn_unbind_cancel:
            // The dialog is dismissed before finishing so its window does not outlive the
            // activity.
            dialog.dismiss();
            finish();
            break;
        case R.id.btn_unbind_ok:
            // The empty check comes first so a blank entry gets its own hint. A non-empty input
            // shorter than six characters, such as four, falls through to the next check.
            if (Common.isNullOrEmpty(passwordInput.getText().toString()))
            {
                Common.showHintDialog(this, "\u5bc6\u7801\u9519\u8bef", "\u8bf7\u8f93\u5165\u652f\u4ed8\u5bc6\u7801");
                return;
            }
            
            // An input of one to five characters posts message 0 to the handler and shows a hint
            // dialog; no transfer request is started.
            if (passwordInput.getText().toString().length() < 6)
            {
                handler.sendEmptyMessage(0);
                Common.showHintDialog(this, "\u5bc6\u7801\u9519\u8bef", "\u8f93\u5165\u7684\u5bc6\u7801\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                return;
            }
            
            // A valid password does not send the transfer directly. A timestamp request runs
            // first, and its result is delivered to commonInfoCallback.
            TimestampRequest commonRequest = new TimestampRequest();

            new CommonInfoTask(this, false, true, commonInfoCallback).execute(new IGetCommonInfo[] { commonRequest });
            return;
            
        default:
            break;
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // cashInType is read only when payType is non-empty, and an empty cashInType is still
        // accepted. cashOutType is read only when payType is something other than "cashIn".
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
        // A missing or empty amount keeps the default "0".
        type = getIntent().getStringExtra("transAmt");
        if (type != null && !type.equals(""))
        {
            transAmt = type;
        }
        
        // These three may be null when the extras are absent. bankCode and cardNo go into the card
        // requests unchanged.
        bankCode = getIntent().getStringExtra("bankCode");
        cardNo = getIntent().getStringExtra("cardNo");
        profitDate = getIntent().getStringExtra("profitDate");
        
        // The activity sets no content view of its own; this dialog is the whole screen.
        dialog = new Dialog(this, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.chinaums_pospassport_unbind_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(this);
        // This changes the live window attributes before show, giving the dialog a y offset of
        // -100 from its gravity position.
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.y = -100;
        cancelButton = (Button) dialog.findViewById(R.id.btn_unbind_cancel);
        cancelButton.setOnClickListener(this);
        okButton = (Button) dialog.findViewById(R.id.btn_unbind_ok);
        okButton.setOnClickListener(this);
        
        passwordInput = (PEEditText) dialog.findViewById(R.id.ed_password);
        passwordInput.setHint("\u8bf7\u8f93\u5165\u652f\u4ed8\u5bc6\u7801");
        // onDestroy resets this same field through SecureEditTextHelper, so the two calls form a
        // pair.
        SecureEditTextHelper.configureEditText(true, ActivityTtfPayConfirm.class.getSimpleName() + "password", passwordInput, ConstantDefine.VA_CER, 9, false);

        contentText = (TextView) dialog.findViewById(R.id.unbind_content);
        // This screen does not use the content text of the shared dialog layout, so it is hidden.
        contentText.setVisibility(View.GONE);
        TextView title = (TextView) dialog.findViewById(R.id.unbind_title);
        // "cashIn" gets one title, and every other payType gets the other.
        if (payType.equals("cashIn"))
        {
            title.setText("\u8f6c\u5165");
        }
        else
            title.setText("\u8f6c\u51fa");
        
        dialog.show();
    }
    
    @Override
    public void onDestroy()
    {
        // The reset runs before super.onDestroy, while the field still refers to the dialog's
        // input.
        SecureEditTextHelper.resetEditText(passwordInput);
        super.onDestroy();
    }
    
}
