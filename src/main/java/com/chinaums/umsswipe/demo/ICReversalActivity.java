/*
 * Runs online IC card transactions: pay, inquiry or cancel, chosen in a spinner. The user books an
 * order with CreateOrderTask, then presses pay. Pay either opens the device picker or calls
 * checkCard; after a Bluetooth connection, onDeviceConnected calls checkCard as well. Driver
 * callbacks then carry the work forward. onReturnCheckCardResult records deviceId and authData,
 * and for a magnetic card it starts ReversalDecryptTask. onRequestOnlineProcess builds a request
 * with getJson and sends it with OnlinePayTask. onReturnTransactionResult posts
 * TransactionResultNotifyTask when script, reversal or TC data came back. orderTime,
 * authRandomNum, deviceId, authData and pbocOption are the state these steps share.
 */
package com.chinaums.umsswipe.demo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.chinaums.umsswipe.IdResources;
import com.chinaums.umsswipe.LayoutResources;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.demo.bluetooth.DeviceListActivity;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;
import com.chinaums.umsswipe.log.UiHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app 端接入流程
 * 把onReturn各种回调函数添加自己的处理逻辑
 */
public class ICReversalActivity extends BaseActivity {
    String authRandomNum = "";
    /**
     * Sent to the reader and written into the request only for ONLINE_PAY; inquiry and cancel use
     * 0 on the reader and omit it from the request.
     */
    private int amount = 1;
    /**
     * This field and authData are filled by onReturnCheckCardResult and later read by getJson, so
     * a card read must come before the online request.
     */
    private String deviceId = "";
    private String authData = "";
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private Button bookorder;
    private Button pay;
    private Button confirmTransaction;
    private Button testReset;
    Boolean isTestReversal = false;
    private Spinner sp_pbocOption;
    /**
     * List order sets the spinner positions: 0 is pay, 1 is inquiry, 2 is cancel.
     */
    List<UMSSwipeBasic.PbocOption> pbocOptionList = new ArrayList<UMSSwipeBasic.PbocOption>();
    /**
     * Read by both checkCard and getJson, so whatever value it holds when each runs decides both
     * the reader call and the request type.
     */
    UMSSwipeBasic.PbocOption pbocOption = UMSSwipeBasic.PbocOption.ONLINE_PAY;
    String customerId = "000060019816";
    String billsMID = "123456789111117";
    String billsTID = "00000001";
    String orderId = "622014042426655860";
    String orderTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_ic_reversal);
        UiHelper.logView = (TextView) findViewById(IdResources.txtOutput);
        bookorder = (Button) findViewById(IdResources.bookorder);
        bookorder.setOnClickListener(new ReversalBookOrderListener(this));
        pay = (Button) findViewById(IdResources.pay);
        pay.setOnClickListener(new ReversalPayListener(this));
        confirmTransaction = (Button) findViewById(IdResources.confirmTransaction);
        confirmTransaction.setOnClickListener(new ReversalConfirmListener(this));
        testReset = (Button) findViewById(IdResources.testReset);
        testReset.setOnClickListener(new ReversalResetClickListener(this));
        pbocOptionList.add(UMSSwipeBasic.PbocOption.ONLINE_PAY);
        pbocOptionList.add(UMSSwipeBasic.PbocOption.ONLINE_INQUIRY);
        pbocOptionList.add(UMSSwipeBasic.PbocOption.ONLINE_CANCEL);
        sp_pbocOption = (Spinner) findViewById(IdResources.sp_pbocOption);
        // The spinner shows each enum constant's toString value as its label.
        ArrayAdapter<UMSSwipeBasic.PbocOption> adapter = new ArrayAdapter<UMSSwipeBasic.PbocOption>(this, android.R.layout.simple_spinner_item, pbocOptionList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_pbocOption.setAdapter(adapter);
        sp_pbocOption.setOnItemSelectedListener(new PbocOptionSelectListener(this));
        UiHelper.logScroll = (ScrollView) findViewById(IdResources.scrollView);
    }

    /**
     * 下单
     */
    final void bookOrder() {
        new CreateOrderTask(this).execute();
    }

    /**
     * 只有在拿到下单时间的情况下 才可以进行支付的操作
     */
    @SuppressLint("SimpleDateFormat")
    private void checkCard() {
        // Payment is blocked until an order time exists; this check also runs when the call comes
        // from onDeviceConnected.
        if (UiHelper.isEmptyOrNull(orderTime)) {
            UiHelper.appendLog("认证随机数为空，请先下单~");
        } else {
            // 将时间转换成定义格式
            try {
                // Turns "yyyy-MM-dd HH:mm:ss" into 16 digits, for example "2014-04-24 15:30:05"
                // becomes "2014042415303000". On a parse failure the raw text is kept.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
                simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                final Date date = simpleDateFormat.parse(orderTime);
                simpleDateFormat.applyPattern("yyyyMMddHHmmss00");
                orderTime = simpleDateFormat.format(date);
                UiHelper.appendLog("转换时间成功！");
            } catch (ParseException e) {
                e.printStackTrace();
                UiHelper.appendLog("转换时间失败！");
            }
            authRandomNum = orderTime;
            UiHelper.appendLog("pbocOption#" + pbocOption);
            UiHelper.appendLog("authRandomNum#" + authRandomNum);
            // Pay sends the real amount. Inquiry and cancel send 0. Any other option makes no
            // reader call at all.
            if (pbocOption.equals(UMSSwipeBasic.PbocOption.ONLINE_PAY)) {
                SwipeApplication.getDriver().checkCard(orderId, authRandomNum.substring(0,12), authRandomNum, pbocOption,
                        UMSSwipeBasic.TransactionType.GOODS, amount, authRandomNum, "");
            } else if (pbocOption.equals(UMSSwipeBasic.PbocOption.ONLINE_INQUIRY) || pbocOption.equals(UMSSwipeBasic.PbocOption.ONLINE_CANCEL)) {

                // Uses the same 12-character prefix as the pay branch, so authRandomNum must be at
                // least 12 characters long here too.
                SwipeApplication.getDriver().checkCard(orderId, authRandomNum.substring(0,12), authRandomNum, pbocOption,
                        UMSSwipeBasic.TransactionType.GOODS, 0, authRandomNum, "");
            }
        }
    }



    /**
     * Builds the online request from fixed order fields, option-specific fields and the reader's
     * decodeData. With org.json, putting a null value removes the key, so entries missing from
     * decodeData are simply left out. Any exception is logged, and the object built so far is
     * returned.
     */
    private JSONObject getJson(Hashtable<String, String> decodeData, UMSSwipeBasic.PbocOption option) {
        JSONObject json = new JSONObject();
        try {
            json.put("customerId", customerId);
            json.put("saleType", "10");
            json.put("orderId", orderId);

            // Only pay and cancel carry the merchant and terminal ids. Pay also adds the amount as
            // text, for example amount 1 gives "1".
            if (option.equals(UMSSwipeBasic.PbocOption.ONLINE_PAY)) {
                json.put("billsMID", billsMID);
                json.put("billsTID", billsTID);
                json.put("msgType", "21000500");
                json.put("amount", "" + amount);
            } else if (option.equals(UMSSwipeBasic.PbocOption.ONLINE_INQUIRY)) {
                // Inquiry adds only its message type and no merchant or terminal ids.
                json.put("msgType", "21000507");
            } else if (option.equals(UMSSwipeBasic.PbocOption.ONLINE_CANCEL)) {
                json.put("billsMID", billsMID);
                json.put("billsTID", billsTID);
                json.put("msgType", "29902500");
            }
            // The keys on the right are the names the driver uses in decodeData; each value is
            // copied under the request's own field name.
            json.put("personIdData", decodeData.get("encPIN"));
            // deviceId and authData come from the last onReturnCheckCardResult, not from this
            // callback's decodeData.
            json.put("boxId", deviceId);
            json.put("authRandomNum", authRandomNum);
            json.put("authData", authData);
            json.put("icCardSn", decodeData.get("cardSeqNum"));
            json.put("icCardData", decodeData.get("icData"));
            json.put("pinKsn", decodeData.get("pinKsn"));
            json.put("trackKsn", decodeData.get("trackKsn"));
            json.put("icCardDataKsn", decodeData.get("pbocKsn"));
            json.put("track2DataKsn", decodeData.get("encTrack2Ex"));
            json.put("personIdDataKsn", decodeData.get("encPIN"));
        } catch (Exception e) {
            UiHelper.appendLog("JSONException#" + e);
        }
        return json;
    }

    final void pay() {
        final UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
        // The delegate is set before the presence check so that connection callbacks from the
        // picker path reach this activity.
        SwipeApplication.getDriver().setUMSSwipeDelegate(this);

        if (driver.isDevicePresent() == false) {
            startActivityForResult(new Intent(this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);

        } else {
            UiHelper.appendLog("蓝牙已连接~");
            UiHelper.appendLog("Device connected......");
            UiHelper.appendLog("checkCard......");
            checkCard();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early for other request codes or a cancelled picker; a successful result must
        // carry both extras.
        if (requestCode != REQUEST_CONNECT_DEVICE || resultCode != RESULT_OK) {
            return;
        }
        String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
        String ble_name = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
        // Once the connection is made, the driver calls onDeviceConnected, which goes on to
        // checkCard.
        SwipeApplication.getDriver().startBluetooth(ble_name, address);
        UiHelper.appendLog("Connecting to device#" + ble_name);
    }

    @Override
    public void onReturnPINResult(UMSSwipeBasic.PINResult pinResult, String pinKsn, String PIN) {
        UiHelper.appendLog("onReturnPINResult......");
        UiHelper.appendLog("PINResult#" + pinResult);
        UiHelper.appendLog("pinKsn#" + pinKsn);
        UiHelper.appendLog("PIN#" + PIN);
    }

    @Override
    public void onBatteryLow(UMSSwipeBasic.BatteryStatus batteryStatus) {
        UiHelper.appendLog("onBatterLow......");
    }

    @Override
    public void onError(UMSSwipeBasic.ErrorCode errorCode, String errorMessage) {
        // Only logs the error; unlike the balance-inquiry activity, it does not call the base
        // implementation.
        UiHelper.appendLog(errorMessage + "(" + errorCode + ")");
    }

    @Override
    public void onStartPboc() {
        UiHelper.appendLog("Start PBOC Process......");
    }

    @Override
    public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult checkCardResult, Hashtable<String, String> decodeData) {
        UiHelper.appendLog("checkCardResult#" + checkCardResult);
        UiHelper.appendTable(decodeData);

        // Both values are stored before branching, so the ICC path also leaves them ready for
        // getJson.
        deviceId = decodeData.get("deviceId");
        authData = decodeData.get("authData");

        // An older device reading a magnetic card only logs the data again; no further step
        // starts.
        if (checkCardResult == UMSSwipeBasic.CheckCardResult.OLD_DEVICE) {
            UiHelper.appendLog("一代设备，磁条卡");
            UiHelper.appendTable(decodeData);
        }
        else if(checkCardResult == UMSSwipeBasic.CheckCardResult.MCR){
            // 刷到磁条卡后，获取磁道信息解码
            String encTrack2 = decodeData.get("encTrack2Ex");
            // These locals read the same decodeData keys for the decrypt task.
            String deviceId = decodeData.get("deviceId");
            String trackKsn = decodeData.get("trackKsn");
            String authData = decodeData.get("authData");
            UiHelper.appendLog("磁道解密中.....");
            // Track decryption runs in a separate task using the encrypted track 2, the device id,
            // the track KSN and the auth data.
            new ReversalDecryptTask(this, encTrack2 ,deviceId ,trackKsn ,authData).execute();
        } else if (checkCardResult == UMSSwipeBasic.CheckCardResult.ICC) {
            // An IC card is only logged in this method.
            UiHelper.appendLog("IC卡");
        }else {
            // Any other check-card result is reported as a failed swipe.
            UiHelper.appendLog("刷卡失败");
            return;
        }
    }

    @Override
    public void onReturnApduResult(boolean arg0, String arg1, int arg2) {
        UiHelper.appendLog("Apdu是否成功#" + arg0);
        UiHelper.appendLog("Apdu#" + arg1);
    }

    @Override
    public void onPowerDown() {
    }

    @Override
    public void onDeviceConnected() {
        UiHelper.appendLog("Device connected......");
        UiHelper.appendLog("checkCard......");
        // The connect-then-read path runs the same orderTime guard, so connecting before booking
        // an order only logs the prompt.
        checkCard();
    }

    @Override
    public void onDeviceDisconnected() {
        UiHelper.appendLog("Device disconnected......");
    }

    @Override
    public void onDevicePlugged() {
        UiHelper.appendLog("Device plugged......");
    }

    @Override
    public void onDeviceUnplugged() {
        UiHelper.appendLog("Device unplugged......");
    }

    @Override
    public void onDisplayText(String arg0) {
        UiHelper.appendLog("Display# " + arg0);
    }

    @Override
    public void onNoDeviceDetected() {
        UiHelper.appendLog("onNoDeviceDetected......");
    }

    @Override
    public void onRequestSelectApplication(ArrayList<String> appList) {
        UiHelper.appendLog("applicationList# " + appList.toString());
    }

    @Override
    public void onRequestOnlineProcess(final Hashtable<String, String> decodeData) {
        UiHelper.appendLog("Request online process......");
        UiHelper.appendTable(decodeData);
        // 联机交易
        String ic_JSONORder = getJson(decodeData, pbocOption).toString();
        UiHelper.appendLog("联机交易报文#" + ic_JSONORder);
        new OnlinePayTask(this, ic_JSONORder).execute();
    }

    @Override
    public void onReturnTransactionResult(UMSSwipeBasic.TransactionResult transactionResult,
                                          Hashtable<String, String> decodeData) {
        UiHelper.appendLog("TransactionResult#" + transactionResult);
        UiHelper.appendTable(decodeData);
        // A result notification is sent only if at least one of scriptData, reversalData or tcData
        // is non-empty.
        if (UiHelper.isEmptyOrNull(decodeData.get("scriptData"))
                && UiHelper.isEmptyOrNull(decodeData.get("reversalData"))
                && UiHelper.isEmptyOrNull(decodeData.get("tcData"))) {
            UiHelper.appendLog("不需要脚本、冲正、TC上送......");
        } else {
            JSONObject json = new JSONObject();
            try {
                // The notification body holds only orderSource; the returned data fields appear
                // only in the log table.
                json.put("orderSource", "ANDROID");
            } catch (JSONException e) {
                UiHelper.appendLog("JSONException#" + e);
            }
            String scriptExecuteResult = json.toString();
            UiHelper.appendLog("交易结果报文#" + scriptExecuteResult);
            new TransactionResultNotifyTask(this, scriptExecuteResult).execute();
        }
    }

    @Override
    public void onWaitingForCard() {
        UiHelper.appendLog("onWaitForCard......");
    }

    /**
     * This callback and the other empty ones after it ignore their results.
     */
    @Override
    public void onReturnUpdateAIDResult(boolean arg0) {

    }

    @Override
    public void onReturnUpdateRIDResult(boolean arg0) {

    }

    @Override
    public void onReturnDeviceInfo(Hashtable<String, String> arg0) {
    }

    @Override
    public void onReturnKsn(Hashtable<String, String> arg0) {
    }

    @Override
    public void onReturnOfflineInquiry(Hashtable<String, Object> arg0) {

    }

    @Override
    public void onReturnPAN(String arg0) {
        UiHelper.appendLog("PAN#" + arg0);

    }

    @Override
    public void onReturnPowerOffIccResult(boolean arg0) {
        UiHelper.appendLog("下电是否成功#" + arg0);
    }

    @Override
    public void onReturnPowerOnIccResult(boolean arg0, String arg1, String arg2, int arg3) {
        // Only the success flag is logged; the other three arguments are not used.
        UiHelper.appendLog("上电是否成功#" + arg0);
    }

    @Override
    public void onReturnCheckDeviceResult(boolean b) {

    }

    @Override
    public void onReturnAuthenticateDeviceResult(String s, String s2) {

    }

    @Override
    public void onReturnPrintInfoResult(UMSSwipeBasic.PrintInfoResult printInfoResult) {

    }
}
