package com.chinaums.umsswipe.log;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.Socket;

public final class HsmClient {

    private static String hsmHost = System.getProperty("umsswipe.hsm.host", "203.0.113.25");

    private static int hsmPort = Integer.getInteger("umsswipe.hsm.port", 6666);
    private static short hsmMessageType = 12;

    public static String hsmTransform(String respData, String pan, String pinBlock) throws Exception {
        // pan must be at least 16 characters long. Every piece must be hex with an even total
        // length, or hexToBytes returns null and building the request throws.
        String clearData = pan.substring(8, 10) + "80000000000000" + pan.substring(pan.length() - 16, pan.length()) + pinBlock;
        byte[] data_bytes = HexUtils.hexToBytes(clearData);
        byte[] respData_bytes = HexUtils.hexToBytes(respData);

        // Written as a 2-byte big-endian length, so only the low 16 bits count.
        short respDataLength = (short) respData_bytes.length;
        ByteArrayOutputStream baos_hsm = new ByteArrayOutputStream();
        DataOutputStream dout_hsm = new DataOutputStream(baos_hsm);
        dout_hsm.writeShort(0xb092);
        byte[] head_8b = new byte[8];
        // Eight zero bytes follow the 2-byte leading value.
        dout_hsm.write(head_8b);
        dout_hsm.writeShort(hsmMessageType);
        dout_hsm.writeByte(0x03);
        dout_hsm.write(data_bytes);
        dout_hsm.writeShort(respDataLength);
        dout_hsm.write(respData_bytes);
        byte[] hsmRequest = baos_hsm.toByteArray();
        Log.d("UMSSwipe", "Connecting to hsm");
        // One socket is opened per call and closed on both reply paths.
        Socket hsmSocket = new Socket(hsmHost, hsmPort);
        Log.d("UMSSwipe", "Connected to hsm");
        hsmSocket.getOutputStream().write(hsmRequest);
        InputStream hsmResponse = hsmSocket.getInputStream();
        DataInputStream din_hsm = new DataInputStream(hsmResponse);
        byte ack_hsm = din_hsm.readByte();
        Log.d("UMSSwipe", "HSM Ack: " + ack_hsm);
        if (ack_hsm == 0x41) {//ok
            Log.d("UMSSwipe", "HSM succeeded");
            // Skips 8 bytes, then reads a 2-byte length and that many PIN block bytes.
            din_hsm.read(new byte[8]);
            int pinLen = din_hsm.readShort();
            byte[] pinblock = new byte[pinLen];
            din_hsm.read(pinblock);

            hsmSocket.close();
            Log.d("UMSSwipe", "HSM closed");

            return HexUtils.bytesToHex(pinblock);
        } else { //!=ok
            Log.d("UMSSwipe", "HSM failed");
            din_hsm.read(new byte[8]);
            // A single error byte follows the 8 skipped bytes.
            int err = din_hsm.readByte();
            hsmSocket.close();
            Log.d("UMSSwipe", "HSM closed");
            // error code as two hex digits
            throw new Exception("加密机解密失败(" + String.format("%02x", err & 0xff) + ")");
        }

    }

}
