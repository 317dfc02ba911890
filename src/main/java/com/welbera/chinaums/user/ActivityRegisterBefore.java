/*
 * Collects a mobile number before registration, or before login password recovery when started
 * with the action "resetPwd", and requests an SMS verification code for it. onCreate reads the
 * intent's action and PHONENO extra before building the views, because the reset branch of
 * initView uses both. On a valid OK click, a plain start calls getVertifyCode at once. A reset
 * start first runs sendSafeQuestionRequest and requests the code only after that query returns
 * result code "0000". A successful code request opens ActivityRegister for a result, and a
 * RESULT_OK from it is passed to this screen's caller before finishing.
 */
package com.welbera.chinaums.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.EventReporter;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant.FunctionTagTable;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.ui.HelpActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.JsonHelper;
import com.welbera.chinaums.user.request.RequestGetMesgCodeInfo;
import com.welbera.chinaums.user.request.RequestPassQuery;
import com.welbera.chinaums.user.response.ResponseSafeQuestionQuery;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************
 *Activity : 注册前界面
 *
 ******************************************************************/
public class ActivityRegisterBefore extends BasicActivity implements OnClickListener 
{
    public static final String TAG = "ActivityRegister";

    private ImageView btnGoback;

    EditText editMobile;

    Button buttonOK;

    /**
     * Starts as the PHONENO extra and is overwritten with the field text on every click; the
     * safe-question request, the reset-path code request and the ActivityRegister extra all read
     * it.
     */
    String mStrMobile;

    /**
     * Intent action; only the value "resetPwd" changes behaviour: it sets the recovery title,
     * prefills the number and adds the safe-question step.
     */
    String action;
    
    ImageView btnClearName;
    
