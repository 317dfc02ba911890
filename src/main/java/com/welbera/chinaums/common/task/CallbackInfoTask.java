package com.welbera.chinaums.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.welbera.chinaums.common.buffer.SocketClient;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.database.RequestCrypto;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.CommonUtil;

public class CallbackInfoTask extends AsyncTask<IGetInfo, String, byte[]>
{

    private ICallBack		callback;

    private Context		context;
    private boolean		showProgress;

    public CallbackInfoTask(Context context, ICallBack backback, boolean showProgress)
    {
        this.context = context;
        this.showProgress = showProgress;
        this.callback = backback;
    }

    @Override
    protected byte[] doInBackground(IGetInfo... params)
    {
        return requestData(params);
    }

    @Override
    protected void onPostExecute(byte[] result)
    {
        handleResult(result);
    }

    @Override
    protected void onPreExecute()
    {
        if (showProgress)
        {
            CommonUtil.showDefaultLoading(context);
        }
        super.onPreExecute();
    }

    protected byte[] requestData(IGetInfo... request)
    {
        byte[] data ;
            data = RequestCrypto.encryptWithRsa(request[0]);

        byte[] result = SocketClient.getInstance().sendPacket(data);

        return result;
    }

    protected void handleResult(byte[] result)
    {
        super.onPostExecute(result);
        if (showProgress)
        {
            CommonUtil.dismissLoading();
        }

        if (this.callback != null)
        {
            this.callback.handleData(result);
        }
    }

}
