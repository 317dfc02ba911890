/*
 * Screen for editing a share message and sending it as text. Its message comes from the intent's
 * "message" extra or a shared static default, and it is prefilled into the input. On send, the
 * edited text is stored back into that static field, handed to the share client, and the screen
 * closes; the back control just navigates back.
 */
package com.lanberix.chinaums.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.lanberix.chinaums.R;

public class WeiboEdtMsg extends Activity implements View.OnClickListener {

    /**
     * The edit text input the message
     */
    private EditText messageEdit;

    /**
     * The share button
     */
    private Button sendButton;

    /**
     * The head title
     */
    private TextView titleView;

    /**
     * The back button
     */
    private ImageView backButton;

    /**
     * Default message
     */
    private static String defaultMessage = "我正在使用手机全民付2代";

    /**
     * The share client
     */
    private ShareClient shareClient;

    /**
     * Initialize the page
     */
    private void initViews() {
        // 正文文本输入框
        messageEdit = (EditText) findViewById(R.id.et_send);
        // Prefills the input with the static message, which holds either this launch's extra or
        // the text sent last.
        messageEdit.setText(defaultMessage);
        // 标题
        titleView = (TextView) findViewById(R.id.title_name);
        // 返回按钮
        backButton = (ImageView) findViewById(R.id.goHome);
        // 分享按钮
        sendButton = (Button) findViewById(R.id.weibo_send_button);

        titleView.setText("分享");
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view with the stored back and send views; other
        // views are ignored.
        if (v == backButton) {
            onBackPressed();
        } else if (v == sendButton) {
            // The share client is obtained only at send time, from the image share handler for
            // this activity.
            shareClient = WeiboImageShareHandler.getInstance(this);
            // Storing the edited text in the static field makes it the prefilled text the next
            // time this screen opens without a message extra.
            defaultMessage = messageEdit.getText().toString();
            shareClient.shareText(defaultMessage);
            // The screen closes as soon as the text is handed to the share client, without waiting
            // for any share result.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_edt_msg);

        String message = getIntent().getStringExtra("message");
        // A null or empty extra keeps the current static message, so the input shows the previous
        // text or the built-in default.
        if (!Common.isNullOrEmpty(message)) {
            defaultMessage = message;
        }
        // Initialize the page
        initViews();
    }
}
