/*
 * Sends one IGetInfo request off the UI thread and passes the raw response bytes to an ICallBack.
 * RequestEncryptor builds an encrypted or plain request and NetManager writes it with no timeout.
 * The loading dialog follows mIsShowDialog. Unlike CommonInfoTask, the request is sent even when
 * the callback is null.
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
 * 发包异步线程InfoTask
 * <br>实现获取发送数据<br>进行发送网络包<br>接收网络返回包<br>并且将返回结果回调到原类中。
 */
public class InfoTask extends AsyncTask<IGetInfo, String, byte[]> {
    private static final String TAG = "InfoTask";
    // 用于显示等待框的上下文
    private Context mContext;

    // 是否加密
    private boolean isEncrypt;
    private ICallBack callBack;
    private boolean mIsShowDialog;

    public InfoTask(Context context, boolean isEncrypt, ICallBack callBack, boolean isShowDialog) {
        this.mContext = context;
        this.callBack = callBack;
        this.isEncrypt = isEncrypt;
        this.mIsShowDialog = isShowDialog;
    }


    @Override
    protected void onPostExecute(byte[] result) {
        super.onPostExecute(result);

        // Cancels for a non-Activity context, or for an Activity that is not finishing.
        if (mIsShowDialog) {
            if (mContext != null) {

                // 增加对Activity是否被关闭的判断。
                if (!(mContext instanceof Activity) || (!((Activity) mContext).isFinishing()))
                    Common.cancelLoading();
            }
        }
        if (callBack != null) {
            // Result may be null and is passed on as is.
            callBack.handleData(result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        de.akquinet.android.androlog.Log.d(TAG, "context=" + mContext);

        if (mIsShowDialog) {
            // Opens whenever mIsShowDialog is set, with or without a callback.
            Common.showLoading(mContext);
        }
    }

    @Override
    protected byte[] doInBackground(IGetInfo... ge) {

        byte[] data;
        byte[] result;

        if (isEncrypt) {
            /**
             *  生成加密的数据格式
             */
            data = RequestEncryptor.buildEncryptedRequest(ge[0]);

        } else {
            data = RequestEncryptor.buildPlainRequest(ge[0]);
        }

        // 连接网络，获取结果
        result = NetManager.getInstance().socketWriteSinodata(data);
        return result;
    }
}
