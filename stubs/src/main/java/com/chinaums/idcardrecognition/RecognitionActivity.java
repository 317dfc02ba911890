/*
 * Stand-in for the ID-card recognition (OCR) screen of the ID-card SDK (com.chinaums.idcardrecognition),
 * which is not available. The app only starts it with a plain intent; with no camera or OCR engine this
 * screen tells the user so and closes.
 */
package com.chinaums.idcardrecognition;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class RecognitionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "身份证识别不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
