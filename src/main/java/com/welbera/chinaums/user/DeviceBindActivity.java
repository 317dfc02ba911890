/*
 * Collects a name and ID number and sends a request to bind a device to the logged-in user.
 * onCreate fills in and locks the inputs, taking them from UserInfo when the user looks verified
 * and from intent extras otherwise, and it reads the device id from the intent. Tapping submit
 * hides the keyboard and calls submitBind. submitBind validates with toasts, checks login, and
 * runs a BoxBindRequest through CommonInfoTask with bindCallBack. finishWithState hands a state
 * code and the device id back to the caller and closes the screen.
 */
package com.welbera.chinaums.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UmsConstant;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.CommonInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.request.BoxBindRequest;
import com.lanberix.chinaums.R;

public class DeviceBindActivity extends BasicActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    private EditText idNoEdit, nameEdit;
    private Button submitButton;
    /**
     * idNo and realName are set by validateInput, and deviceId, cardType and certType are set by
     * onCreate. submitBind reads them to fill the request.
     */
    private String idNo, realName, deviceId, cardType, certType;


    public ICallBack bindCallBack = new DeviceBindResponseCallback(this);

    public IUpdateData bindUpdate = new DeviceBindDataListener(this);


    /**
     * Validation runs before the login check, so invalid input is reported by toast and no request
     * is built, whether or not the user is logged in.
     */
    public void submitBind() {
        if (validateInput(true)) {
            if (Common.checkLogin(this)) {
                BoxBindRequest request = new BoxBindRequest();
                request.Version = "1000";
                request.UserCode = UserInfo.USER_NAME;
                // deviceId comes from the "deviceId" intent extra read in onCreate, and it is null
                // if the caller did not supply it.
                request.BoxSid = deviceId;
                request.IDType = certType;
                request.IDNo = idNo;
                request.name = realName;
                request.transCode = UmsConstant.FunctionTagTable.BOX_BIND.getMsgType();
                request.CollChannel = "01";
                request.BussType = "01";
                // UserSource carries cardType, which onCreate sets to "001" in both branches.
                request.UserSource = cardType;
                CommonInfoTask task = new CommonInfoTask((BasicActivity) DeviceBindActivity.this, true, bindCallBack);
                task.execute(request);
            }
        }
    }

    /**
     * Always reports RESULT_OK, so the caller tells outcomes apart only by the "state" extra. For
     * example, the back button passes 2.
     */
    public void finishWithState(int state) {
        Intent intent = new Intent();
        intent.putExtra("state", state);
        intent.putExtra("deviceId", deviceId);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * 校验用户输入的身份证号与姓名
     *
     * @param show 是否Toast
     * @return 身份证号码与姓名都通过校验返回true
     */
    public boolean validateInput(boolean show) {
        // Uppercasing turns any lowercase letter in the ID into a capital, e.g. a trailing x
        // becomes X, before the checks and before the value is sent.
        idNo = idNoEdit.getText().toString().toUpperCase();
        realName = nameEdit.getText().toString();
        // Each failing check re-enables its field so the user can correct it. Only with show true
        // does a check return false. With show false the method falls through to true.
        if (TextUtils.isEmpty(realName)) {
            nameEdit.setEnabled(true);
            if (show) {
                showToast("姓名不能为空，请重新输入！");
                return false;
            }
        }
        if (TextUtils.isEmpty(idNo)) {
            idNoEdit.setEnabled(true);
            if (show) {
                showToast("身份证号码不能为空，请重新输入！");
                return false;
            }
        }
        // The certificate check applies only when certType is "01". Any non-empty result from
        // Common.veryfyCerID counts as invalid.
        if (!Common.isNullOrEmpty(certType) && "01".equals(certType) && !"".equals(Common.veryfyCerID(idNo))) {
            idNoEdit.setEnabled(true);
            if (show){
                showToast("不是有效的身份证号，请重新输入！");
                return false;
            }
        }
        // Accepts lengths from 10 to 30 inclusive. An 18-character ID passes, and a 9-character
        // one is rejected.
        if (idNo.length() < 10 || idNo.length() > 30) {
            idNoEdit.setEnabled(true);
            if (show) {
                showToast("身份证号码长度不对，请重新输入！");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Back does not just finish: it returns state 2 with the device id through
        // finishWithState.
        if (v == backButton) {
            finishWithState(2);
        } else if (v == submitButton) {
            //隐藏当前软键盘
            final InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard with the clicked button's window token before the request starts.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            submitBind();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_bind_activity);
        backButton = (ImageView) findViewById(R.id.img_btn_header);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.txt_header_title);
        idNoEdit = (EditText) findViewById(R.id.edt_id_no);
        nameEdit = (EditText) findViewById(R.id.edt_set_device_name);
        submitButton = (Button) findViewById(R.id.btn_bind_next);
        Intent bundle = getIntent();
        // In the first branch the fields are prefilled from UserInfo and each field is locked
        // when its value is present. In the other branch values come from intent extras, certType
        // is "01", and only the ID field is locked when prefilled.
        if ("03".equals(UserInfo.IDENTITYVALIDSTAT) || !Common.isNullOrEmpty(UserInfo.REALNAME)) {
                    LogUtil.log("我是实名用户");
                    if (TextUtils.isEmpty(UserInfo.REALNAME)) {
                        nameEdit.setEnabled(true);
                    } else {
                        nameEdit.setEnabled(false);
                    }
                    if (TextUtils.isEmpty(UserInfo.CERTNO)) {
                        idNoEdit.setEnabled(true);
                    } else {
                        idNoEdit.setEnabled(false);
                    }
                    idNoEdit.setText(UserInfo.CERTNO);
                    nameEdit.setText(UserInfo.REALNAME);
                    cardType = "001";
                    // certType from UserInfo decides whether validateInput runs the certificate
                    // check. Any value other than "01" skips it.
                    certType = UserInfo.CERTTYPE;
        } else {
            cardType = "001";
            certType = "01";
            idNoEdit.setText(bundle.getStringExtra("idNo"));
            nameEdit.setText(bundle.getStringExtra("name"));
            if (!TextUtils.isEmpty(bundle.getStringExtra("idNo"))) {
                idNoEdit.setEnabled(false);
            } else {
                idNoEdit.setEnabled(true);
            }
        }
        titleView.setText("设备绑定");
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Read after both branches, so it is set the same way whichever path prefilled the fields.
        // submitBind and finishWithState both use it.
        deviceId = bundle.getStringExtra("deviceId");
        // Called with show false so no toast appears. Its only effect here is to re-enable any
        // field that is empty or fails a check, which overrides the locking above.
        validateInput(false);

    }
}
