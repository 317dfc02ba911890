/*
 * Converts between byte arrays and message objects laid out as an ordered list of fields. Both
 * directions walk the same struct field list in order: a field with a fixed length is raw bytes,
 * and any other field is a two-byte BCD length followed by that many bytes. Per-field conversion
 * is delegated to the inherited decodeField and encodeField, while this class only frames the
 * fields.
 */
package com.newland.mtypex.codec;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.message.AbstractMessageCodec;
import com.newland.mtypex.message.CommandMessage;
import com.newland.mtypex.message.ResponseMessage;
import com.newland.mtypex.message.meta.FieldMeta;
import com.newland.mtypex.message.meta.ResponseStructMeta;
import com.newland.mtypex.message.meta.StructMeta;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * BCD长度编码解码器
 */
public class BcdLengthCodec extends AbstractMessageCodec {
	private DeviceLogger logger = DeviceLoggerFactory.getLogger(BcdLengthCodec.class);
	@Override
	protected ResponseMessage decode(ResponseStructMeta struct,
			byte[] data) {
		try {
			// The response class needs an accessible no-argument constructor; reflection failures
			// here escape unchanged through sneakyThrow.
			Object ret = struct.getResponseClass().newInstance();
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			for (FieldMeta field : struct.getFields()) {
				byte[] fieldData;
				if (field.getFixedLength() > 0) {
					fieldData = new byte[field.getFixedLength()];
				} else {
					byte[] lenData = new byte[LENGTH_SIZE];
					if (bis.read(lenData) != lenData.length)
						throw new IOException("response too short for length prefix");
					// The two length bytes are read as four BCD digits, so bytes 0x01 0x23 give a
					// field of 123 bytes.
					int length = ISOUtils.bcdToInt(lenData, 0, lenData.length * 2, true);
					fieldData = new byte[length];
				}
				// The guard skips reading for zero-length fields, which are still decoded from an
				// empty array. Bytes left after the last field are ignored.
				if (fieldData.length > 0 && bis.read(fieldData) != fieldData.length)
					throw new IOException("response too short for field data");
				Object value = decodeField(field, fieldData);
				logger.debug("try to set " + (value == null ? "null" : value.getClass().getName())+ " into " + (ret == null ? "null" : ret.getClass().getName())+ "'s " + (field == null ? "null" : field.getField().getName()) + "!");
				field.getField().set(ret, value);
			}
			return (ResponseMessage) ret;
		} catch (Throwable e) {
			// Any failure, including the IOExceptions above, is rethrown as is, even though decode
			// declares no checked exceptions.
			throw sneakyThrow(e);
		}
	}

	@Override
	protected byte[] encode(StructMeta struct,
			CommandMessage eData) throws IOException,
			IllegalAccessException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		for (FieldMeta field : struct.getFields()) {
			if (field.getFixedLength() > 0) {
				// Fixed-length fields get no prefix and no length check here.
				bos.write(encodeField(eData, field));
			} else {
				byte[] fieldData = encodeField(eData, field);
				// The length must fit both the field's own limit and the four BCD digits of the
				// prefix; for example, 10000 bytes fails with code -105.
				if (fieldData.length > field.getMaxLength() || fieldData.length > MAX_LENGTH)
					throw new DeviceRTException(-105,
							"LEN OUT OF RANGE!" + fieldData.length);
				// A 123-byte field is written as 0x01 0x23 followed by the data.
				bos.write(ISOUtils.intToBCD(fieldData.length, LENGTH_SIZE * 2,
						true));
				bos.write(fieldData);
			}
		}
		return bos.toByteArray();
	}

	// Rethrows any throwable unchanged, checked or not, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Largest value four BCD digits can hold, which is what a LENGTH_SIZE prefix carries.
	 */
	private static final int MAX_LENGTH = 9999;
	/**
	 * Bytes in each length prefix, two BCD digits per byte.
	 */
	private static final int LENGTH_SIZE = 2;
}
