/*
 * Runs an offline balance inquiry on an IC card through the shared card-reader driver and prints
 * each step to a shared log view. The order button runs ElectricOrderTask and the pay button runs
 * the reader flow. The reader flow needs a non-empty orderTime, which nothing in this class sets
 * except checkCard's own reformatting. pay either opens the device picker or goes straight to
 * checkCard. The balance comes back through onReturnOfflineInquiry. The driver's delegate points
 * at this activity only between onResume and onPause.
 */
package com.chinaums.umsswipe.demo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ScrollView;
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
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

public class ICElectricBalanceInqueryActivity extends BaseActivity {

    /**
     * Set in checkCard from the reformatted orderTime and passed to the driver as several of
     * checkCard's arguments.
     */
    private String authRandomNum = "";
    private int amount = 0;
    private String deviceId = "";
    private String authData = "";
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private Button bookorder;
    private Button pay;
    private Button testReset;
    private Boolean isTestReversal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_ic_electric_balance_query);
        // UiHelper keeps the log view in a static field, so whichever activity was created last
        // receives every appendLog call.
        UiHelper.logView = (TextView) findViewById(IdResources.txtOutput);
        bookorder = (Button) findViewById(IdResources.bookorder);
        bookorder.setOnClickListener(new ElectricBookOrderListener(this));
        pay = (Button) findViewById(IdResources.pay);
        pay.setOnClickListener(new ElectricPayListener(this));
        testReset = (Button) findViewById(IdResources.testReset);
        testReset.setOnClickListener(new ElectricResetListener(this));
        UiHelper.logScroll = (ScrollView) findViewById(IdResources.scrollView);
    }

    public void bookOrder(){
        new ElectricOrderTask(this).execute();
    }

    String customerId = "000060019816";
    String billsMID = "001584056912078";
    String billsTID = "20780003";
    String orderId = "622014042426655860";
    /**
     * Stays empty until an order is booked; while empty, checkCard only logs a prompt and does
     * nothing else.
     */
    String orderTime = "";

    @SuppressLint("SimpleDateFormat")
    private void checkCard() {
        if (UiHelper.isEmptyOrNull(orderTime)) {
            UiHelper.appendLog("认证随机数为空，请先下单~");
        } else {
            // 将时间转换成定义格式
            try {
                // Reparses the order time and reformats it as 14 digits plus a literal "00", for
                // example "2014-04-24 15:30:05" becomes "2014042415303000".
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
            UiHelper.appendLog("authRandomNum#" + authRandomNum);
            UiHelper.appendLog("PbocOption#OFFLINE_INQUIRY_BALANCE");
            // The first 12 characters ("201404241530" in the example) go as a separate argument,
            // so authRandomNum must be at least 12 characters long. The amount field is 0 here.
            SwipeApplication.getDriver().checkCard(orderId, authRandomNum.substring(0,12), authRandomNum, UMSSwipeBasic.PbocOption.OFFLINE_INQUIRY_BALANCE,
                    UMSSwipeBasic.TransactionType.GOODS, amount, authRandomNum,"");
        }
    }

    final void pay() {
        // The cast is needed because isDevicePresent is called on the UMSSwipeICC view of the
        // driver.
        final UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
        // The delegate is registered before the presence check so that connection callbacks
        // triggered by the picker also reach this activity.
        SwipeApplication.getDriver().setUMSSwipeDelegate(this);

        if (driver.isDevicePresent() == false) {
            // Without a connected device the picker is shown; its result is handled in
            // onActivityResult, which starts the Bluetooth connection.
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
        // Ignores other request codes and a cancelled picker; on RESULT_OK the picker's extras are
        // read without a null check.
        if (requestCode != REQUEST_CONNECT_DEVICE || resultCode != RESULT_OK) {
            return;
        }
        String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
        String ble_name = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
        SwipeApplication.getDriver().startBluetooth(ble_name, address);
        UiHelper.appendLog("Connecting to device#" + ble_name);
    }

    @Override
    public void onError(UMSSwipeBasic.ErrorCode errorCode, String errorMessage) {
        UiHelper.appendLog("onError#" + errorMessage + "(" + errorCode + ")");

        super.onError(errorCode, errorMessage);
    }

    @Override
    protected void onPause() {
        // While paused, driver callbacks go to an adaptor instead of this activity; onResume
        // restores this activity.
        SwipeApplication.getDriver().setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
        super.onPause();
    }

    @Override
    protected void onResume() {
        SwipeApplication.getDriver().setUMSSwipeDelegate(this);
        super.onResume();
    }

    @Override
    public void onReturnOfflineInquiry(Hashtable<String, Object> result) {
        // Hashtable iteration order is not defined, so log lines can appear in any order. Every
        // value is cast to String, so a value of another type throws ClassCastException.
        Iterator<String> it = result.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = (String) result.get(key);
            UiHelper.appendLog(key + "--->" + value);
        }
    }
}
