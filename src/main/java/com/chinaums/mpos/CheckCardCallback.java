/*
 * Turns a server timestamp reply into a card check on the device. The timestamp is read from a
 * length-prefixed buffer and stored on the activity. It is then formatted as yyyyMMddHHmmss, and
 * that text builds both the authorization random value and the date passed to the driver's
 * checkCard call.
 */
package com.chinaums.mpos;

import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionType;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

class CheckCardCallback implements IUpdateData {
    BoxSwipeActivity activity;

    CheckCardCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateUi(Object message) {
        byte[] arrtime = ByteUtils.readLengthPrefixed((ByteBuffer) message);

        String time = null;
        try {
            time = new String(arrtime, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        ResultInfo rs = ResponseParser.parseTimestamp(time);
        activity.timeStamp = rs.value;
        LogUtil.log("timeStamp=" + activity.timeStamp);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date currentDate = new Date();
        // The timestamp is read as epoch milliseconds. A non-numeric value throws
        // NumberFormatException, and nothing here catches it.
        currentDate.setTime(Long.parseLong(activity.timeStamp));
        String dateString = formatter.format(currentDate);
        // The 14-character formatted time plus "00" gives a 16-character random value.
        activity.authRandom = dateString + "00";
        // Keeps the first 12 of the 14 characters, dropping the seconds.
        String date = dateString.substring(0, 12); // yyyymmddhhmm
        // The last argument is "02" followed by the logged-in user name.
        activity.mDriver.checkCard(activity.ti.amount, date, activity.authRandom, activity.pbocOption, TransactionType.GOODS, activity.ti.batchNumber, dateString, "02"
                + UserInfo.USER_NAME);
    }

    @Override
    public void handleErrorData(String message) {
        activity.showToast(message);
    }
}
