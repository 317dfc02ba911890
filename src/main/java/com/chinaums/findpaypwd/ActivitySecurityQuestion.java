/*
 * Shows the account's security question and collects the answer for the payment-password reset.
 * onCreate reads the SMS code passed from the verify page and builds the answer row. It then sends
 * a query keyed by UserInfo.USER_NAME, whose reply goes to queryCallBack. Next forwards the
 * question, the trimmed answer and the SMS code to ActivityResetPayPwd, with this class's name as
 * pageFrom, which selects that page's question route. The other-method prompt returns to the home
 * page.
 */
package com.chinaums.findpaypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.activity.ActivityPublicLayout;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.user.request.RequestPassQuery;

/**
 * 安全问题页面
 */
public class ActivitySecurityQuestion extends ActivityPublicLayout implements
        View.OnClickListener {
    private EditText answerEdit;
    /**
     * Question text shown to the user. It is not assigned in this class, and onClick calls trim()
     * on it, so it must be set before Next can be pressed.
     */
    String question;
    TextView questionTv;
    private String smsCode;
    // 从服务器取安全问题响应监听
    ICallBack queryCallBack = new SecurityQuestionResponseCallback(this);
    // 从服务器取安全问题更新监听
    IUpdateData queryUpdater = new SecurityQuestionQueryCallback(this);

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_layout_btn_next:
                // The question is checked before the answer, so an empty question reports only
                // that error.
                if (TextUtils.isEmpty(question.trim())) {
                    showToast(R.string.security_question_empty_prompt);
                } else if (TextUtils.isEmpty(answerEdit.getText().toString()
                        .trim()))
                    showToast(R.string.security_answer_empty_prompt);
                else {
                    Intent pwdIntent = new Intent(this,
                            ActivityResetPayPwd.class);
                    pwdIntent.putExtra("question", question);
                    pwdIntent.putExtra("answer", answerEdit.getText()
                            .toString().trim());
                    // Passed on unchanged; the reset page later sends it as authCode.
                    pwdIntent.putExtra("smsCode", smsCode);
                    // This name differs from ActivityBankCardInfo's, so the reset page takes its
                    // question branch and reads question and answer.
                    pwdIntent.putExtra("pageFrom", ActivitySecurityQuestion.class
                            .getSimpleName());
                    startActivity(pwdIntent);
                }
                break;
            case R.id.othertype_prompt:
                Intent intent = new Intent(this, ActivityHomeFindPayPwd.class);
                // CLEAR_TOP returns to the home page if it is already in the task and drops the
                // pages above it; finish() also closes this page explicitly.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.security_question_title);
        promptView.setVisibility(View.VISIBLE);
        promptView.setText(R.string.other_verify_type);
        View questionLayout = LayoutInflater.from(this).inflate(
                R.layout.layout_security_question, null);
        LinearLayout answerLayout = (LinearLayout) questionLayout
                .findViewById(R.id.layout_item_security_answer);
        questionTv = (TextView) questionLayout
                .findViewById(R.id.layout_security_question_tv);
        TextView answerTv = (TextView) answerLayout
                .findViewById(R.id.layout_item_edit_left);
        answerTv.setText(R.string.answer_prompt);
        answerEdit = (EditText) answerLayout
                .findViewById(R.id.layout_item_edit_middle);
        answerEdit.setHint(R.string.security_answer_hint_prompt);
        topLayout.addView(questionLayout);
        nextButton.setOnClickListener(this);
        promptView.setOnClickListener(this);
        // Next starts unclickable with the grey background until the answer watcher changes it.
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.buttom_m2_current);
        answerEdit.addTextChangedListener(new SecurityQuestionTextWatcher(this));
        Intent smsIntent = getIntent();
        // 获取从安全验证页面传过来的短信验证码
        smsCode = smsIntent.hasExtra("smsCode") ? smsIntent
                .getStringExtra("smsCode") : "";
        RequestPassQuery query = new RequestPassQuery();
        // The query sends the login user name in the request's mobile field.
        query.mobile = UserInfo.USER_NAME;
        new CommonInfoTask(this, false, true, queryCallBack).execute(query);
    }
}
