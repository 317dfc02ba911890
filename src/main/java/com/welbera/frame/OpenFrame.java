/*
 * Open request: type B1, subtype 01, one-byte payload 02.
 */
package com.welbera.frame;

abstract class OpenFrame extends ProtocolFrame {

    OpenFrame() {
        super();
        typeByte = (byte) 0xB1;
        subType = 0x01;
        payload = new byte[]{0x02};
    }
}
