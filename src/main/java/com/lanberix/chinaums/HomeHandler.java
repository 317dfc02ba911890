package com.lanberix.chinaums;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import cn.welbera.business.BusinessLoader;
import cn.welbera.util.DialogUtils;
import cn.welbera.util.UrlBuilder;

/**
 * Results of the launcher screen's loader and locator: list and ads loaded, download progress and
 * end, failures, location found or not, and the reasons a download may not start.
 */
final class HomeHandler extends Handler {
    final ActivityManager activity;

    HomeHandler(ActivityManager activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BusinessLoader.MSG_LIST:
                activity.dismissDialog();
                activity.businessItems = (ArrayList) msg.obj;
                activity.layoutItems(activity.businessItems, activity.cityCode);
                break;
            case BusinessLoader.MSG_ADS:
                activity.showAds((ArrayList) msg.obj);
                break;
            case BusinessLoader.MSG_PROGRESS:
                if (activity.progressText != null) {
                    activity.progressText.setText(msg.arg1 + "%");
                }
                break;
            case BusinessLoader.MSG_INSTALLED:
                endDownload();
                activity.layoutItems(activity.businessItems, activity.cityCode);
                break;
            case BusinessLoader.MSG_FAILED:
                activity.dismissDialog();
                endDownload();
                Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
            case 9006:
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                break;
            case 9010:
                String areaCode = msg.getData().getString("areaCode");
                HashMap location = (HashMap) msg.getData().getSerializable("AreaLocation");
                if (location != null && location.get("city") != null) {
                    ActivityManager.currentCity = String.valueOf(location.get("city"));
                    activity.locationText.setText(ActivityManager.currentCity);
                }
                if (TextUtils.isEmpty(areaCode)) {
                    activity.loadBusinessList();
                } else {
                    activity.cityCode = areaCode;
                    ActivityManager.progressDialog = DialogUtils.createProgressDialog(activity, "下载业务列表中，请稍候");
                    ActivityManager.progressDialog.show();
                    activity.url = UrlBuilder.build("01", areaCode, "");
                    ActivityManager.loader.request(activity, activity.url, 0);
                }
                break;
            case 9011:
                activity.loadBusinessList();
                break;
            case 9016:
                Toast.makeText(activity, "存储卡不可用，无法下载业务", Toast.LENGTH_SHORT).show();
                break;
            case 9017:
                Toast.makeText(activity, "当前网络不允许下载，请连接WLAN后重试", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void endDownload() {
        ActivityManager.downloading = false;
        ActivityManager.clicking = false;
        if (activity.progressText != null) {
            activity.progressText.setVisibility(View.GONE);
        }
    }
}
