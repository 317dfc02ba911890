/*
 * Demo screen that drives a card-swipe controller taken from SwipeApplication. It offers the
 * reader types in a spinner and wires each button to a listener that issues a controller command.
 * Results come back through the SwipeCallback methods, which print to outputView. Buttons can be
 * enabled only while the controller reports the device ready, so most result callbacks re-enable
 * them once an operation ends. The activity registers itself as the controller listener in
 * onResume and swaps in a DefaultSwipeListener in onPause, so callbacks do not reach it while it
 * is paused.
 */
package com.chinaums.umsswipe.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.umsswipe.IdResources;
import com.lanberix.chinaums.R;
import com.chinaums.umsswipe.api.CardType;
import com.chinaums.umsswipe.api.ErrorType;
import com.chinaums.umsswipe.api.PinPadType;
import com.chinaums.umsswipe.api.SwipeCallback;
import com.chinaums.umsswipe.impl.DefaultSwipeListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class MainActivity extends Activity implements SwipeCallback
{
    /**
     * All of these buttons share one enabled state, which is set together through
     * setButtonsEnabled.
     */
    private Button swipeButton, checkButton, powerOnButton, powerOffButton,
            sendApduButton, deviceInfoButton, ksnInfoButton, deviceAuthButton,
            resetButton, isDevicePresentButton, getApiVersionButton, requestPinButton;
    TextView outputView;
    private Spinner deviceSpinner;
    List<DeviceType> devices;
    EditText apduInput;

    /**
     * The device list is built in the constructor so it already exists when onCreate builds the
     * spinner adapter. Each entry carries a code that is passed to SwipeApplication.selectDevice,
     * and the first entry is the default.
     */
    public MainActivity()
    {
        devices = new ArrayList<DeviceType>();
        // 这里是支持的所有设备
        devices.add(new DeviceType(this, 4, "新大陆二代"));
        devices.add(new DeviceType(this, 2, "新大陆一代"));
        devices.add(new DeviceType(this, 1, "信雅达"));
        devices.add(new DeviceType(this, 0, "盒子支付"));
        devices.add(new DeviceType(this, 3, "智嘉"));
    }

    /**
     * Writes one "key: value" line per entry, so a map holding a=1 yields "a: 1\n" and an empty
     * map yields an empty string. Lines follow Hashtable iteration order, not insertion order.
     */
    private String formatMap(Hashtable<String, String> map)
    {
        StringBuffer buffer = new StringBuffer();
        Set<String> keys = map.keySet();
        for (String key : keys)
        {
            buffer.append(key);
            buffer.append(": ");
            buffer.append(map.get(key));
            buffer.append("\n");
        }
        return buffer.toString();
    }

    private void setButtonsEnabled(boolean on)
    {
        // Readiness is ANDed in, so a call with true still disables every button while the
        // controller reports the device as not ready.
        on &= SwipeApplication.getController().isDeviceReady();
        swipeButton.setEnabled(on);
        checkButton.setEnabled(on);
        powerOffButton.setEnabled(on);
        powerOnButton.setEnabled(on);
        sendApduButton.setEnabled(on);
        deviceInfoButton.setEnabled(on);
        ksnInfoButton.setEnabled(on);
        deviceAuthButton.setEnabled(on);
        resetButton.setEnabled(on);
        isDevicePresentButton.setEnabled(on);
        getApiVersionButton.setEnabled(on);
        requestPinButton.setEnabled(on);
    }

    @Override
    public void showSwipePrompt()
    {
        outputView.setText("请刷卡或插入IC卡");
    }

    @Override
    public void showOpenFailed()
    {
        outputView.setText("无法打开设备");
        // Passing true here enables the buttons only if the controller nevertheless reports the
        // device ready.
        setButtonsEnabled(true);
    }

    @Override
    public void showDeviceInserted()
    {
        outputView.setText("设备已插入");
        setButtonsEnabled(true);
    }

    @Override
    public void showDeviceRemoved()
    {
        // Buttons are disabled as soon as removal is reported.
        setButtonsEnabled(false);
        outputView.setText("设备已拔出");
    }

    @Override
    public void showPoweredOff()
    {
        outputView.setText("已下电");
    }

    String getAuthUrl()
    {
        return "http://203.0.113.10:6448/console-webapp/services/auth/authDevice";
    }

    @Override
    public void onCardRead(CardType cardType, Hashtable<String, String> content)
    {
        // Chooses the output by card type; any other value, including null, falls through to the
        // failure message.
        if (cardType == CardType.OLD_DEVICE)
        {
            outputView.setText("一代设备，磁条卡\n" + formatMap(content));
        } else if (cardType == CardType.MCR)
        {
            // For a magnetic-stripe read the track is not shown directly. The encrypted track,
            // device id and KSN go to DecryptTrackTask, which finishes after this method returns,
            // while the buttons are re-enabled at once.
            String encTrack2Ex = content.get("encTrack2Ex");
            String deviceId = content.get("deviceId");
            String trackKsn = content.get("trackKsn");
            outputView.setText("磁道解密中.....");
            new DecryptTrackTask(this, encTrack2Ex, deviceId, trackKsn, content).execute();
        } else if (cardType == CardType.ICC)
        {
            outputView.setText("IC卡\n" + formatMap(content));
        } else
        {
            outputView.setText("刷卡失败");
        }
        setButtonsEnabled(true);
    }

    @Override
    public void onError(ErrorType errorType, String errorMessage)
    {
        // The error type's text and the message are joined with no separator.
        outputView.setText(errorType + errorMessage);
        setButtonsEnabled(true);
    }

    @Override
    public void onPinResult(PinPadType pinpadType, String pinKsn, String pinBlock)
    {
        if (pinpadType == PinPadType.UNSUPPORTED)
            outputView.setText("不支持密码键盘");
        else
            outputView.setText("pinKsn:" + pinKsn + "\nPIN:" + pinBlock);
        setButtonsEnabled(true);
    }

    @Override
    public void onDeviceAuthRequest(String prompt, String deviceId)
    {
        // 收到盒子设备的认证请求
        outputView.setText("盒子认证中.....");
        try
        {
            // Builds the auth request body from the device id, the device's prompt as
            // cryptMessage, and a fixed authRandom. DeviceAuthTask sends it asynchronously.
            JSONObject request = new JSONObject();
            request.put("deviceId", deviceId);
            request.put("cryptMessage", prompt);
            request.put("authRandom", "0102030405060708");
            String body = request.toString();
            new DeviceAuthTask(this, body).execute();
        } catch (Exception e)
        {
            // A failure while building the JSON shows the failure text, and the buttons are still
            // re-enabled below.
            e.printStackTrace();
            outputView.setText("认证失败");
        }
        setButtonsEnabled(true);
    }

    @Override
    public void showDeviceInfo(Hashtable<String, String> deviceInfo)
    {
        outputView.setText("设备信息\n" + formatMap(deviceInfo));
        setButtonsEnabled(true);
    }

    @Override
    public void onOperationResult(boolean isSuccess, String tag, int globalStatus)
    {
        // The status argument is ignored, and this callback, like onPowerOn and onPowerOff, leaves
        // the button state unchanged.
        StringBuffer buffer = new StringBuffer();
        buffer.append(isSuccess ? "操作成功" : "操作失败");
        buffer.append("\n");
        buffer.append(tag);
        outputView.setText(buffer.toString());
    }

    @Override
    public void onPowerOn(boolean isSuccess, String atr, String downgrade, int globalStatus)
    {
        outputView.setText("已上电");
    }

    @Override
    public void onDeviceReady(boolean isReady)
    {
        // Called with true whatever isReady is; the real state comes from the controller's own
        // readiness check inside setButtonsEnabled.
        setButtonsEnabled(true);
        if (isReady)
            outputView.setText("设备正常");
        else
            outputView.setText("无法使用设备");
    }

    @Override
    public void showToast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showKsnInfo(Hashtable<String, String> keysInfo)
    {
        outputView.setText("KSN\n" + formatMap(keysInfo));
        setButtonsEnabled(true);
    }

    @Override
    public void onPowerOff(boolean isSuccess) {
        outputView.setText("已下电");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById lookup; otherwise the lookups return
        // null.
        setContentView(R.layout.activity_main);
        // 初始化类
        SwipeApplication.init(this);
        // Most views are found through IdResources ids, while the swipe button and the spinner use
        // R.id.
        outputView = (TextView) findViewById(IdResources.output);
        swipeButton = (Button) findViewById(R.id.swipe);
        checkButton = (Button) findViewById(IdResources.check);
        powerOnButton = (Button) findViewById(IdResources.powerOn);
        powerOffButton = (Button) findViewById(IdResources.powerOff);
        sendApduButton = (Button) findViewById(IdResources.sendApdu);
        deviceInfoButton = (Button) findViewById(IdResources.deviceInfo);
        ksnInfoButton = (Button) findViewById(IdResources.ksnInfo);
        deviceAuthButton = (Button) findViewById(IdResources.deviceAuth);
        resetButton = (Button) findViewById(IdResources.resetUMSSwipe);
        isDevicePresentButton = (Button) findViewById(IdResources.isDevicePresent);
        getApiVersionButton = (Button) findViewById(IdResources.getApiVersion);
        requestPinButton = (Button) findViewById(IdResources.requestPIN);
        apduInput = (EditText) findViewById(IdResources.apdu);
        deviceSpinner = (Spinner) findViewById(R.id.sp_device);
        // 设备选择框
        ArrayAdapter<DeviceType> deviceAdapter = new ArrayAdapter<DeviceType>(this,
                android.R.layout.simple_spinner_item, devices);
        deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deviceSpinner.setAdapter(deviceAdapter);
        deviceSpinner.setOnItemSelectedListener(new DeviceSpinnerListener(this));
        // 设备控制按钮的监听
        swipeButton.setOnClickListener(new SwipeClickListener(this));
        checkButton.setOnClickListener(new CheckClickListener(this));
        powerOnButton.setOnClickListener(new PowerOnClickListener(this));
        powerOffButton.setOnClickListener(new PowerOffClickListener(this));
        sendApduButton.setOnClickListener(new SendApduClickListener(this));
        deviceInfoButton.setOnClickListener(new DeviceInfoClickListener(this));
        ksnInfoButton.setOnClickListener(new KsnInfoClickListener(this));
        deviceAuthButton.setOnClickListener(new DeviceAuthClickListener(this));
        resetButton.setOnClickListener(new ResetClickListener(this));
        isDevicePresentButton.setOnClickListener(new PresentClickListener(this));
        getApiVersionButton.setOnClickListener(new ApiVersionClickListener(this));
        requestPinButton.setOnClickListener(new PinRequestClickListener(this));
        // 设置默认设备，初始化了设备
        SwipeApplication.selectDevice(this, devices.get(0).code);
    }

    @Override
    protected void onPause()
    {
        // 取消回调
        SwipeApplication.getController().setListener(new DefaultSwipeListener());
        outputView.setText("已暂停");
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // 恢复回调
        SwipeApplication.getController().setListener(this);
        // The listener is restored before the buttons are refreshed to the controller's current
        // readiness.
        setButtonsEnabled(SwipeApplication.getController().isDeviceReady());
        super.onResume();
    }
}
