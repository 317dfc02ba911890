/*
 * Shows a dialog with a secure password keyboard, fetches a server timestamp when the user
 * confirms, encrypts the entry with that timestamp, and returns the result to the calling
 * activity. Intent extras read in onCreate set the input length, encryption type, public key and
 * encryption factor, so initData must run before the dialog is built, because initSAEditText reads
 * those fields. The OK button checks the entry and starts the timestamp request. The response
 * callback then sets the factor, encrypts and calls finishWithData. Every path through
 * finishWithData returns RESULT_OK, and the respCode extra carries the outcome: 0000 success, 1111
 * cancel button, 2222 empty ciphertext, 9999 request error.
 */
package com.welbera.chinaums.common.util;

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

import com.melvitix.powerenter.PEEditText;
import com.melvitix.powerenter.PEKbdOptions;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConstantDefine;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.ilife.request.TimestampRequest;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class EncryptInputDialogActivity extends BasicActivity implements
        DialogInterface.OnCancelListener, View.OnClickListener {
    private Dialog dialogPOSPassport;
    private Button btnPosDialogOK;
    private Button btnPosDialogCancel;
    private TextView switchBt;
    PEEditText passwordEd;
    /**
     * Server timestamp from the latest response, passed as the argument to encrypt.
     */
    String timeStamp;
    private String inputType = "";
    private String keyType = "";
    /**
     * Encryption factor used when encryptType is empty or "1"; it is read from UserInfo when the
     * activity instance is created.
     */
    String userVAId = UserInfo.ACCOUNTNO;
    String encryptType = "";
    String cardNo = "";

    /**
     * Ciphertext from the latest encrypt call; an empty or null value leads to the 2222 result.
     */
    String password = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取传递参数
        initData();
        posPassportDialog(EncryptInputDialogActivity.this);
    }

    /**
     * 获取参数
     */
    private void initData() {
        // With no extras, extras is null and the NullPointerException is caught, so the fields
        // keep their "" defaults. A missing key yields null, which the later isNullOrEmpty checks
        // treat like an empty value.
        try {
            Bundle extras = getIntent().getExtras();

            inputType = extras.getString("inputType");
            keyType = extras.getString("keyType");
            encryptType = extras.getString("encryptType");
            cardNo = extras.getString("cardNo");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void posPassportDialog(Context context) {
        dialogPOSPassport = new Dialog(context, R.style.POSPassportDialog);
        dialogPOSPassport.setContentView(R.layout.chinaums_pospassport_dialog);
        // Touching outside does not cancel, but the back key still cancels the dialog. That
        // reaches onCancel, which finishes without setResult, so the caller sees RESULT_CANCELED.
        dialogPOSPassport.setCanceledOnTouchOutside(false);
        dialogPOSPassport.setOnCancelListener(this);
        WindowManager.LayoutParams params = dialogPOSPassport.getWindow()
                .getAttributes();
        params.x = 0;
        // Offsets the window vertically by minus 60dp in pixels, for example -120 px at density
        // 2.0.
        params.y = -dip2px(60);
        dialogPOSPassport.onWindowAttributesChanged(params);

        switchBt = (TextView) dialogPOSPassport
                .findViewById(R.id.switchBt);

         String stringMsg =getResources().getString(R.string.encrypt_input_dialog_title);
        /**
         * 显示信息
         */
        switchBt.setText(stringMsg);
        passwordEd = (PEEditText) dialogPOSPassport
                .findViewById(R.id.ed_password);

        passwordEd.setHint(stringMsg);
        // Must follow the lookup of passwordEd above, since it configures that field.
        initSAEditText();
        btnPosDialogOK = (Button) dialogPOSPassport
                .findViewById(R.id.btnPosDialogOK);
        btnPosDialogOK.setOnClickListener(this);
        btnPosDialogCancel = (Button) dialogPOSPassport
                .findViewById(R.id.btnPosDialogCancel);
        btnPosDialogCancel.setOnClickListener(this);
        dialogPOSPassport.show();

        // 打开安全键盘
        passwordEd.openKeyboard();
    }

    /**
     * 清除键盘输入框密码
     */
    public void clearPasswordEd() {
        if (passwordEd != null) {
            passwordEd.clear();
        }
    }

    /**
     * 根据ppi 分辨率转换
     *
     * @param dpValue
     * @return
     */
    public int dip2px(float dpValue) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 60dp at density 1.5 gives
        // 90.5, which truncates to 90 px.
        final float scale = getDensity();
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取当前手机的px比例
     *
     * @return
     */
    public float getDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        // Returns the display density factor from the application's resources, for example 2.0 on
        // a 320 dpi screen.
        return getApplicationContext().getResources().getDisplayMetrics().density;
    }

    protected void initSAEditText() {
        // 安全键盘输入框配置
        PEKbdOptions opt = new PEKbdOptions();
        opt.textColor = Color.BLACK;
        opt.softKbdType = 1;
        opt.whenMaxClose = true;
        // 输入长度
        if (Common.isNullOrEmpty(inputType) || inputType.equals("0")) {
            opt.maxLength = 6;
            opt.minLength = 6;
        } else if ((!Common.isNullOrEmpty(inputType)) && inputType.equals("1")) {
            opt.maxLength = 3;
            opt.minLength = 3;
        }
        opt.name = EncryptInputDialogActivity.class.getSimpleName() + "password";
        opt.clearWhenOpen = true;
        // 加密类型
        if (Common.isNullOrEmpty(encryptType)
                || (encryptType.equals("1"))) {
            opt.encryptType = 9;
        } else if ((!Common.isNullOrEmpty(encryptType))
                && (encryptType.equals("2") && !Common.isNullOrEmpty(cardNo))) {
            opt.encryptType = 9;
        } else {
            opt.encryptType = 8;
        }
        passwordEd.configure(opt);

        // An empty keyType or "1" selects VA_CER and "0" selects N_CER, each hex-encoded; any
        // other value sets no public key.
        if (!Common.isNullOrEmpty(keyType)) {
            if (keyType.equals("0")) {
                passwordEd.setPublicKeyType(HexCodec
                        .bytesToHex(ConstantDefine.N_CER));
            } else if (keyType.equals("1")) {
                passwordEd.setPublicKeyType(HexCodec
                        .bytesToHex(ConstantDefine.VA_CER));
            }
        } else {
            passwordEd.setPublicKeyType(HexCodec
                    .bytesToHex(ConstantDefine.VA_CER));
        }

        passwordEd.requestFocus();
        // Requests focus again on every touch and returns false, so the event still reaches the
        // field's own handling.
        passwordEd.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == btnPosDialogOK) {

            // 非空判断
            if (Common.isNullOrEmpty(passwordEd.getText().toString())) {
                showToast("输入不能为空!");
            } else if (!Common.isNullOrEmpty(inputType)
                    && (inputType.equals("0") && (passwordEd.getText()
                    .toString().length() < 6) || (inputType
                    .equals("1") && passwordEd.getText().toString().length() < 3))) {
                showToast("输入长度错误!");
            } else {
                // Encryption happens only after the timestamp arrives, in iUpdateDataGetTimeStamp.
                getTimeStamp();
            }

        } else if (v == btnPosDialogCancel) {

            // The cancel button reports code 1111 with the cancel text. A dialog cancel, by
            // contrast, returns no data.
            dialogPOSPassport.dismiss();
            finishWithData("", "1111", getResources().getString(R.string.encrypt_input_dialog_cancle));
        }
    }

    @Override
    public void onDestroy() {
        SecureEditTextHelper.resetEditText(passwordEd);
        super.onDestroy();
    }

    public void getTimeStamp() {
        IGetCommonInfo commonInfo = new TimestampRequest();
        // Runs the timestamp request; the raw response bytes reach iCallBackGetTimeStamp, which
        // hands them to handleResponse together with iUpdateDataGetTimeStamp.
        new CommonInfoTask(this, false, true, iCallBackGetTimeStamp).execute(commonInfo);
    }

    ICallBack iCallBackGetTimeStamp = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            handleResponse(data, iUpdateDataGetTimeStamp);
        }
    };
    IUpdateData iUpdateDataGetTimeStamp = new IUpdateData() {
        @Override
        public void updateUi(Object returnObject) {
            ByteBuffer responseBuf = (ByteBuffer) returnObject;
            // The payload is the length-prefixed field read from the buffer and decoded as UTF-8.
            // Every Java platform supports UTF-8, so the catch below is not expected to run.
            byte[] responseData = com.welbera.chinaums.common.buffer.ByteUtils.readLengthPrefixed(responseBuf);

            String response = null;
            try {
                response = new String(responseData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            ResponseGetTimeStamp responseGetTimeStamp = UserResponseParser.parseTimeStamp(response);
            timeStamp = responseGetTimeStamp.timestamp;

            // The factor must be set before encrypt below. The account number is used for an empty
            // value or "1", the card number for "2" with a card, and in other cases no factor is
            // set here.
            if (Common.isNullOrEmpty(encryptType)
                    || (encryptType.equals("1"))) {
                passwordEd.setEncryptFactor(userVAId); // 因子1 AccountId
            } else if ((!Common.isNullOrEmpty(encryptType))
                    && (encryptType.equals("2") && !Common.isNullOrEmpty(cardNo))) {
                passwordEd.setEncryptFactor(cardNo); // 因子2
            }

            password = passwordEd.encrypt(timeStamp);
            if(!Common.isNullOrEmpty(password)){
                finishWithData(password,"0000",getResources().getString(R.string.encrypt_input_dialog_success));
            }else{
                finishWithData("","2222",getResources().getString(R.string.encrypt_input_dialog_fail));
            }
        }

        @Override
        public void handleErrorData(String errorCode) {
            // Request failures report code 9999 and pass the error code string itself as the
            // message.
            finishWithData("","9999",errorCode);
        }
    };

    /**
     * Always sets RESULT_OK, so callers must read respCode rather than the result code to tell
     * success from cancel or failure.
     */
    final void finishWithData(String encryptInfo,String respCode, String respMsg){
        Bundle bundle = new Bundle();
        bundle.putString("encryptInfo",encryptInfo);
        bundle.putString("respCode",respCode);
        bundle.putString("respMsg",respMsg);
        Intent it = new Intent();
        it.putExtras(bundle);
        setResult(RESULT_OK,it);
        finish();
    }

}
