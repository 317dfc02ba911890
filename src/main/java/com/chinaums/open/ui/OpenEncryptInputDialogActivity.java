/*
 * Shows a dialog with a secure password keyboard, configured from the launching intent's extras,
 * and returns the encrypted input to the caller. onCreate calls initData before
 * encryptInputDialog, because initSAEditText reads the fields initData fills. On OK, onClick
 * checks the input, then getTimeStamp starts a request whose bytes go to handleResponse together
 * with iUpdateDataGetTimeStamp. Its updateUi parses the timestamp, may set the main account as
 * encrypt factor, encrypts with the timestamp and calls finishWithData. The outcome is carried in
 * respCode: "0000" success, "2222" empty result, "9999" request error, "1111" cancel.
 */
package com.chinaums.open.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.util.StringUtils;
import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEKbdOptions;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.HexCodec;
import com.welbera.chinaums.common.util.EncryptInputDialogActivity;
import com.welbera.chinaums.common.util.SecureEditTextHelper;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;


import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 加密输入框
 */
public class OpenEncryptInputDialogActivity extends BasicActivity implements
        DialogInterface.OnCancelListener, View.OnClickListener {

    /**
     * Created in encryptInputDialog; the cancel button dismisses it before the activity finishes.
     */
    private Dialog dialogEncryptInput;
    //切换密码键盘按钮
    private TextView switchBt;
    //密码输入框
    PEEditText passwordEd;
    //确定按钮
    private Button btnEncryptInputDialogOK;
    //返回按钮
    private Button btnEncryptInputDialogCancel;

    private String userVAId = UserInfo.ACCOUNTNO;

    //密码
    String password = null;

    //时间戳
    String timeStamp;

    //主账户号
    String mainAccount;
    /**
     * "0", "1" and "2" select encryptType 7, 8 and 9 in initSAEditText; "2" also makes updateUi
     * use mainAccount as the encrypt factor, and an empty value makes updateUi toast and finish.
     */
    String calcFactor;
    /**
     * Decimal string; used only when inputMaxLength is also non-empty, otherwise both limits
     * default to 6, and it is also checked again on the OK click.
     */
    private String inputMinLength;
    private String inputMaxLength;
    /**
     * Read by character index 0 to 3, so it must hold at least four characters when initSAEditText
     * runs.
     */
    private String inputType;
    // 密码键盘加密类型
    private String securityKeyType;

    /**
     * 加密键盘
     */
    private void encryptInputDialog(Context context) {
        dialogEncryptInput = new Dialog(context,
                R.style.POSPassportDialog);
        dialogEncryptInput
                .setContentView(R.layout.open_activity_encrypt_input_dialog);

        dialogEncryptInput.setCanceledOnTouchOutside(false);// 点击外部不会关闭
        // Back press or any other cancel of the dialog reaches onCancel, which finishes the
        // activity.
        dialogEncryptInput.setOnCancelListener(this);


        // lp is the window's own attributes object, so editing its fields moves the dialog; y of
        // -dip2px(60) shifts it up, e.g. -120 px at density 2.0.
        WindowManager.LayoutParams lp = dialogEncryptInput.getWindow().getAttributes();
        lp.x =0; //新位置X坐标
        lp.y = -dip2px(60);

        dialogEncryptInput.onWindowAttributesChanged(lp);


        switchBt = (TextView) dialogEncryptInput
                .findViewById(R.id.switchBt);

        // 设置密码键盘标题
        switchBt.setText(R.string.encrypt_input_dialog_title);

        // 密码键盘输入框
        passwordEd = (PEEditText) dialogEncryptInput
                .findViewById(R.id.open_edit_password);

        passwordEd.setHint(R.string.encrypt_input_dialog_title);
        // Must run after passwordEd is looked up, since it configures that view.
        initSAEditText();
        btnEncryptInputDialogOK = (Button) dialogEncryptInput
                .findViewById(R.id.btnPosDialogOK);
        btnEncryptInputDialogOK.setOnClickListener(this);

        btnEncryptInputDialogCancel = (Button) dialogEncryptInput
                .findViewById(R.id.btnPosDialogCancel);

        btnEncryptInputDialogCancel.setOnClickListener(this);
        dialogEncryptInput.show();
        /**
         * 打开安全键盘
         */
        passwordEd.openKeyboard();
    }

    /**
     * Reads only string extras; if anything throws, for example with no extras at all, the trace
     * is printed and the fields stay null.
     */
    private void initData() {
        try {
            Bundle b = getIntent().getExtras();
            securityKeyType = b.getString("securityKeyType");
            inputMinLength = b.getString("inputMinLength");
            inputMaxLength = b.getString("inputMaxLength");
            // 输入类型
            inputType = b.getString("inputType");
            mainAccount = b.getString("mainAccount");
            calcFactor = b.getString("calcFactor");


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The result code is RESULT_OK on every path; success or failure is told apart only by
     * respCode and respMsg.
     */
    final void finishWithData(String encryptInfo, String respCode, String respMsg) {
        Bundle mBundle = new Bundle();
        mBundle.putString("encryptInfo", encryptInfo);
        mBundle.putString("respCode", respCode);
        mBundle.putString("respMsg", respMsg);
        Intent mIntent = new Intent();
        mIntent.putExtras(mBundle);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * 清理输入数据
     */
    public void clearPasswordEd() {
        if (passwordEd != null)
            passwordEd.clear();
    }



    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 60 dp at density 1.33 gives 79.8
     * + 0.5 = 80.3, so 80.
     */
    public int dip2px(float dpValue) {

        return (int) (dpValue * getDensity() + 0.5f);
    }

    public float getDensity() {
        DisplayMetrics metric = new DisplayMetrics();
        metric = this.getApplicationContext().getResources().getDisplayMetrics();
        return metric.density;
    }


    /**
     * Asynchronous; the response reaches iCallBackGetTimeStamp, not the caller.
     */
    public void getTimeStamp() {
        TimestampRequest timeStampRequest = new TimestampRequest();
        new CommonInfoTask(this, false, true,
                iCallBackGetTimeStamp).execute(timeStampRequest);
    }
    ICallBack iCallBackGetTimeStamp = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            handleResponse(data,
                    iUpdateDataGetTimeStamp);

        }
    };
    IUpdateData iUpdateDataGetTimeStamp = new IUpdateData() {

        @Override
        public void updateUi(Object object) {
            // The buffer holds a length-prefixed body, which is decoded as UTF-8 JSON text for the
            // timestamp parser.
            byte[] content = ByteUtils
                    .readLengthPrefixed((ByteBuffer) object);
            String responseHome = null;
            try {
                responseHome = new String(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ResponseGetTimeStamp response = UserResponseParser.parseTimeStamp(responseHome);
            timeStamp = response.timestamp;

            if (StringUtils.isNotEmpty(calcFactor)) {
                // Only factor "2" needs an extra value here; "0" and "1" rely on the encryptType
                // chosen in initSAEditText.
                if ("2".equals(calcFactor)) {
                    // 加密因子为2时使用主账户号
                    if (StringUtils.isEmpty(mainAccount)) {
                        DialogUtil.showToast(OpenEncryptInputDialogActivity.this, "主账户号为空！");
                        OpenEncryptInputDialogActivity.this.finish();
                    } else {
                        passwordEd.setEncryptFactor(mainAccount);

                    }
                }

            } else {
                DialogUtil.showToast(OpenEncryptInputDialogActivity.this, "加密因子为空！");
                OpenEncryptInputDialogActivity.this.finish();
            }

            // The server timestamp is the input to encrypt; an empty result is reported with code
            // "2222".
            password = passwordEd.encrypt(timeStamp);
            if (!StringUtils.isEmpty(password)) {
                finishWithData(password, "0000", getResources().getString(R.string.encrypt_input_dialog_success));
            } else {
                finishWithData("", "2222", getResources().getString(R.string.encrypt_input_dialog_fail));
            }
        }

        @Override
        public void handleErrorData(String errorCode) {
            // The request's error code is passed back as respMsg, under code "9999".
            finishWithData("", "9999", errorCode);
        }
    };

    /**
     * 初始化控件
     */
    protected void initSAEditText() {

        // 设置密码键盘选项bean
        PEKbdOptions skopt = new PEKbdOptions();
        // 设置字体颜色为黑色
        skopt.textColor = Color.BLACK;
        skopt.whenMaxClose = true;
        // 设置安全键盘显示类型
        if ('1' == (inputType.charAt(3)) || '1' == (inputType.charAt(2))
                || '1' == (inputType.charAt(1))) {
            // A '1' in any of positions 1 to 3 gives type 2; only '1' at position 0 with '0' at
            // position 1 gives type 1, e.g. "1000" gives 1, "0010" gives 2, and "0000" leaves the
            // default.
            skopt.softKbdType = 2;
        } else if ('1' == (inputType.charAt(0))
                && '0' == (inputType.charAt(1))) {
            skopt.softKbdType = 1;
        }

        // Both limits must be present to be used; the parsed int is cast to short, so values are
        // expected to fit that range.
        if (StringUtils.isNotEmpty(inputMinLength)
                && StringUtils.isNotEmpty(inputMaxLength)) {
            // 设置输入长度范围
            skopt.maxLength = (short) Integer.parseInt(inputMaxLength);
            skopt.minLength = (short) Integer.parseInt(inputMinLength);
        } else {
            skopt.maxLength = Short.parseShort(6 + "");
            skopt.minLength = Short.parseShort(6 + "");
        }

        // 设置加密算法
        if (!org.apache.commons.lang3.StringUtils.isEmpty(calcFactor)) {
            if (calcFactor.equals("0")) {
                skopt.encryptType = 7;
            } else if (calcFactor.equals("1")) {
                skopt.encryptType = 8;
            } else if (calcFactor.equals("2")) {
                skopt.encryptType = 9;
            }
        }

        // 设置控件name
        skopt.name = EncryptInputDialogActivity.class.getSimpleName() + "password";
        skopt.vibrateOnOpen = true;
        passwordEd.configure(skopt);

        // "100002" or an empty type sets the VA_CER key as hex, "100003" sets N_CER, and any other
        // value sets no public key.
        if (StringUtils.isNotEmpty(securityKeyType)) {
            // 100001 时不设置公钥
            if ("100002".equals(securityKeyType)) {
                passwordEd.setPublicKeyType(HexCodec.bytesToHex(ConstantDefine.VA_CER));
            } else if ("100003".equals(securityKeyType)) {
                passwordEd.setPublicKeyType(HexCodec.bytesToHex(ConstantDefine.N_CER));
            }
        } else {
            passwordEd.setPublicKeyType(HexCodec.bytesToHex(ConstantDefine.VA_CER));
        }

        passwordEd.requestFocus();

        // Returning false lets the view's own touch handling run after focus is taken.
        passwordEd.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                passwordEd.requestFocus();
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        // Clears the secure field before the view is torn down.
        SecureEditTextHelper.resetEditText(passwordEd);
        super.onDestroy();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        finish();
    }

    /**
     * 密码键盘按钮点击事件
     */
    @Override
    public void onClick(View view) {

        // Empty input and input shorter than inputMinLength stop here with a toast, e.g. 4
        // characters against a minimum of "6"; only valid input starts the timestamp request.
        if (view == btnEncryptInputDialogOK) {
            if (StringUtils.isEmpty(passwordEd.getText().toString())) {
                DialogUtil.showToast(this, "输入不能为空!");
            } else if (StringUtils.isNotEmpty(inputMinLength) && (passwordEd.getText().toString().length() < (short) Integer.parseInt(inputMinLength))) {
                DialogUtil.showToast(this, "输入长度错误!");
            } else {
                getTimeStamp();
            }
        } else if (view == btnEncryptInputDialogCancel) {

            // Dismissed before finishing so the dialog does not outlive its activity.
            dialogEncryptInput.dismiss();
            finishWithData("", "1111", getResources().getString(R.string.encrypt_input_dialog_cancle));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before encryptInputDialog, whose keyboard setup reads inputType and the length
        // and key settings.
        initData();
        // 显示密码键盘对话框
        encryptInputDialog(this);

    }


}
