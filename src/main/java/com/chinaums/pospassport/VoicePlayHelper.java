/*
 * Speaks text through a new VoicePayPlayer at volume 10, sending the string's bytes in the
 * platform default charset; null or empty text does nothing.
 */
package com.chinaums.pospassport;

import android.content.Context;

import com.landicorp.voicepaysdk.VoicePayPlayer;

public class VoicePlayHelper 
{
    static VoicePayPlayer player;
 
    public static void speak(String speakContent, Context context)
    {
        if (speakContent == null || speakContent.isEmpty()) {
            return;
        }
 
        // Each call creates a new player and overwrites the shared static field.
        player = new VoicePayPlayer(context);
        player.setVolume(10);
        byte[] buff = speakContent.getBytes();
        player.send(buff, buff.length);
    }
 
}