    /**
     * Same object as this, kept so anonymous callbacks, where this is the listener, can pass the
     * activity to EventReporter.
     */
    private ActivityRegisterBefore context;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        context = this;
        // Must run before initView, whose reset branch reads action and mStrMobile.
        getData();
        initView();
    }

    private void getData() 
    {
        try 
        {
            Intent intent = getIntent();
            action = intent.getAction();
            mStrMobile = intent.getStringExtra("PHONENO");
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * The reply comes back through passwordDynamic and, on success, ipasswordDynamic.updateUi,
     * which opens the next screen.
     */
    final void getVertifyCode(String strPhone) 
    {
        RequestGetMesgCodeInfo mInfo = new RequestGetMesgCodeInfo();
        mInfo.mobileNo = strPhone;

        // 短信验证 类型
        mInfo.msgType = FunctionTagTable.AUTH_MESSAGE_SEND.getMsgType();
        mInfo.content = "ANDROID";

        CommonInfoTask mTask = new CommonInfoTask(this, false, passwordDynamic);
        mTask.execute(mInfo);
    }

    private void initView() 
    {
        setContentView(R.layout.unionpay_plug_user_register_before);

        TextView tvTitle = (TextView) this.findViewById(R.id.uptl_title);
        tvTitle.setText("注册");
        // 用户须知
        findViewById(R.id.userManual).setOnClickListener(new OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                Intent intent = new Intent(ActivityRegisterBefore.this,HelpActivity.class);
                intent.putExtra("code", 104);
                startActivity(intent);
            }
        });
        btnGoback = (ImageView) this.findViewById(R.id.uptl_return);
        btnGoback.setVisibility(View.VISIBLE);
        btnGoback.setOnClickListener(this);
        
        TextView tvphone = (TextView) this.findViewById(R.id.layout_item_edit_left);
        tvphone.setTextColor(getResources().getColor(R.color.normal_bg_color));
        tvphone.setTextSize(16);
        tvphone.setText("手机号");
        
        editMobile = (EditText) this.findViewById(R.id.layout_item_edit_middle);
        editMobile.setHintTextColor(getResources().getColor(R.color.silver2));
        editMobile.setTextSize(16);
        editMobile.setEms(11);
        editMobile.setPadding(0, 5, 0, 5); 
        editMobile.setTextColor(getResources().getColor(R.color.normal_bg_color));
        editMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        editMobile.setHint("请输入您的手机号");
        // Caps the number at 11 characters and toggles OK and the clear icon. Reaching 11 or more
        // sets isChange, so afterTextChanged rewrites the text to its first 11 characters. That
        // nested setText fires onTextChanged again, which only clears the flag, so the rewrite
        // does not loop. Example: pasting the 12 digits "138001380001" enables OK and leaves
        // "13800138000".
        editMobile.addTextChangedListener(new TextWatcher() {
            boolean isChange = false;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isChange) 
                {
                    isChange = false;
                } 
                else 
                {
                    // Also true at exactly 11, where afterTextChanged rewrites the same 11
                    // characters.
                    if (s.length()>=11) 
                    {
                        buttonOK.setEnabled(true);
                        isChange = true;
                    } 
                    else 
                    {
                        buttonOK.setEnabled(false);
                    }
                    if (s.length() ==0) 
                    {
                        btnClearName.setVisibility(View.GONE);
                    } 
                    else
                    {
                        btnClearName.setVisibility(View.VISIBLE);
                    }
                }
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChange) 
                {
                    editMobile.setText(s.subSequence(0, 11));
                    Editable text = editMobile.getText();
                    // Places the cursor at the end of the truncated 11 characters.
                    Selection.setSelection(text, 11);
                }
                
            }
        });
        // buttonOK and btnClearName are assigned after the watcher is attached; this holds because
        // no text change happens before the reset branch below, which runs after both are set.
        buttonOK = (Button) this.findViewById(R.id.ButtonOK);
        buttonOK.setOnClickListener(this);
        
        btnClearName = (ImageView) this.findViewById(R.id.layout_item_edit_right_arrow);
        btnClearName.setBackgroundResource(R.drawable.btn_clear);
        btnClearName.setOnClickListener(this);

        if (action != null && action.equals("resetPwd")) 
        {
            tvTitle.setText("找回登录密码");
            // The watcher fires here, so OK and the clear icon already match the prefilled number.
            editMobile.setText(mStrMobile);
        }

    }

    /*************************************************************
     * 
     *@Description: 发送短信验证码的回调函数
     *
     *************************************************************/
    ICallBack passwordDynamic = new ICallBack() 
    {
        @Override
        public void handleData(byte[] data) 
        {
            handleResponse(data, ipasswordDynamic);
        }
    };
    
    IUpdateData ipasswordDynamic = new IUpdateData() 
    {

        @Override
        public void updateUi(Object result) 
        {
            showToast("请注意查收您的短信");
            // Passes on the number and, in reset mode, the action. onActivityResult does not check
            // request code 0.
            Intent intent = new Intent(ActivityRegisterBefore.this,ActivityRegister.class);
            intent.putExtra("mobile", mStrMobile);
            if (action != null && action.equals("resetPwd")) {
                intent.setAction(action);
            }
            startActivityForResult(intent, 0);
        }

        @Override
        public void handleErrorData(String msg) 
        {
            showDialog(msg);
        }
    };
    
    
    /**
     * Receives the raw reply of sendSafeQuestionRequest and hands it through handleResponse to
     * updateSafeQuestion.
     */
    ICallBack callBackSafeQuestion = new ICallBack() 
    {
        @Override
        public void handleData(byte[] data) 
        {
            handleResponse(data, updateSafeQuestion);
        }
    };
    
    /*************************************************************
     * 
     *@Description: 查询用户信息的类
     *
     *************************************************************/
    IUpdateData updateSafeQuestion = new IUpdateData() 
    {
        @Override
        public void handleErrorData(String msg) 
        {
            EventReporter.onEvent(context,"get_supportcard_list_failed");
            showToast(msg);
        }

        @Override
        public void updateUi(Object result) 
        {
            // The reply is read as a length-prefixed byte block, then decoded as UTF-8 JSON text.
            byte[] data = ByteUtils.readLengthPrefixed((ByteBuffer) result);

            try 
            {
                String str = new String(data, "UTF-8");
                ResponseSafeQuestionQuery responseSafeQuestionQuery = new ResponseSafeQuestionQuery();
                responseSafeQuestionQuery.paramJson(str);
                // Any result code other than "0000", including an empty one, ends the flow with a
                // toast and no SMS request.
                if (TextUtils.isEmpty(responseSafeQuestionQuery.resultCode) || !responseSafeQuestionQuery.resultCode.equals("0000")) 
                {
                    EventReporter.onEvent(context,"get_safe_question_failed");
                    showToast("查询该用户信息失败");
                    return;
                }

                // A failure reading question1 is only printed; the code request below still runs.
                try 
                {
                    JSONObject jsonObject = new JSONObject(str);
                    // Kept in a static field of ActivityLogin instead of an intent extra.
                    ActivityLogin.question1 = JsonHelper.getHtmlText(jsonObject, "question1");

                } 
                catch (JSONException e) 
                {
                    e.printStackTrace();
                }

                // In the reset flow, the SMS code is requested only here, after the safe-question
                // query succeeded.
                getVertifyCode(mStrMobile);
            } 
            catch (UnsupportedEncodingException e) 
            {
                e.printStackTrace();
            }
        }
    };
    
    private void sendSafeQuestionRequest() 
    {
        RequestPassQuery mInfo = new RequestPassQuery();
        mInfo.mobile = mStrMobile;
        CommonInfoTask task = new CommonInfoTask(this, false,true, callBackSafeQuestion);
        task.execute(mInfo);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded with its data and closes this screen; any other result
        // leaves it open.
        if (resultCode == RESULT_OK) 
        {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) 
    {
        // Runs for every clicked view, so back and clear also overwrite mStrMobile.
        mStrMobile = editMobile.getText().toString();
        if (v == buttonOK) 
        {
            String mobile = editMobile.getText().toString();
            // An invalid number stops here with a toast, and nothing is sent.
            if (!Common.isPhoneNum(mStrMobile)) 
            {
                showToast("请输入有效的手机号!");
                return;
            } 

            {
                if (action != null && action.equals("resetPwd")) 
                {
                    sendSafeQuestionRequest();
                } 
                
                else 
                {
                    getVertifyCode(mobile);
                }
            }

        } 
        else if (v == btnGoback) 
        {
            onBackPressed();
        }
        else if (v == btnClearName) 
        {
            // Clearing fires the watcher, which disables OK and hides this icon.
            editMobile.setText("");
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        boolean ret = true;
        // A first back press finishes and reports the key as handled. Held-back repeats and all
        // other keys go to super.onKeyUp, whose result is returned.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) 
        {
            finish();
        } 
        else 
        {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

}
