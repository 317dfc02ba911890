/*
 * Transfer screen opened from a scanned code, with the payee's user code passed in the
 * "qrcode_inUserCode" intent extra. onCreate looks up the views and then requests the payee's
 * details. The reply goes through callBackUserInfo to update_userinfo, which fills resultUserInfo,
 * shows a masked name, and either warns or closes the screen when the payee can't receive. The
 * limit button sends a separate fee and limit query; its reply goes through callBackDealFee and
 * update_dealfee into a list dialog built by getStringHint. The next button checks resultUserInfo
 * and the entered amount before passing both to ActivityScanTransfer.
 */
package com.lanberix.chinaums;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.common.util.MoneyWatcher;
import com.welbera.chinaums.user.request.RequestVADealFee;
import com.welbera.chinaums.user.request.RequestVAUserInfo;
import com.welbera.chinaums.user.response.IResponseLimitDetailItem;
import com.welbera.chinaums.user.response.ResponseVADealFee;
import com.welbera.chinaums.user.response.ResponseVAUserInfo;

import de.akquinet.android.androlog.Log;

import java.util.ArrayList;

/**
 * @ClassName ActivitySupportQuickVATransfer
 * @Description 扫码转账页
 * 
 */
public class ActivitySupportQuickVATransfer extends BasicActivity implements OnClickListener {

    /**
     * Created empty at the start so the next-button checks can read it before any reply arrives;
     * paramJson later fills it from the decrypted reply.
     */
    ResponseVAUserInfo resultUserInfo = new ResponseVAUserInfo();
    ResponseVADealFee resultDealFee = new ResponseVADealFee();

    TextView editTransferNameView;
    EditText ci_transfer_money;
    Button limit_Btn, ci_but_next;
    private String mQRcodeUserCode;

    /**
     * Hands the raw reply bytes to handleResponse, which reports back through update_userinfo.
     */
    ICallBack callBackUserInfo = new ICallBack() {
        public void handleData(byte[] jsonbyte) {
            handleResponse(jsonbyte, update_userinfo);
        }
    };

    IUpdateData update_userinfo=new IUpdateData() {
        
        @Override
        public void updateUi(Object object) {
            String result = BasicActivity.parseEncryptedJson(object);
            resultUserInfo.paramJson(result);
            // Masks the real name by replacing every character except the last with an asterisk,
            // so a three-character name becomes two asterisks and its last character, and a
            // one-character name stays as it is.
            StringBuffer s = new StringBuffer();
            if (!TextUtils.isEmpty(resultUserInfo.realName)) {
                for (int i = 0; i < resultUserInfo.realName.length() - 1; i++) {
                    s.append("*");
                }
                s.append(resultUserInfo.realName.charAt(resultUserInfo.realName.length() - 1));
            }

            // The label shows the masked name with the mobile number in brackets, or else with the
            // email, or else the masked name alone; if all three are empty the label keeps its old
            // text.
            if (!TextUtils.isEmpty(resultUserInfo.mobile)) {
                editTransferNameView.setText(s + "(" + resultUserInfo.mobile + ")");
            } else if (!TextUtils.isEmpty(resultUserInfo.email)) {
                editTransferNameView.setText(s + "(" + resultUserInfo.email + ")");
            } else if (!TextUtils.isEmpty(resultUserInfo.realName)) {
                editTransferNameView.setText(s);
            }
            // Paying oneself only raises a toast. For identifyState "11" a toast appears only when
            // errCode is not "0000". Any other identifyState opens a one-button dialog whose
            // confirm button closes this screen.
            if(UserInfo.USER_NAME.equals(resultUserInfo.userCode)){
                showToast("不能转账给本人");
            } else if ("11".equals(resultUserInfo.identifyState)) {
                if (!"0000".equals(resultUserInfo.errCode)) {
                    showToast("请重新输入收款人邮箱/手机号/用户名");
                }
            } else {
                Common.showSingleBtnDialog(ActivitySupportQuickVATransfer.this, "提示",
                        "收款账户身份证未实名,无法转账", "确定", Gravity.CENTER, false,
                        new HandleDialogData() {
                            public void handle() {
                                finish();
                            }
                        });
            }
                
         
        }
        
        @Override
        public void handleErrorData(String errinfo) {
            showToast(errinfo);
        }
    };

