/*
 * Static helpers for an audio link: two-digit hex of one byte, raising the music stream to its
 * maximum, widening bytes to shorts, and wrapping a payload in a frame with a counter, two-byte
 * length and XOR check byte. The frame counter and volume fields are static, so all callers share
 * them.
 */
package com.torderel.audio.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioFrameUtil {
    static byte frameCounter = 0;   //帧编号

    public static String toHex(Integer a) {
        // OR-ing the low byte into 0xffffff00 always gives eight hex digits, so substring(6) keeps
        // the last two: 10 becomes "ffffff0a", then "0A".
        return Integer.toHexString(a & 0xff | 0xffffff00).substring(6).toUpperCase();
    }

    private static AudioManager audioManager;
    private static int maxVolume, currentVolume, volumeDelta;

    /**
     *调节音量，确保最大
     */
    public static void maximizeVolume(Context ctx) {
        audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(audioManager.STREAM_MUSIC);
        volumeDelta = maxVolume - currentVolume;
        for (int i = 0; i < volumeDelta; i++)
            audioManager.adjustStreamVolume(audioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    /**
     * 将byte数组转换成short数组
     */
    public static short[] toShortArray(byte[] a) {
        int len = a.length;
        short[] s = new short[len];
        for (int i = 0; i < len; i++) {
            // Sign-extends, so byte 0xFF becomes -1, not 255.
            s[i] = (short) a[i];
        }
        return s;
    }

    /**
     * 将待发送数据打包成DOCO帧格式 itself 原始数据
     */
    public static byte[] buildFrame(byte[] itself) {
        byte[] d = new byte[itself.length + 6];
        d[0] = (byte) 0x02;             //0x02 固定
        d[1] = frameCounter++;          //帧编号 0~255 可自增
        d[2] = (byte) (itself.length >> 8);//数据长度高八位
        d[3] = (byte) itself.length;    //数据长度低八位
        System.arraycopy(itself, 0, d, 4, itself.length);//原始数据
        //BCC 从长度字段至原始数据末尾所有数据的异或
        byte bcc = (byte) 0x00;
        // XOR runs over the length bytes and the payload; payload {0x01} gives 0x00^0x01^0x01 =
        // 0x00.
        for (int i = 2; i < d.length - 2; i++)
            bcc ^= d[i];
        d[itself.length + 4] = bcc;//校验码
        d[itself.length + 5] = 0x40;//0x40 固定

        return d;
    }
}
