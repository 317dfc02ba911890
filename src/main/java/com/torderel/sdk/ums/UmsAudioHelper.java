/*
 * Audio helpers for the SDK: raise the music stream to its maximum, lower it to zero, and build
 * the same frame layout as the audio utility, using its own static counter. Frame: 0x02, counter,
 * length high, length low, payload, XOR check byte, 0x40, so the frame is six bytes longer than
 * the payload.
 */
package com.torderel.sdk.ums;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频工具类：音量调节，以及AUDIO_FRAME 帧头的自动添加
 */
public class UmsAudioHelper {
    static byte frameCounter = 0;   //帧编号
    
  /**
   *调节音量，确保最大
   */
    public static void maximizeVolume(Context ctx) {
        AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(audioManager.STREAM_MUSIC);
        int volumeDelta = maxVolume - currentVolume;
        // Raises one step per missing step; at full volume the delta is 0 and nothing changes.
        for (int i = 0; i < volumeDelta; i++)
            audioManager.adjustStreamVolume(audioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_VIBRATE);
    }

    /**
     * 将待发送数据打包成DOCO帧格式 data 原始数据
     */
    public static byte[] buildFrame(byte[] data) {
        byte[] pkg = new byte[data.length + 6];
        pkg[0] = (byte) 0x02;//0x02 固定
        // The byte counter wraps from 127 to -128, that is 0x7F to 0x80.
        pkg[1] = frameCounter++;//帧编号 0~255 可自增
        pkg[2] = (byte) (data.length >> 8);//数据长度高八位
        pkg[3] = (byte) data.length;//数据长度低八位
        System.arraycopy(data, 0, pkg, 4, data.length);//原始数据
        //BCC 从长度字段至原始数据末尾所有数据的异或
        byte bcc = (byte) 0x00;
        // Covers indices 2 through length+3; for a 2-byte payload {0x05,0x05} it is
        // 0x00^0x02^0x05^0x05 = 0x02.
        for (int i = 2; i < pkg.length - 2; i++)
            bcc ^= pkg[i];
        pkg[data.length + 4] = bcc;//校验码
        pkg[data.length + 5] = 0x40;//0x40 固定

        return pkg;
    }

    /**
     *按当前音量降低音量，降至最低
     */
    public static void minimizeVolume(Context ctx) {
        try {
            AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(audioManager.STREAM_MUSIC);
            // Lowers once per current step, reaching zero; any exception is printed and swallowed.
            for (int i = 0; i < currentVolume; i++) {
                audioManager.adjustStreamVolume(audioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_VIBRATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
