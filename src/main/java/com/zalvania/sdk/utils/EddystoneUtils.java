/*
 * Recognizes Eddystone advertisements in Android BLE scan records, turns them into Eddystone
 * objects, and also encodes URLs into the compressed Eddystone-URL byte form. In parseEddystone,
 * isEddystone first checks the service UUID and data. The high nibble of raw byte 11 then picks
 * UID, URL or telemetry, and the matching branch reads fixed offsets from the raw record bytes,
 * while URLs are read from the service data instead. Two lookup tables built in the static block,
 * one for scheme prefixes and one for domain suffixes, are shared by decoding and encoding.
 */
package com.zalvania.sdk.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.os.ParcelUuid;

import com.zalvania.sdk.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Eddystone utility class.*/
@SuppressWarnings("ALL")
@SuppressLint("NewApi")
public class EddystoneUtils {

    public static final Map<Byte, String> BYTE_EXPANSIONS;
    private static final ParcelUuid EDDYSTONE_SERVICE_UUID = ParcelUuid
            .fromString("0000feaa-0000-1000-8000-00805f9b34fb");
    /**
     * This is the mutable backing map of URL_SCHEMES and is package-visible, so changes made
     * through it show up in the unmodifiable view.
     */
    static HashMap<Byte,String> urlSchemes;
    public static final Map<Byte, String> URL_SCHEMES;

    static {
        /**
         * Eddystone byte expansions
         */
        Map<Byte, String> sBytesMap = new HashMap<>();
        sBytesMap.put((byte) 0x00, ".com/");
        sBytesMap.put((byte) 0x01, ".org/");
        sBytesMap.put((byte) 0x02, ".edu/");
        sBytesMap.put((byte) 0x03, ".net/");
        sBytesMap.put((byte) 0x04, ".info/");
        sBytesMap.put((byte) 0x05, ".biz/");
        sBytesMap.put((byte) 0x06, ".gov/");
        sBytesMap.put((byte) 0x07, ".com");
        sBytesMap.put((byte) 0x08, ".org");
        sBytesMap.put((byte) 0x09, ".edu");
        sBytesMap.put((byte) 0x0a, ".net");
        sBytesMap.put((byte) 0x0b, ".info");
        sBytesMap.put((byte) 0x0c, ".biz");
        sBytesMap.put((byte) 0x0d, ".gov");
        // Keys 0x00 to 0x0d map seven suffixes with and without a trailing slash; urlToBytes
        // compresses with this map and encodedUrl expands with it.
        BYTE_EXPANSIONS = Collections.unmodifiableMap(sBytesMap);

        /**
         * <pre>
         * +---+--------------------+
         * | 0 | http://www.        |
         * +---+--------------------+
         * | 1 | https://www.       |
         * +---+--------------------+
         * | 2 | http://            |
         * +---+--------------------+
         * | 3 | https://           |
         * +---+--------------------+
         * </pre>
         */
        urlSchemes = new HashMap<>();
        urlSchemes.put((byte) 0x00, "http://www.");
        urlSchemes.put((byte) 0x01, "https://www.");
        urlSchemes.put((byte) 0x02, "http://");
        urlSchemes.put((byte) 0x03, "https://");
        URL_SCHEMES = Collections.unmodifiableMap(urlSchemes);
    }

