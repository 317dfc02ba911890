package com.welbera.chinaums.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HexCodecTest {

    @Test
    public void hexRoundTripKeepsSignedBytesAndRejectsBadInput() {
        byte[] key = {0x0a, (byte) 0xff, 0x00, (byte) 0x80};
        assertEquals("0aff0080", HexCodec.bytesToHex(key));
        assertArrayEquals(key, HexCodec.hexToBytes("0AfF0080"));
        // odd length or a non-hex digit gives null, never a partial key
        assertNull(HexCodec.hexToBytes("0af"));
        assertNull(HexCodec.hexToBytes("0g"));
    }
}
