/*
 * Stand-in for a card-reader box on the audio jack (the vendor box drivers BBPOSDriver and
 * NLMobileMSRBoxDriver extend it). It answers the reader protocol the project's code speaks:
 *   request  e1 04 00 09 01 <auth random 8>            -> e1 04 <status> <len 2> <authData 16><deviceId 6>
 *   request  e1 02 00 13 02 <track random 6><order 12> -> e1 02 <status> <len 2> <PAN head 3 BCD><PAN tail 2 BCD><encTrack2 128>
 * The test card and the box are given by system properties:
 *   umsbox.present   "false" makes checkAndOpenDevice fail (no box on the jack); default true
 *   umsbox.deviceId  12 hex digits; default 4e4c00000001
 *   umsbox.card.pan  default 6222021001115678901
 *   umsbox.card.expiry YYMM; default 3012
 *   umsbox.status    a reply status in hex (e.g. 93 swipe failed, 94 auth failed); default 00
 *   umsbox.rsa.publicKey  Base64 X.509 RSA-1024 public key; when set, track 2 is sent encrypted with it
 *                    (RSA/ECB/PKCS1Padding), else as ASCII padded with zeros to 128 bytes.
 * Replies come from a worker thread, as from a real box.
 */
package com.chinaums.umsbox.api;

import android.content.Context;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class SimulatedBoxDriver implements BoxDrvInterface {

    private BoxDrvCallback callback;
    private boolean open;

    @Override
    public void initDriver(Context context) {
    }

    @Override
    public void register(BoxDrvCallback callback) {
        this.callback = callback;
    }

    @Override
    public void unregister() {
        this.callback = null;
    }

    @Override
    public boolean checkAndOpenDevice() {
        open = !"false".equalsIgnoreCase(System.getProperty("umsbox.present", "true"));
        return open;
    }

    @Override
    public void closeDevice() {
        open = false;
    }

    @Override
    public boolean send(final byte[] data) {
        if (!open || data == null || data.length < 5) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BoxDrvCallback cb = callback;
                if (cb == null) {
                    return;
                }
                byte[] reply;
                try {
                    reply = answer(data);
                } catch (Exception e) {
                    cb.onError(-1, e.toString());
                    return;
                }
                cb.onReceive(reply);
            }
        }, "SimulatedBox").start();
        return true;
    }

    /** Builds the reply frame to one request frame. */
    public static byte[] answer(byte[] req) throws Exception {
        int status = Integer.parseInt(System.getProperty("umsbox.status", "00"), 16);
        int len = ((req[2] & 0xff) << 8) | (req[3] & 0xff);
        byte[] body;
        if ((req[0] & 0xff) != 0xe1 || len != req.length - 4) {
            return frame(req[1], 0x63, new byte[0]);
        }
        if (status != 0) {
            return frame(req[1], status, new byte[0]);
        }
        if (req[1] == 0x04 && req[4] == 0x01 && len == 9) {
            byte[] rnd = slice(req, 5, 8);
            byte[] id = hex(System.getProperty("umsbox.deviceId", "4e4c00000001"));
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(id);
            md.update(rnd);
            body = new byte[22];
            System.arraycopy(md.digest(), 0, body, 0, 16);
            System.arraycopy(id, 0, body, 16, 6);
        } else if (req[1] == 0x02 && req[4] == 0x02 && len == 19) {
            String pan = System.getProperty("umsbox.card.pan", "6222021001115678901");
            String track2 = pan + "=" + System.getProperty("umsbox.card.expiry", "3012") + "2010000000000";
            body = new byte[133];
            System.arraycopy(hex(pan.substring(0, 6)), 0, body, 0, 3);
            System.arraycopy(hex(pan.substring(pan.length() - 4)), 0, body, 3, 2);
            System.arraycopy(encryptTrack(track2.getBytes("US-ASCII")), 0, body, 5, 128);
        } else {
            return frame(req[1], 0x64, new byte[0]);
        }
        return frame(req[1], 0, body);
    }

    private static byte[] encryptTrack(byte[] track) throws Exception {
        String key = System.getProperty("umsbox.rsa.publicKey");
        byte[] out = new byte[128];
        if (key == null || key.length() == 0) {
            System.arraycopy(track, 0, out, 0, Math.min(track.length, 128));
            return out;
        }
        PublicKey pub = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(key)));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, pub);
        byte[] enc = c.doFinal(track);
        System.arraycopy(enc, 0, out, 128 - Math.min(enc.length, 128), Math.min(enc.length, 128));
        return out;
    }

    private static byte[] frame(byte cmd, int status, byte[] body) {
        byte[] f = new byte[5 + body.length];
        f[0] = (byte) 0xe1;
        f[1] = cmd;
        f[2] = (byte) status;
        f[3] = (byte) (body.length >> 8);
        f[4] = (byte) body.length;
        System.arraycopy(body, 0, f, 5, body.length);
        return f;
    }

    private static byte[] slice(byte[] b, int from, int n) {
        byte[] r = new byte[n];
        System.arraycopy(b, from, r, 0, n);
        return r;
    }

    private static byte[] hex(String s) {
        byte[] r = new byte[s.length() / 2];
        for (int i = 0; i < r.length; i++) {
            r[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return r;
    }
}
