/*
 * Sends one IGetCommonInfo request off the UI thread and hands the raw response bytes to an
 * ICallBack. doInBackground builds an encrypted or plain request through RequestEncryptor and
 * writes it with NetManager. The loading dialog opens in onPreExecute and closes in onPostExecute
 * before the callback runs.
 */
package com.welbera.chinaums.common.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.manager.RequestEncryptor;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.request.IGetCommonInfo;
import com.welbera.chinaums.common.util.Common;

public class CommonInfoTask extends AsyncTask<IGetCommonInfo, String, byte[]> {

    // 用于显示等待框的上下文
    private Context mContext;
    private boolean mShowLoading = true;
    /**
     * Zero, the default, selects the NetManager call that takes no timeout.
     */
    private int timeout = 0;

    // 是否加密
    boolean isEncrypt;

    private ICallBack callBack;

    public CommonInfoTask(Context context, boolean isEncrypt, int timeout, ICallBack callBack) {
        this.mContext = context;
        this.isEncrypt = isEncrypt;
        this.callBack = callBack;
        this.timeout = timeout;
    }

    public CommonInfoTask(Context context, boolean isEncrypt, ICallBack callBack) {
        this.mContext = context;
        this.isEncrypt = isEncrypt;
        this.callBack = callBack;
    }

    public CommonInfoTask(Context context, boolean isEncrypt, boolean showLoading, ICallBack callBack) {
        this.mContext = context;
        this.isEncrypt = isEncrypt;
        this.callBack = callBack;
        this.mShowLoading = showLoading;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (callBack != null) {
            // The dialog opens only when there is a callback, but onPostExecute cancels it
            // whenever mShowLoading is set.
            if (mShowLoading) {
                Common.showLoading(mContext);
            }
        }
    }

    @Override
    protected void onPostExecute(byte[] result) {
        super.onPostExecute(result);
        if (mShowLoading) {
            if (mContext != null) {
                // 增加对Activity是否被关闭的判断。
                if (!(mContext instanceof Activity) || (!((Activity) mContext).isFinishing())) {
                    Common.cancelLoading();
                }
            }
        }
        if (callBack != null) {

            // Result may be null when the request failed or was never sent.
            callBack.handleData(result);
        }
    }

    @Override
    protected byte[] doInBackground(IGetCommonInfo... mIGetInfo) {
        byte[] data = null;
        byte[] result = null;
        if (isEncrypt) {
            // Only the first argument passed to execute is sent.
            data = RequestEncryptor.buildEncryptedRequest(mIGetInfo[0]);
        } else {
            data = RequestEncryptor.buildPlainRequest(mIGetInfo[0]);
        }

        // Without a callback, no data is sent and null is returned.
        if (callBack != null) {
            if (timeout > 0) {
                result = NetManager.getInstance().socketWriteSinodata(data, timeout);
            } else {
                result = NetManager.getInstance().socketWriteSinodata(data);
            }
        }
        return result;
    }
}
