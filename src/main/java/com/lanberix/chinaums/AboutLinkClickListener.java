package com.lanberix.chinaums;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

class AboutLinkClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutLinkClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String str = "http://" + ((TextView) v).getText().toString();
        Uri uri = Uri.parse(str);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
    }

}
