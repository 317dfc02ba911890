/*
 * Shows the user's QR code in a dialog, which is the whole visible UI because no content view is
 * set. onCreate builds and fills the dialog first, then loads the code. The QR URL is reused from
 * PreferenceStore when the cached entry contains the current UserInfo.SSID. Otherwise a JSON
 * request is built, its CryptoFacade encoding is kept in qrCode, and a QrSignatureRequest is run
 * through InfoTask with the response callback. buildQrUrl reads qrCode, so it depends on
 * requestQrCode having run in this instance. Cancelling the dialog finishes the activity.
 */
package com.lanberix.chinaums;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanberix.chinaums.crypto.CryptoFacade;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.user.request.QrSignatureRequest;

import de.akquinet.android.androlog.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoMyQRCode extends BasicActivity implements DialogInterface.OnCancelListener {
    /**
     * Receives the InfoTask result for the signature request started in requestQrCode.
     */
    ICallBack callback = new AccountQrResponseCallback(this);
    private LinearLayout qrContainer;
    /**
     * Holds the CryptoFacade encoding of the UTF-8 request JSON. It is null on the cached path,
     * where no request is made.
     */
    private String qrCode;
    private Dialog qrDialog;
    private TextView statusText;
    private TextView maskedIdText;
    private ImageView qrImage;
    private TextView nameText;
    IUpdateData updateCallback = new AccountQrCodeUpdate(this);

    /**
     * Appends the values as they are after the fixed base and parameter names. For example, qrCode
     * "abc" and signature "xyz" end in "ums_qrcode=abc&ums_qrcode_sign=xyz".
     */
    final String buildQrUrl(String signature) {
        StringBuffer url = new StringBuffer();
        url.append("https://mpos.payservice.example/PayWeb/barCode?").append("ums_qrcode=").append(qrCode).append("&").append("ums_qrcode_sign=").append(signature);
        return url.toString();
    }

    private void showQrDialog() {
        String name = "";
        String status = "";
        String id = "";
        // The dialog and its views are built once and reused. Later calls only show it again and
        // refresh the texts.
        if (this.qrDialog == null) {
            this.qrDialog = new Dialog(this, R.style.TransparentActionStyle);
            this.qrDialog.setContentView(R.layout.dialog_mycode);
            this.qrDialog.setCanceledOnTouchOutside(true);
            this.qrDialog.setOnCancelListener(this);
            this.qrContainer = (LinearLayout) this.qrDialog.findViewById(R.id.ll_qrcode_part);
            this.nameText = (TextView) this.qrDialog.findViewById(R.id.txt_name);
            this.statusText = (TextView) this.qrDialog.findViewById(R.id.txt_authenticate);
            this.maskedIdText = (TextView) this.qrDialog.findViewById(R.id.txt_id_number);
            this.qrImage = (ImageView) this.qrDialog.findViewById(R.id.iv_qr_code);
        }
        this.qrDialog.show();
        // Name and mobile are set only when present; otherwise the layout's own text stays. The
        // status text is always set.
        if (!TextUtils.isEmpty(UserInfo.REALNAME)) {
            name = UserInfo.REALNAME;
            this.nameText.setText(name);
        }
        status = "\u5df2\u5b9e\u540d\u8ba4\u8bc1";
        this.statusText.setText(status);
        if (!TextUtils.isEmpty(UserInfo.MOBILE)) {
            id = Common.changePhoneNumber(UserInfo.MOBILE);
            this.maskedIdText.setText(id);
        }
        this.qrContainer.setOnClickListener(new AccountInfoQRCodeCloseListener(this));
    }

    final void showQrCode(String qrUrl, boolean needCache) {
        // The QR side is two thirds of the display width, using integer division. A 1080 px wide
        // display gives 720.
        Bitmap bits = Common.createQrCode(qrUrl, (getWindowManager().getDefaultDisplay().getWidth() * 2) / 3);
        if (bits != null) {
            this.qrImage.setImageBitmap(bits);
            // Only a freshly fetched URL is stored. The cached path passes false, so it does not
            // rewrite its own entry.
            if (needCache) {
                // cached as "<ticket>@<url>" so a new session invalidates it
                String cacheUrl = new StringBuilder(String.valueOf(UserInfo.SSID)).append("@").append(qrUrl).toString();
                PreferenceStore.getInstance().setQrCodeUrl(this, cacheUrl);
                return;
            }
            return;
        }
        // A null bitmap shows the toast, and nothing is cached.
        showToast("获取我的二维码信息失败");
    }

    private void loadQrCode() {
        String cached = PreferenceStore.getInstance().getQrCodeUrl(this);
        // The cache is used only when the stored text contains the current SSID anywhere in it,
        // because contains is a substring test. Otherwise a new signature request is made.
        if (TextUtils.isEmpty(cached) || !cached.contains(UserInfo.SSID)) {
            requestQrCode();
            return;
        }
        // Cutting from the base URL to the end drops the "<SSID>@" prefix written by showQrCode.
        String url = cached.substring(cached.indexOf("https://mpos.payservice.example/PayWeb/barCode?"), cached.length());
        showQrCode(url, false);
    }

    private void requestQrCode() {
        QrSignatureRequest qrInit = new QrSignatureRequest();
        try {
            String plain = buildQrRequest();
            // The encoded form goes into the QR URL, while the plain JSON is sent as signData. If
            // the encoding fails, neither is set, but the task still runs.
            this.qrCode = CryptoFacade.encodeString(plain.getBytes("UTF-8"));
            qrInit.signData = plain;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new InfoTask(this, true, this.callback, true).execute(new IGetInfo[]{qrInit});
    }

    /**
     * Produces
     * {"type":"02","application":"7","channel":"","content":{"qrcode_inUserCode":<USER_NAME>}}. On
     * a JSONException, whatever was put so far is returned.
     */
    private String buildQrRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "02");
            json.put("application", "7");
            json.put("channel", "");
            JSONObject content = new JSONObject();
            content.put("qrcode_inUserCode", UserInfo.USER_NAME);
            json.put("content", content);
        } catch (JSONException e) {
            Log.e("JSONException:" + e.getMessage());
        }
        return json.toString();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must exist first, because the cached path in loadQrCode draws straight into
        // qrImage.
        showQrDialog();
        loadQrCode();
    }
}
