/*
 * Serializes command objects to bytes and parses response bytes back into response objects, using
 * the field list each structure supplies. Fixed-length fields are copied raw. Variable-length
 * fields are preceded by a two-byte length prefix. decode creates the response by reflection and
 * fills each field in list order. encode appends each field to one buffer in that same order, so
 * both sides must walk the structure's fields identically.
 */
package com.newland.mtypex.codec;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.message.AbstractMessageCodec;
import com.newland.mtypex.message.CommandResponse;
import com.newland.mtypex.message.DeviceCommand;
import com.newland.mtypex.message.structure.CommandStructure;
import com.newland.mtypex.message.structure.FieldInfo;
import com.newland.mtypex.message.structure.ResponseStructure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Codec whose variable-length fields carry a two-byte BCD length prefix.
 */
public class MessageCodec extends AbstractMessageCodec {
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(MessageCodec.class);
    /**
     * 9999 is the largest count that the four BCD digits of a two-byte prefix can hold.
     */
    private static final int maxLength = 9999;
    private static final int lengthFieldSize = 2;

    @Override
    protected CommandResponse decode(ResponseStructure structure, byte[] buffer) {
        try {
            // The response class needs an accessible no-arg constructor. Reflection failures and
            // the IOExceptions below all go to rethrow and escape unwrapped.
            Object instance = structure.getResponseClass().newInstance();
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);

            for(FieldInfo field : structure.getFields()) {
                byte[] fieldData;
                if(field.getFixedLength() > 0) {
                    fieldData = new byte[field.getFixedLength()];
                } else {
                    byte[] lenData = new byte[lengthFieldSize];
                    if(bais.read(lenData) != lenData.length)
                        throw new IOException("response too short for length prefix");
                    // The two prefix bytes are read as four BCD digits, so the bytes 0x01 0x23
                    // give a field length of 123.
                    int len = ISOUtils.bcdToInt(lenData, 0, 4, true);
                    fieldData = new byte[len];
                }

                // A zero-length field skips the read entirely. A stream that ends early throws
                // instead of leaving bytes unfilled.
                if(fieldData.length > 0 && bais.read(fieldData) != fieldData.length)
                    throw new IOException("response too short for field data");
                Object obj = decodeField(field, fieldData);

                logger.debug("try to set " + (obj == null?"null":obj.getClass().getName()) + " into " + (instance == null?"null":instance.getClass().getName()) + "'s " + (field == null?"null":field.getField().getName()) + "!");
                field.getField().set(instance, obj);
            }

            return (CommandResponse) instance;
        } catch (Throwable e) {
            // rethrow never returns normally. The throw keyword here only lets the compiler see
            // that the method ends.
            throw rethrow(e);
        }
    }

    @Override
    protected byte[] encode(CommandStructure structure, DeviceCommand call) throws IOException, IllegalAccessException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for(FieldInfo field : structure.getFields()) {
            if(field.getFixedLength() > 0) {
                // Fixed-length output is written as encodeField returns it, with no check against
                // the declared length.
                baos.write(encodeField(call, field));
            } else {
                byte[] vardata = encodeField(call, field);
                // The length must fit both the field's own limit and the prefix limit. A 120-byte
                // value in a field with a maximum of 100 fails with code -105.
                if(vardata.length > field.getMaxLength() || vardata.length > maxLength) {
                    throw new DeviceRTException(-105, "LEN OUT OF RANGE!" + vardata.length);
                }

                // The prefix is written as four BCD digits before the data, so 123 bytes of data
                // are preceded by 0x01 0x23.
                baos.write(ISOUtils.intToBCD(vardata.length, lengthFieldSize * 2, true));
                baos.write(vardata);
            }
        }

        return baos.toByteArray();
    }

    // Rethrows any throwable without wrapping it or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