    private static boolean doesStartWithValidScheme(String url) {
        for (String scheme : URL_SCHEMES.values()) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes service data into url string, with byte expansions.
     */
    public static String encodedUrl(byte[] data, int start) {
        StringBuilder builder = new StringBuilder();

        // Each byte from start to the end is either a table suffix or copied as a single char; for
        // example, bytes 0x67 0x07 become "g.com".
        for (int i = start; i < data.length; i++) {
            String expansion = urlExpansionsForByte(data[i]);

            if (expansion != null) {
                builder.append(expansion);
            } else {
                builder.append((char) data[i]);
            }
        }

        return builder.toString();
    }

    /**
     * Reads the raw scan record, not the service data, and needs at least 25 bytes, which
     * parseEddystone checks first. Temperature is a signed value in 1/256 steps, so bytes 0x18
     * 0x80 give 6272 / 256 = 24.5, and uptime counts tenths of a second, so 10 becomes 1000 ms.
     */
    private static EddystoneTelemetry extractTelemetry(ScanRecord scanRecord) {
        // bytes 13-14 - Battery voltage,
        // bytes 15-16 - Beacon temperature,
        // bytes 17-20 - Advertising PDU count,
        // bytes 21-24 - Time since power-on or reboot
        return new EddystoneTelemetry(
                signedInt16(scanRecord.getBytes(), 13),
                (double) signedInt16(scanRecord.getBytes(), 15) / 256,
                signedInt32(scanRecord.getBytes(), 17),
                // convert 0.1 second units to millis
                (long) 100 * signedInt32(scanRecord.getBytes(), 21));
    }

    static boolean isEddystone(ScanRecord scanRecord) {
        // Evaluated in order, so a null record or a missing UUID list stops the check before
        // getServiceData; url() later relies on the service data being non-null.
        return scanRecord != null
                && scanRecord.getServiceUuids() != null
                && scanRecord.getServiceUuids().contains(EDDYSTONE_SERVICE_UUID)
                && scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID) != null;
    }

    private static boolean hasLength(ScanRecord scanRecord, int length) {
        byte[] bytes = scanRecord.getBytes();
        return bytes != null && bytes.length >= length;
    }

    static boolean isTelemetryPacket(ScanRecord scanRecord) {
        // A length of 12 guarantees that index 11 exists; only the high nibble is compared, so the
        // low nibble may hold anything.
        return hasLength(scanRecord, 12) && (scanRecord.getBytes()[11] & 0xf0) == 0x20;
    }

    static boolean isUidPacket(ScanRecord scanRecord) {
        return hasLength(scanRecord, 12) && (scanRecord.getBytes()[11] & 0xf0) == 0x00;
    }

    static boolean isUrlPacket(ScanRecord scanRecord) {
        return hasLength(scanRecord, 12) && (scanRecord.getBytes()[11] & 0xf0) == 0x10;
    }

    public static Eddystone parseEddystone(BluetoothDevice device, int rssi, ScanRecord scanRecord, long timestamp) {
        Eddystone eddystone;
        // Byte 12 is read before any branch, so 13 bytes is the minimum; shorter or non-Eddystone
        // records return null.
        if (!isEddystone(scanRecord) || !hasLength(scanRecord, 13)) {
            eddystone = null;
        } else {
            byte calibratedTxPower = scanRecord.getBytes()[12];
            // Needs 29 bytes, because the namespace is the 10 bytes from index 13 and the instance
            // is the 6 bytes from index 23, each turned into text through ByteString.
            if (isUidPacket(scanRecord) && hasLength(scanRecord, 29)) {
                eddystone = new Eddystone(
                        device.getAddress(),
                        calibratedTxPower,
                        rssi,
                        ByteString.of(scanRecord.getBytes(), 13, 10).hex(),
                        ByteString.of(scanRecord.getBytes(), 23, 6).hex(),
                        null, null, null);
            } else if (isUrlPacket(scanRecord) && url(scanRecord) != null) {
                // A scheme nibble above 3 makes url return null, so such a frame falls through to
                // the telemetry test and then to null.
                eddystone = new Eddystone(
                        device.getAddress(),
                        calibratedTxPower,
                        rssi,
                        null,
                        null,
                        url(scanRecord),
                        null, null);
            } else if (isTelemetryPacket(scanRecord) && hasLength(scanRecord, 25)) {
                // A telemetry frame stores 0 as calibrated power, and the caller's timestamp
                // becomes telemetryLastSeenMillis.
                eddystone = new Eddystone(
                        device.getAddress(),
                        0,
                        rssi,
                        null,
                        null,
                        null,
                        timestamp,
                        extractTelemetry(scanRecord));
            } else {
                eddystone = null;
            }
        }
        return eddystone;
    }

