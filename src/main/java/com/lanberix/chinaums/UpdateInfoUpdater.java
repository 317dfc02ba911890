/*
 * Interprets the update-check response for UpdateManager and picks which update dialog, if any, to
 * show. The response buffer holds a length-prefixed UTF-8 string, which is parsed into updateInfo.
 * Its name field becomes downloadUrl. An https URL leads only to a toast, a disabled result to
 * dialog type 2, and an enabled one to type 1 or 3 depending on count. Error strings are forwarded
 * to showDialog3.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.ResponseParser;

import de.akquinet.android.androlog.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class UpdateInfoUpdater
    implements IUpdateData
{

    final UpdateManager updateManager;

    UpdateInfoUpdater(UpdateManager updateManager)
    {
        this.updateManager = updateManager;
    }

    @Override
    public void handleErrorData(String s)
    {
        updateManager.showDialog3(s);
    }

    @Override
    public void updateUi(Object obj)
    {
        // obj must be a ByteBuffer; any other type throws ClassCastException here, outside any
        // catch.
        byte data[] = ByteUtils.readLengthPrefixed((ByteBuffer)obj);
        try
        {
            // UTF-8 support is required of every Java platform, so this catch only logs.
            updateManager.updateInfo = ResponseParser.parseUpdateInfo(new String(data, "UTF-8"));
        }
        catch (UnsupportedEncodingException exception)
        {
            LogUtil.log("Exception =" + exception.getMessage());
        }
        updateManager.downloadUrl = updateManager.updateInfo.name;
        // A URL that starts with https after trimming ends processing with a resource-string
        // toast. An empty or other URL goes on to the dialog logic.
        if (!TextUtils.isEmpty(updateManager.downloadUrl) && updateManager.downloadUrl.trim().startsWith("https"))
        {
            updateManager.showToast(updateManager.context.getResources().getString(2131165381));
        } else
        {
            String s = updateManager.updateInfo.extra;
            Log.d("UpdateManager", "updateInfo.result=" + updateManager.updateInfo.enabled + ", updateURL=" + updateManager.downloadUrl);
            if (!updateManager.updateInfo.enabled)
            {
                // When the server reports the update as not enabled, dialog type 2 is shown with
                // an empty message.
                updateManager.showUpdateDialog(2, "");
            } else
            {
                StringBuffer stringbuffer = new StringBuffer();
                // The version string is built only when all three parts are present. For example,
                // code 3, value 1 and remark 0 give 3.1.0. If any part is empty the version stays
                // empty, and the generic message variant is used.
                if (!TextUtils.isEmpty(updateManager.updateInfo.code) && !TextUtils.isEmpty(updateManager.updateInfo.value) && !TextUtils.isEmpty(updateManager.updateInfo.remark))
                {
                    stringbuffer.append(updateManager.updateInfo.code);
                    stringbuffer.append(".");
                    stringbuffer.append(updateManager.updateInfo.value);
                    stringbuffer.append(".");
                    stringbuffer.append(updateManager.updateInfo.remark);
                }
                String version = stringbuffer.toString();
                // count 2 selects dialog type 1 and count 1 selects type 3, each with its own
                // message text. Any other count leaves the enabled case without a dialog.
                if (updateManager.updateInfo.count == 2)
                {
                    String message;
                    if (!TextUtils.isEmpty(version))
                        message = "\u68c0\u6d4b\u5230\u65b0\u7248\u672c" + version + ",\u5f53\u524d\u7248\u672c\u5df2\u4e0d\u53ef\u7528,\u8bf7\u60a8\u66f4\u65b0\uff01";
                    else
                        message = "\u68c0\u6d4b\u5230\u7a0b\u5e8f\u53ef\u66f4\u65b0\u7248\u672c,\u5f53\u524d\u7248\u672c\u5df2\u4e0d\u53ef\u7528,\u8bf7\u60a8\u66f4\u65b0\uff01";
                    // When updateInfo.extra is non-empty, it is appended after a blank line, as
                    // message, two newlines, then extra.
                    String text = !TextUtils.isEmpty(s)
                            ? (new StringBuilder(String.valueOf(message))).append("\n\n").append(s).toString() : message;
                    updateManager.showUpdateDialog(1, text);
                } else
                if (updateManager.updateInfo.count == 1)
                {
                    String message;
                    if (!TextUtils.isEmpty(version))
                        message = "\u68c0\u6d4b\u5230\u65b0\u7248\u672c" + version + "\uff0c\u662f\u5426\u66f4\u65b0\uff1f";
                    else
                        message = "\u68c0\u6d4b\u5230\u7a0b\u5e8f\u53ef\u66f4\u65b0\u7248\u672c\uff0c\u662f\u5426\u66f4\u65b0\uff1f";
                    String text = !TextUtils.isEmpty(s)
                            ? (new StringBuilder(String.valueOf(message))).append("\n\n").append(s).toString() : message;
                    updateManager.showUpdateDialog(3, text);
                }
            }
        }
    }
}
