/*
 * Shows an About screen with a title, the app version, and tappable phone and website fields that
 * hand their text to system handlers. The version comes from ConfigInfo.versionDisplay and is
 * parsed from the config file only when that static value is still empty. The back button returns
 * through onBackPressed.
 */
package com.lanberix.chinaums;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.manager.ConfigManager;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ConfigXmlParser;

/**
 * 关于
 * 
 */
public class ActivityAboutUs extends BasicActivity implements View.OnClickListener {

    /** The tv title. */
    private TextView tvTitle;

    /** The tv version code. */
    private TextView tvVersionCode;
    private ImageView uptl_return;

    /**
     * Inits the view.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.uptl_title);
        tvVersionCode = (TextView) findViewById(R.id.cma_version_code);
        uptl_return = (ImageView) findViewById(R.id.uptl_return);
        // 标题
        tvTitle.setText("关于我们");

        // When the static version string is unset, the config file text is parsed through
        // ConfigXmlParser and ConfigInfo.versionDisplay is read again afterwards.
        if (!Common.isNullOrEmpty(ConfigInfo.versionDisplay)) {
            tvVersionCode.setText("版本号 ：" + ConfigInfo.versionDisplay);
        } else {
            ConfigXmlParser.parseConfig(Common.getText(this,
                    ConfigManager.getInstance().getConfigFile()));
            tvVersionCode.setText("版本号 ：" + ConfigInfo.versionDisplay);
        }

        uptl_return.setVisibility(View.VISIBLE);
        uptl_return.setOnClickListener(this);

        TextView phone = (TextView) findViewById(R.id.cma_service_telephone);
        phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView tvPhone = (TextView) v;
                // The number comes from the text shown in the view, so changing that text in the
                // layout changes what the tel: URI carries.
                String url = "tel:" + tvPhone.getText();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        TextView website = (TextView) findViewById(R.id.cma_web_site);
        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvWebsite = (TextView) v;
                Uri uri = Uri.parse("http://" + tvWebsite.getText().toString());

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == uptl_return) {
            onBackPressed();
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chinaums_more_about);
        initView();
    }
}