    /**
     * Big-endian. The result is -32768 to 32767, sign-extended from the high byte.
     */
    private static int signedInt16(byte[] bytes, int position) {
        // The high byte keeps its sign when shifted while the low byte is masked; for example,
        // 0x0B 0xB8 gives 2816 + 184 = 3000, and 0xFF 0x38 gives -256 + 56 = -200.
        return unsignedByteToInt(bytes[position + 1]) +
                (bytes[position] << 8);
    }

    private static int signedInt32(byte[] bytes, int position) {
        // Big-endian. Masking each byte before shifting prevents sign extension, but a high byte
        // of 0x80 or more still lands in the sign bit, so 0xFF 0xFF 0xFF 0xFF yields -1.
        return (unsignedByteToInt(bytes[position]) << 24) +
                (unsignedByteToInt(bytes[position + 1]) << 16) +
                (unsignedByteToInt(bytes[position + 2]) << 8) +
                unsignedByteToInt(bytes[position + 3]);
    }

    private static int unsignedByteToInt(byte b) {
        return b & 0xFF;
    }

    static String url(ScanRecord scanRecord) {
        // Service data shorter than 3 bytes yields an empty string. Otherwise the low nibble of
        // byte 2 selects the scheme and bytes from index 3 are the encoded body. A nibble above 3
        // yields null.
        if (scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID).length < 3) {
            return "";
        }

        // Masking to the low nibble before the lookup means that a byte such as 0x12 is read as
        // scheme 2.
        byte scheme = (byte) (scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID)[2] & 0x0f);
        if (!URL_SCHEMES.containsKey(scheme)) {
            return null;
        }
        return urlScheme(scheme) + encodedUrl(scanRecord.getServiceData(EDDYSTONE_SERVICE_UUID), 3);
    }

    private static String urlExpansionsForByte(byte bite) {
        return BYTE_EXPANSIONS.get(bite);
    }

    /**
     * @param scheme A byte which is a look-up key for an URL scheme prefix. Valid values are 0 <= x <  {@link #URL_SCHEMES}.size()
     * @return The URL scheme prefix.
     */
    public static String urlScheme(byte scheme) {
        Preconditions.checkArgument(URL_SCHEMES.containsKey(scheme),
                String.format("Unknown url scheme, byte: %X", scheme));
        return URL_SCHEMES.get(scheme);
    }

    /**
     * Encodes the given string to bytes, compressing known suffixes contained in {@link
     * #BYTE_EXPANSIONS}.
     *
     * @param url Url to encode.
     * @return The encoded URL as a byte array.
     */
    public static byte[] urlToBytes(String url) {
        Preconditions.checkNotNull(url, "Url cannot be null");
        Preconditions.checkArgument(doesStartWithValidScheme(url),
                "URL needs to start with " + URL_SCHEMES.values());

        // After one scheme is replaced, the string begins with a control character, so no later
        // scheme can match startsWith.
        for (Map.Entry<Byte, String> scheme : URL_SCHEMES.entrySet()) {
            if (url.startsWith(scheme.getValue())) {
                url = url.replace(scheme.getValue(),
                        String.valueOf((char) scheme.getKey().byteValue()));
            }
        }

        for (Map.Entry<Byte, String> entry : BYTE_EXPANSIONS.entrySet()) {
            url = url.replace(entry.getValue(), String.valueOf((char) entry.getKey().byteValue()));
        }

        // The 17-char limit applies after compression, so a long domain with a known suffix may
        // still fit.
        Preconditions.checkArgument(url.length() <= 17,
                "URL cannot be bigger than 17 bytes.");

        byte[] bytes = new byte[url.length()];
        for (int i = 0; i < url.length(); i++) {
            // Each char here is either a table key below 0x0e or an original URL char, and the
            // cast to byte keeps only its low 8 bits.
            bytes[i] = (byte) url.charAt(i);
        }
        return bytes;
    }
}
