/*
 * Sends one request over the network off the main thread and passes the raw reply to a callback.
 * onPreExecute can show a loading indicator on the UI thread. doInBackground passes the first
 * request to RequestEncryptor and writes the resulting bytes through the NetManager socket.
 * onPostExecute hides the indicator and hands the reply bytes to the callback.
 */
package com.welbera.chinaums.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.manager.RequestEncryptor;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.util.Common;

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
            Common.showLoading(context);
        }
        super.onPreExecute();
    }

    /**
     * Only request[0] is sent; any further arguments are ignored.
     */
    protected byte[] requestData(IGetInfo... request)
    {
        byte[] data ;
            data = RequestEncryptor.buildLanberixRequest(request[0]);

        byte[] result = NetManager.getInstance().socketWriteSinodata(data);

        return result;
    }

    protected void handleResult(byte[] result)
    {
        super.onPostExecute(result);
        // Hidden only if it was shown in onPreExecute, which keeps the show and cancel calls
        // paired.
        if (showProgress)
        {
            Common.cancelLoading();
        }

        // A null callback is allowed; the result is then dropped.
        if (this.callback != null)
        {
            this.callback.handleData(result);
        }
    }

}
