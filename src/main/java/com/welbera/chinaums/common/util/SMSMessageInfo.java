/*
 * Reads verification codes from the SMS inbox. getSmsMessage sets the earliest accepted time and
 * starts a SmsPollingThread that calls getSmsInPhone repeatedly. Polling stops when a code is
 * found, when cancelGetSmsMessage clears mIsRunning, or when it times out. getSmsInPhone scans
 * inbox rows from the two sender numbers, extracts a six-digit code with getValidateCode and
 * returns the best match, or an empty string.
 */
package com.welbera.chinaums.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从短信收件箱中读取验证码短信
 */
public class SMSMessageInfo
{

    public static final String TAG = "TestSMS";

    /**
     * Earliest accepted message time in milliseconds; zero or less turns the time filter off so
     * the newest code wins.
     */
    private long mCurrentTime = 0;

    private static final String CHINAUMS_NUM1 = "90000";
    private static final String CHINAUMS_NUM2 = "106900090000";
    private static final long INTERVAL_TIME = 7 * 1000L;
    /**
     * Messages dated more than three minutes after mCurrentTime are ignored.
     */
    private static final long EXPIRED_TIME = 3 * 60 * 1000L;

    Context mContext;
    /**
     * Loop flag read by SmsPollingThread; cleared by cancelGetSmsMessage, by the thread itself and
     * by SmsToastRunnable.
     */
    boolean mIsRunning = true;

    public SMSMessageInfo(Context context)
    {
        this(context, 0);
    }

    public SMSMessageInfo(Context context, long currentTime)
    {
        this.mContext = context;
        this.mCurrentTime = currentTime;
    }

    final String getSmsInPhone()
    {
        StringBuilder smsBuilder = new StringBuilder();
        try {
            ContentResolver cr = mContext.getContentResolver();
            String[] projection = new String[] { "_id", "address", "person",
                    "body", "date", "type" };
            Uri uri = Uri.parse("content://sms/inbox");
            // Rows come newest first; a null cursor makes the method return an empty string.
            Cursor cur = cr.query(uri, projection, null, null, "date desc");

            // Keyed by distance from mCurrentTime, or by negated date when the time filter is off,
            // so firstKey picks the code closest to the request or the newest one.
            // Equal keys overwrite each other.
            Map<Long, String> smsCodeMap = new TreeMap<Long, String>();

            if (null == cur) {
                return smsBuilder.toString();
            }
            if (cur.moveToFirst()) {
                int nameIndex = cur.getColumnIndex("person");
                int phoneIndex = cur.getColumnIndex("address");
                int smsIdIndex = cur.getColumnIndex("body");
                int dateIndex = cur.getColumnIndex("date");
                int typeIndex = cur.getColumnIndex("type");

                String name = null;
                String phoneNumber = null;
                String smsContent = null;
                long smsDate = 0;
                String vertifyCode = null;

                do {
                    name = cur.getString(nameIndex);
                    phoneNumber = cur.getString(phoneIndex);
                    smsContent = cur.getString(smsIdIndex);
                    smsDate = Long.parseLong(cur.getString(dateIndex));

                    if (CHINAUMS_NUM1.equals(phoneNumber)
                            || CHINAUMS_NUM2.equals(phoneNumber)) {
                        // With mCurrentTime 100000, a message dated 130000 has delta 30000, which
                        // is inside the 180000 window, so it is kept under key 30000. A message
                        // dated 90000 has delta -10000 and is dropped.
                        long deltaTime = smsDate - mCurrentTime;

                        if ((mCurrentTime <= 0)
                                || (deltaTime >= 0 && deltaTime <= EXPIRED_TIME)) {
                            de.akquinet.android.androlog.Log.d(TAG, "delta time="
                                    + deltaTime);
                            vertifyCode = getValidateCode(smsContent);
                            if (!TextUtils.isEmpty(vertifyCode)) {
                                smsCodeMap.put(mCurrentTime <= 0 ? -smsDate : Math.abs(deltaTime),
                                        vertifyCode);
                            }
                        }
                    }
                } while (cur.moveToNext());
            }
            cur.close();

            if (!smsCodeMap.isEmpty()) {
                smsBuilder.append(smsCodeMap.get(((TreeMap<Long, String>) smsCodeMap).firstKey()));
            }

            de.akquinet.android.androlog.Log.d(TAG, "getSmsInPhone has executed!");

        } catch (SQLiteException ex) {
            de.akquinet.android.androlog.Log.d("SQLiteException in getSmsInPhone", ex.getMessage());
        }

        return smsBuilder.toString();
    }

    /**
     * 根据短信内容获取验证码
     */
    private static String getValidateCode(String smsContent) {
        // Matches the label, one or more full-width colons and six digits. Group 1 holds the
        // digits of the first match, so a body containing "验证码：123456" yields "123456".
        String regEx = "验证码：+((\\d){6})";
        Pattern p = Pattern.compile(regEx);
        Matcher matcher = p.matcher(smsContent);
        // groupCount is the number of groups in the pattern, 2 here, not a count of matches.
        de.akquinet.android.androlog.Log.d(TAG, "find count="
                + matcher.groupCount());
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * 取消识别短信内容
     */
    public void cancelGetSmsMessage() {
        mIsRunning = false;
    }

    public void getSmsMessage(long currentTime, Handler activityHandler,
            IGetMessageResult resultHandler) {
        // Both the handler and the callback are required; if either is missing, no polling starts.
        if (null == resultHandler || activityHandler == null) {
            de.akquinet.android.androlog.Log.e(TAG, "getSmsMessage():input is null");
            return;
        }

        // 只接受请求时间前10秒之后收到的短信
        if (currentTime > 0) {
            // A non-positive time keeps the value given to the constructor.
            mCurrentTime = currentTime - 10 * 1000L;
        }
        // Set before the thread starts so its loop runs, including after an earlier cancel.
        mIsRunning = true;
        new SmsPollingThread(this, "getSmsMessageThread", activityHandler,
                resultHandler).start();
    }

    public interface IGetMessageResult {
        public abstract void onSmsResult(String code);
    }
}
