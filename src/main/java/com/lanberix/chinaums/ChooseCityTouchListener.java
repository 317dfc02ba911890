package com.lanberix.chinaums;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lifting the finger on the city bar opens the city list; its choice comes back as request 0.
 */
final class ChooseCityTouchListener implements View.OnTouchListener {
    final ActivityManager activity;

    ChooseCityTouchListener(ActivityManager activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.startActivityForResult(new Intent(activity, CityListActivity.class), 0);
        }
        return true;
    }
}
