/*
 * Shows the signed-in user's account page with real-name status, a masked phone number, ID-card
 * verification status, and entries for logout and the receiving QR code. On each resume it
 * refreshes these labels from the static UserInfo state. When Common.checkVARealNameAuth() holds,
 * it also sends an ID-card result query through InfoTask, whose bytes pass through
 * callBackIdCardRealNameGetResult and handleResponse into update_IdCard_RealNameGetResult. That
 * updater writes the audit status into UserInfo.IDCARDSTAT, the status label, failReason and
 * isFaliRequest. The ID-card row's click handler later reads these to decide between re-querying,
 * starting recognition or showing the rejection dialog. initView runs in onCreate, so the views
 * exist before onResume touches them.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbera.util.UrlUtil;

import com.analytics.agent.EventReporter;
import com.chinaums.idCardRecognition.RecognitionActivity;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.ComBizAppPermission;
import com.welbera.chinaums.common.ui.IBizAppPermissionCallback;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;
import com.welbera.chinaums.user.request.RequestIdCardRealNameGetResult;
import com.welbera.chinaums.user.response.ResponseIdCardRealNameGetResult;

public class AccountInfoPage extends BasicActivity implements View.OnClickListener {
    private TextView tvTitle;
    private RelativeLayout realNameLayout;
    private TextView isRealNameTitle;
    private ImageView realNameArrow;
    private TextView phoneNum;
    /**
     * ----实名认证-----
     */
    private RelativeLayout idCardLayout;
    /**
     * 认证状态
     */
    TextView idCardState;
    /**
     * 认证箭头
     */
    ImageView idCardArrow;
    /**
     * 注销按钮
     */
    private Button mLogonOut;
    /**
     * 返回按钮
     */
    private ImageView returnBtn;
    /**
     * ----------我的二维码--------
     */
    private RelativeLayout myQRCodeLayout;
    /**
     * 证件查询失败原因
     */
    String failReason = "";
    // 是否证件查询失败
    Boolean isFaliRequest = false;

    /**
     * 证件信息查询
     */
    final void idCardRealNameGetResult() {
        // The query is keyed on the current login name from UserInfo. The InfoTask gets this
        // activity and the callback, with its two boolean flags passed as they stand.
        RequestIdCardRealNameGetResult getRealNameResult = new RequestIdCardRealNameGetResult();
        getRealNameResult.userCode = UserInfo.USER_NAME;
        InfoTask task = new InfoTask(this, true, callBackIdCardRealNameGetResult, true);
        task.execute(getRealNameResult);
    }

    /**
     * The raw bytes from the task go to the base class handleResponse, which hands them to the
     * updater below, either to updateUi or to handleErrorData.
     */
    ICallBack callBackIdCardRealNameGetResult = new ICallBack() {

        @Override
        public void handleData(byte[] data) {
            handleResponse(data, update_IdCard_RealNameGetResult);
        }
    };

    IUpdateData update_IdCard_RealNameGetResult = new IUpdateData() {

        @Override
        public void updateUi(Object object) {
            // The response is turned into JSON text first, and paramJson then fills errCode,
            // auditStatus, failReason and errInfo on the result object.
            String data = parseEncryptedJson(object);
            ResponseIdCardRealNameGetResult result = new ResponseIdCardRealNameGetResult();
            result.paramJson(data);
            // UserInfo.IDCARDSTAT is only rewritten inside this branch. After a failed query it
            // keeps the value from an earlier query, and isFaliRequest makes the next tap on the
            // row re-query instead of acting on that old value.
            if (result.errCode.equals("0000")) {// successfuly
                EventReporter.onEvent(AccountInfoPage.this, "RealNameGetResult_success");
                // 返回信息成功
                if (result.auditStatus.equals("0")) {// 审核中
                    UserInfo.IDCARDSTAT = "0";
                    idCardState.setText("审核中");
                } else if (result.auditStatus.equals("1")) {// 已认证
                    UserInfo.IDCARDSTAT = "1";
                    // Only the approved branch also sets IDENTIFYSTATE; the other branches leave
                    // it untouched.
                    UserInfo.IDENTIFYSTATE = "11";
                    idCardState.setText("已认证");
                } else if (result.auditStatus.equals("2")) {// 审核未通过
                    UserInfo.IDCARDSTAT = "2";
                    idCardState.setText("审核未通过");
                    // The field is set only when the server sends a non-empty reason; otherwise it
                    // keeps whatever it held before. It starts as an empty string.
                    if (result.failReason != null && !result.failReason.equals("")) {
                        failReason = result.failReason;
                    }
                } else {
                    // Any other status value counts as unverified and clears IDCARDSTAT, which the
                    // click handler reads as the cue to open RecognitionActivity.
                    UserInfo.IDCARDSTAT = "";
                    idCardState.setText("未认证");
                }
                // Clearing the flag lets the next tap act on IDCARDSTAT rather than re-querying.
                isFaliRequest = false;
            } else {// 查询证件失败
                EventReporter.onEvent(AccountInfoPage.this, "RealNameGetResult_failed");
                idCardState.setText("状态未知");
                isFaliRequest = true;
                showToast("Failed" + ":" + result.errInfo);
            }

            // 是否显示箭头
            if (idCardState.getText().equals("未认证") ||
                    idCardState.getText().equals("审核未通过")) {
                // The arrow shows only for 未认证 and 审核未通过, the two states where a tap leads to
                // recognition or the retry dialog. In-progress, verified and unknown states hide
                // it.
                idCardArrow.setVisibility(View.VISIBLE);
            } else {
                idCardArrow.setVisibility(View.GONE);
            }
        }

        // This is the error path for a query that never produced a parsed response. It marks the
        // state unknown and flags a re-query, but unlike updateUi it leaves the arrow visibility
        // as it was.
        @Override
        public void handleErrorData(String errorCode) {
            EventReporter.onEvent(AccountInfoPage.this, "RealNameGetResult_failed");
            showToast(errorCode);
            idCardState.setText("状态未知");
            isFaliRequest = true;
        }
    };

    /**
     * Binds the views and listeners. onClick compares the clicked view by identity against these
     * fields, so each clickable row must be stored here.
     */
    private void initView() {
        returnBtn = (ImageView) findViewById(R.id.uptl_return);
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(this);

        mLogonOut = (Button) findViewById(R.id.ci_im_changeuser);
        mLogonOut.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.uptl_title);
        tvTitle.setText("账户信息");
        // -----用户信息-----
        // 点击实名认证
        realNameLayout = (RelativeLayout) findViewById(R.id.real_name_layout);
        realNameLayout.setOnClickListener(this);
        isRealNameTitle = (TextView) findViewById(R.id.is_real_name);
        realNameArrow = (ImageView) findViewById(R.id.real_name_arrow);
        phoneNum = (TextView) findViewById(R.id.phone_num);
        // 证件认证
        idCardLayout = (RelativeLayout) findViewById(R.id.ic_card_layout);
        idCardLayout.setOnClickListener(this);
        idCardState = (TextView) findViewById(R.id.id_card_state);
        idCardArrow = (ImageView) findViewById(R.id.id_card_arrow);
        // 我的收款二维码
        myQRCodeLayout = (RelativeLayout) findViewById(R.id.account_info_myqrcode_layout);
        myQRCodeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by reference equality with the fields bound in initView.
        if (v == returnBtn) {
            finish();
        } else if (v == mLogonOut) {
            // 注销
            Common.showLogonOutDialog(AccountInfoPage.this);
        } else if (v == idCardLayout) {
            // 证件认证
            ComBizAppPermission.skipToCheckPermission(this, "4", new IBizAppPermissionCallback() {

                // This runs only after the permission check passes. A failed last query takes
                // priority, so a stale IDCARDSTAT is never acted on. An empty status opens
                // recognition, and "2" shows the rejection reason. For "0" (审核中) and "1" (已认证)
                // nothing happens.
                @Override
                public void handleSuccess() {
                    if (isFaliRequest) {
                        idCardRealNameGetResult();
                    } else if (UrlUtil.isNullString(UserInfo.IDCARDSTAT)) {
                        Intent id_rcg_intent = new Intent(AccountInfoPage.this, RecognitionActivity.class);
                        startActivity(id_rcg_intent);
                    } else if (UserInfo.IDCARDSTAT.equals("2")) {
                        // Confirming the dialog starts recognition again; the cancel handler does
                        // nothing.
                        Common.showHintDialog(
                                AccountInfoPage.this,
                                getString(R.string.prompt),
                                "审核失败原因为：" + failReason + "\n是否重新认证？", "确定", "取消",
                                Gravity.CENTER, new HandleDialogData() {

                                    @Override
                                    public void handle() {
                                        Intent id_rcg_intent = new Intent(AccountInfoPage.this, RecognitionActivity.class);
                                        startActivity(id_rcg_intent);
                                    }
                                }, new HandleDialogData() {

                                    @Override
                                    public void handle() {
                                    }

                                });
                    }
                }

                @Override
                public void handleCancel() {
                }
            });
        } else if (v == realNameLayout) {
            // The real-name row runs the same permission check with no callback, so nothing
            // further happens here after it.
            ComBizAppPermission.skipToCheckPermission(this, "4", null);
        } else if (v == myQRCodeLayout) {
            ComBizAppPermission.skipToCheckPermission(this, "4", new IBizAppPermissionCallback() {

                @Override
                public void handleSuccess() {
                    Intent i = new Intent(AccountInfoPage.this, AccountInfoMyQRCode.class);
                    startActivity(i);
                }

                @Override
                public void handleCancel() {

                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info_page);
        initView();
    }

    @Override
    protected void onResume() {
        // Real-name status is read from Common on every resume, so returning from verification
        // updates the label without a network call.
        if (Common.checkVARealNameAuth()) {// 已认证
            isRealNameTitle.setText("已实名");
            realNameArrow.setVisibility(View.GONE);
        } else {
            isRealNameTitle.setText("未实名");
            realNameArrow.setVisibility(View.VISIBLE);
        }
        // A null or empty mobile clears the label. Otherwise Common.changePhoneNumber formats the
        // number before display.
        if (TextUtils.isEmpty(UserInfo.MOBILE)) {
            phoneNum.setText("");
        } else {
            phoneNum.setText(Common.changePhoneNumber(UserInfo.MOBILE));
        }

        // 获取证件上传结果
        if (Common.checkVARealNameAuth()) {
            // The ID-card query is sent only for users already real-name verified. For the rest
            // the arrow is shown and the status label keeps its layout or previous text.
            idCardRealNameGetResult();
        } else {
            // 显示箭头
            idCardArrow.setVisibility(View.VISIBLE);
        }
        // The base onResume is called after the UI refresh rather than before it.
        super.onResume();
    }
}
