/*
 * Holds a countdown button's state: 60 seconds to start, the button and its label, two input
 * fields, and a tick runnable and handler that both refer back to this object.
 */
package com.welbera.chinaums.common.util;

import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

public class CountdownButton
{
  Button button;
  String buttonText;
  int secondsLeft = 60;

  private EditText[] input_texts = new EditText[2];

  Runnable tickRunnable = new CountdownTickRunnable(this);

  Handler handler = new CountdownHandler(this);
}
