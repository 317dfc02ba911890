/*
 * View helpers: static haptic feedback, a 60-second button countdown, and clearing of registered
 * edit texts. setButton must run before startCount. startCount resets the count and runs
 * CountdownRunnable on a new thread, which messages CountdownHandler to update the button and
 * reschedule it each second.
 */
package com.welbera.chinaums.common.util;

import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * 界面工具类 <br>
 */
public class ViewUtil {

    /**
     * 启动系统的震动反馈 <br>
     */
    public static void performHapticFeedback(View view) {
        // FLAG_IGNORE_VIEW_SETTING gives the feedback even when the view has haptic feedback
        // turned off.
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
    }

    Button btn;

    int count = 60;
    String oldText;
    private EditText[] myText = new EditText[2];

    Runnable myThread = new CountdownRunnable(this);

    Handler myHandler = new CountdownHandler(this);

    public static void stopCount() {

    }

    /**
     * 清除所有编辑框中的文本 <br>
     */
    public void clearText() {
        if (myText != null) {
            for (int i = 0; i < myText.length; i++) {
                if (myText[i] != null) {
                    myText[i].setText("");

                }
            }
        }
    }

    public void setButton(Button btn) {
        this.btn = btn;
        oldText = btn.getText().toString();
    }

    public void setEditText(EditText[] myText) {
        this.myText = myText;
    }

    public void startCount() {
        count = 60;
        new Thread(myThread).start();
    }
}