    /**
     * Same pattern as callBackUserInfo, routing the fee and limit reply to update_dealfee.
     */
    ICallBack callBackDealFee = new ICallBack() {
        public void handleData(byte[] jsonbyte) {
            handleResponse(jsonbyte, update_dealfee);
        }
    };
    IUpdateData update_dealfee=new IUpdateData() {
        
        @Override
        public void updateUi(Object object) {
            String result = BasicActivity.parseEncryptedJson(object);
            resultDealFee.paramJson(result);
            if (!"0000".equals(resultDealFee.errCode)) {
                showToast(resultDealFee.errInfo);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySupportQuickVATransfer.this);
                // On success, each line of getStringHint becomes one item of a list dialog. split
                // drops the trailing empty string after the last newline, but an empty hint still
                // produces one blank item.
                String[] arr = getStringHint(resultDealFee.items).split("\n");
                builder.setItems(arr, null);
                builder.show();
            }
        }
        
        
        @Override
        public void handleErrorData(String errinfo) {
            showToast(errinfo);
        }
    };

    /**
     * Builds one numbered line per shown limit item: items of type "0" with cycle "D", and of type
     * "2" with cycle "M" and amt "5", give "(1)每日转账额度限制为…元；" and "(2)每月转账笔数限制为5笔；", each ending in
     * a newline. Null or empty input gives "".
     */
    public static String getStringHint(ArrayList<IResponseLimitDetailItem> item) {
        // 结果
        String result = "";
        if (item == null) {
            result = "";
        } else if (item.size() == 0) {
            result = "";
        } else {
            int index = 0;
            StringBuilder buff = new StringBuilder();
            for (int i = 0; i < item.size(); i++) {
                IResponseLimitDetailItem dealFee = item.get(i);
                // Types "4" to "7" are skipped, and so is a type "1" item whose amt parses to 0.
                // The numbering counts only the lines that are written, so skipped items leave no
                // gaps.
                if (dealFee.type.equals("4") || dealFee.type.equals("5")|| dealFee.type.equals("6")|| dealFee.type.equals("7")) {

                } else if (dealFee.type.equals("1") && Integer.parseInt(dealFee.amt)==0) {
                    
                }else{
                    index++;
                    buff.append("(" + index + ")");
                    // A cycle other than D, M, S or Y adds no period word, and a type outside the
                    // labelled ones adds neither a label nor an amount.
                    if (dealFee.cycle.equals("D")) {
                        buff.append("每日");
                    } else if (dealFee.cycle.equals("M")) {
                        buff.append("每月");
                    } else if (dealFee.cycle.equals("S")) {
                        buff.append("每笔");
                    } else if (dealFee.cycle.equals("Y")) {
                        buff.append("每年");
                    }

                    buff.append("转账");
                    if (dealFee.type.equals("0")) {
                        buff.append("额度限制为");
                    } else if (dealFee.type.equals("1")) {
                        buff.append("免费金额为");
                    } else if (dealFee.type.equals("2")) {
                        buff.append("笔数限制为");
                    } else if (dealFee.type.equals("3")) {
                        buff.append("余额限制为");
                    } else if(dealFee.type.equals("4")){
                        buff.append("累计笔数为");
                    }else if(dealFee.type.equals("5")){
                        buff.append("累计金额为");
                    }else if(dealFee.type.equals("6")){
                        buff.append("身份证累计笔数为");
                    }else if(dealFee.type.equals("7")){
                        buff.append("身份证累计金额为");
                    }

                    // Count lines end in 笔 with amt as given; money lines pass amt through
                    // Common.moneyTran with 1 as its second argument before 元.
                    if (dealFee.type.equals("2")||dealFee.type.equals("4")||dealFee.type.equals("6")) {
                        buff.append(dealFee.amt + "笔；\n");
                    } else if (dealFee.type.equals("0")||dealFee.type.equals("1")||dealFee.type.equals("3")||dealFee.type.equals("5")) {
                        buff.append(Common.moneyTran(dealFee.amt, 1) + "元；\n");
                    }
                   
                }
            }

            Log.d("result.toString()==========>" + buff.toString());

            result = buff.toString();
        }

        return result;
    }

    /**
     * @Title: gotoTransferConfirm
     * @Description: 直接转账
     */
    private void gotoTransferConfirm() {
        // outUserName carries the label text, that is the masked name plus the contact, while
        // outUserRealName carries the unmasked name. The amount is converted with Common.moneyTran
        // and 0, the same call used for the fee query.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("outUserName", editTransferNameView.getText().toString().trim());
        bundle.putString("outUserRealName", resultUserInfo.realName);
        bundle.putString("outUserCode", resultUserInfo.userCode);
        bundle.putString("transAmt", Common.moneyTran(ci_transfer_money.getText().toString(), 0));
        bundle.putString("tranInAccountNo", resultUserInfo.acctCode);
        intent.putExtras(bundle);
        intent.setClass(ActivitySupportQuickVATransfer.this, ActivityScanTransfer.class);
        startActivity(intent);
    }

    private void initData() {
        // The payee's user code comes only from this extra; requestVAUserInfo sends it as
        // queryUserCode.
        mQRcodeUserCode = getIntent().getStringExtra("qrcode_inUserCode");
        requestVAUserInfo();
    }

    private void initView() {
        findViewById(R.id.uptl_return).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.uptl_title)).setText("扫码转账");
        editTransferNameView = (TextView) findViewById(R.id.ci_transfer_name);
        ci_transfer_money = (EditText) findViewById(R.id.ci_transfer_money);
        limit_Btn = (Button) findViewById(R.id.limit_Btn);
        ci_but_next = (Button) findViewById(R.id.ci_but_next);
        limit_Btn.setOnClickListener(this);
        ci_but_next.setOnClickListener(this);
        findViewById(R.id.uptl_return).setOnClickListener(this);
        // Built with the amount field and 9999999999.99 as its double argument.
        ci_transfer_money.addTextChangedListener(new MoneyWatcher(ci_transfer_money, 9999999999.99d));
    }

    /**
     * @Title: requestVADealFee
     * @Description: 额度查询
     */
    private void requestVADealFee() {
        RequestVADealFee request = new RequestVADealFee();
        request.userCode =  UserInfo.USER_NAME;
        request.transType = "101007";

        // With no amount entered, the query sends "500" as transAmt; otherwise the entered amount
        // goes through Common.moneyTran with 0.
        if (ci_transfer_money.getText().toString().equals("")) {
            request.transAmt = "500";
        } else {
            request.transAmt = Common.moneyTran(ci_transfer_money.getText().toString(), 0);
        }
        // The reply goes through callBackDealFee; the other constructor arguments are passed the
        // same way as in requestVAUserInfo.
        new InfoTask(this, true, callBackDealFee, true).execute(request);
    }

    /**
     * @Title: requestVAUserInfo
     * @Description: 接收方注册信息查询
     */
    private void requestVAUserInfo() {
        RequestVAUserInfo request = new RequestVAUserInfo();
        request.queryUserCode = mQRcodeUserCode;
        new InfoTask(this, true, callBackUserInfo, true).execute(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ci_but_next:
                // The checks run in this order: not the current user, payee info loaded, amount
                // not empty, then amount greater than zero. Only when all pass does the confirm
                // page open.
                if(UserInfo.USER_NAME.equals(resultUserInfo.userCode)){
                    showToast("不能转账给本人");
                }else if (!"0000".equals(resultUserInfo.errCode)) {
                    showToast("请重新输入收款人邮箱/手机号/用户名");
                }else if (ci_transfer_money.getText().toString().equals("")) {
                    showToast("请输入金额");
                } else if (Double.parseDouble(ci_transfer_money.getText().toString()) <= 0) {
                    showToast("请输入金额");
                } else {
                    gotoTransferConfirm();
                }
                break;
            case R.id.limit_Btn:
                requestVADealFee();
                break;
            case R.id.uptl_return:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_quick_layout);
        // initView runs before initData so the views that update_userinfo writes to are already
        // looked up when the payee reply is handled.
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
