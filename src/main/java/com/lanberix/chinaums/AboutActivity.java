/*
 * Builds the about screen: a fixed title, a version label read from the shared static
 * ConfigInfo.versionDisplay, a back button and two text links. When the version is missing, the
 * config file named by ConfigManager is parsed first so that the static field gets filled before
 * it is read. onCreate must set the layout before initViews, because every view is looked up by
 * id.
 */
package com.lanberix.chinaums;

import android.os.Bundle;
import com.welbera.chinaums.common.util.ConfigXmlParser;
import com.welbera.chinaums.common.manager.ConfigManager;
import com.welbera.chinaums.common.cons.ConfigInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

public class AboutActivity extends BasicActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private TextView versionText;

    private void initViews() {
        this.titleText = (TextView) findViewById(R.id.txt_menu_title);
        this.versionText = (TextView) findViewById(R.id.version);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.titleText.setText("关于我们");
        if (!Common.isNullOrEmpty(ConfigInfo.versionDisplay)) {
            String version = ConfigInfo.versionDisplay;
            this.versionText.setText("\u7248\u672c\u53f7 \uff1a" + version);
        } else {
            // load the config from assets before showing the version
            ConfigXmlParser.parseConfig(Common.getText(this, ConfigManager.getInstance().getConfigFile()));
            String version = ConfigInfo.versionDisplay;
            this.versionText.setText("\u7248\u672c\u53f7 \uff1a" + version);
        }

        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_disclose)).setOnClickListener(new AboutLinkClickListener(this));
        ((TextView) findViewById(R.id.txt_feedback)).setOnClickListener(new AboutLinkClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // This listener is registered only on the back button. The two links get their own
        // AboutLinkClickListener instances.
        if (view == this.backButton) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        // This must come before initViews. findViewById returns null until the layout is set, and
        // the setText calls would then throw.
        setContentView(R.layout.activity_about);
        initViews();
    }
}
