/*
 * Stand-in for the Newland ME-series SDK (com.newland.mtype), which is not available. Called members only;
 * the simulated reader is com.newland.me.MESeriesDriver.
 */
package com.newland.mtype.tlv;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** BER-TLV list: tags of one to three bytes, lengths in short or 0x81/0x82 long form. */
public class TLVPackage {
    private final Map<Integer, byte[]> values = new LinkedHashMap<Integer, byte[]>();

    public byte[] getValue(int tag) {
        return values.get(tag);
    }

    public void append(int tag, byte[] value) {
        values.put(tag, value);
    }

    public void unpack(byte[] data) {
        int i = 0;
        while (data != null && i < data.length) {
            int tag = data[i++] & 0xff;
            if ((tag & 0x1f) == 0x1f) {
                int b;
                do {
                    b = data[i++] & 0xff;
                    tag = (tag << 8) | b;
                } while ((b & 0x80) != 0);
            }
            int len = data[i++] & 0xff;
            if (len == 0x81) {
                len = data[i++] & 0xff;
            } else if (len == 0x82) {
                len = ((data[i] & 0xff) << 8) | (data[i + 1] & 0xff);
                i += 2;
            }
            byte[] v = new byte[len];
            System.arraycopy(data, i, v, 0, len);
            i += len;
            values.put(tag, v);
        }
    }

    public byte[] pack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> e : values.entrySet()) {
            int tag = e.getKey();
            if (tag > 0xffff) {
                out.write(tag >> 16);
            }
            if (tag > 0xff) {
                out.write(tag >> 8);
            }
            out.write(tag);
            int len = e.getValue().length;
            if (len > 0xff) {
                out.write(0x82);
                out.write(len >> 8);
            } else if (len > 0x7f) {
                out.write(0x81);
            }
            out.write(len);
            out.write(e.getValue(), 0, len);
        }
        return out.toByteArray();
    }
}
