/*
 * Receives the server timestamp reply and uses it to start a card check on the reader. The
 * length-prefixed bytes are read from the ByteBuffer, decoded as UTF-8 and parsed into
 * ResponseGetTimeStamp. The value is stored on the activity, formatted as local time, and used to
 * build authRandom before checkCard is called with the order and pay settings from
 * transactionInfo.
 */
package com.chinaums.mpos;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

final class BoxSwipeTimeStampCallback implements IUpdateData {
    final BoxSwipeActivity activity;

    BoxSwipeTimeStampCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void updateUi(Object data) {
        ResponseGetTimeStamp responleTimeStamp;
        byte[] ts = ByteUtils.readLengthPrefixed((ByteBuffer) data);
        String timeStampString = null;
        try {
            // UTF-8 is always supported, so the catch below is effectively unreachable and
            // timeStampString is set here.
            timeStampString = new String(ts, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        responleTimeStamp = UserResponseParser.parseTimeStamp(timeStampString);
        this.activity.timeStamp = responleTimeStamp.timestamp;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        // The timestamp text is treated as milliseconds since the epoch; non-numeric text throws
        // NumberFormatException.
        date.setTime(Long.parseLong(this.activity.timeStamp));
        String formattedTime = simpleDateFormat.format(date);
        // The pattern yyyyMMddHHmmss yields 14 characters, so authRandom is 16 characters ending
        // in "00". substring(0, 12) below drops the seconds and keeps yyyyMMddHHmm.
        this.activity.authRandom = formattedTime + "00";
        // The last argument is the literal "02" followed by the logged-in user name.
        this.activity.mDriver.checkCard(this.activity.transactionInfo.orderId, formattedTime.substring(0, 12), this.activity.authRandom, this.activity.pbocOption, UMSSwipeBasic.TransactionType.GOODS, this.activity.transactionInfo.payType, formattedTime, "02" + UserInfo.USER_NAME);
    }

    @Override // com.welbera.chinaums.common.callback.IUpdateData
    public final void handleErrorData(String errorMsg) {
        this.activity.showToast(errorMsg);
    }
}
