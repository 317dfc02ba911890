/*
 * Runs one request built by RequestEncryptor.buildLanberixRequest on a background thread. The raw
 * reply bytes go to an ICallBack without parsing, decryption or signature checks. When
 * isShowDialog is set, the loading view is shown before the request and hidden afterwards.
 */
package com.welbera.chinaums.common.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.manager.RequestEncryptor;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;

/**
 * Net request AsyncTask.
 *
 */
public class RsaInfoTask extends AsyncTask<IGetInfo, String, byte[]> {
    private Context mContext;
    private boolean isShowDialog; // whether to show the loading view
    private ICallBack callBack;


    /**
     * Constructor of the net request AsyncTask.
     *
     * @param isShowDialog whether show loading view.
     */
    public RsaInfoTask(Context context, ICallBack callBack, boolean isShowDialog) {
        super();
        mContext = context;
        this.isShowDialog = isShowDialog;
        this.callBack = callBack;
    }


    @Override
    protected byte[] doInBackground(IGetInfo... params) {
        // Only params[0] is used, and the request builder is fixed, unlike in NetTask.
        byte[] result = RequestEncryptor.buildLanberixRequest(params[0]);
        return NetManager.getInstance().socketWriteSinodata(result);
    }

    @Override
    protected void onPostExecute(byte[] result) {
        super.onPostExecute(result);
        if (isShowDialog && mContext != null
                && (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing())) {
            Common.cancelLoading();
        }
        if (callBack != null) {
            // The callback receives null when NetManager returned no reply. It is called even if
            // the Activity is finishing.
            callBack.handleData(result);
        }
    }

    @Override
    protected void onPreExecute() {
        if (isShowDialog)
            Common.showLoading(mContext);
        super.onPreExecute();

    }
}
