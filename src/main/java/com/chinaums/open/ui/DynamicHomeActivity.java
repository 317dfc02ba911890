/*
 * Shows the service-window screen: it sets the title bar text and places a ServeWindowFragment in
 * the fragment_home container under SERVEWINDOWS_TAG, so the fragment can be found with
 * findFragmentByTag.
 */
package com.chinaums.open.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.chinaums.open.ui.fragment.ServeWindowFragment;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.ui.BasicActivity;

public class DynamicHomeActivity extends BasicActivity{

    public static final String SERVEWINDOWS_TAG = "serveWindows_fragment";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_home);
        TextView title = (TextView) findViewById(R.id.uptl_title);
        title.setText("服务窗");
        initFragment();
    }

    private void initFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        ServeWindowFragment serveWindowFragment = new ServeWindowFragment();

        // replace swaps out whatever fragment the container already holds rather than stacking a
        // second one on top of it.
        fragmentTransaction.replace(R.id.fragment_home,serveWindowFragment,SERVEWINDOWS_TAG);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        // Set before calling super so that BasicActivity's onResume already sees it as false.
        isNeedTint = false;
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
