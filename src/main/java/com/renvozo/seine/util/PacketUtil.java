/*
 * Builds and scans the byte frames exchanged with the device, and provides the byte and hex
 * conversions the handlers use. A frame is the four bytes of "FRAM", three little-endian ints
 * (group, code, payload length), the payload, then "FEND". buildFrame writes a whole frame, while
 * buildHeader plus getTail let the pieces be written separately. indexOfHeader, isTail and
 * startsWithTail find these markers in received bytes, and bytesToInt and packBytes read
 * little-endian ints back.
 */
package com.renvozo.seine.util;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.renvozo.seine.command.Command;

import java.util.Locale;

public class PacketUtil {
    private static final String HEADER_TAG = "FRAM";
    private static final String TAIL_TAG = "FEND";

    /**
     * Counts the 16 header bytes plus the 4 tail bytes, so a frame with an n-byte payload is 20 +
     * n bytes long.
     */
    public static final int HEADER_SIZE = 4 + 4 + 4 + 4 + 4;  // tag1 + type + subtype + size + tag2
    private static final byte[] HEADER_BYTES = HEADER_TAG.getBytes();
    private static final byte[] TAIL_BYTES = TAIL_TAG.getBytes();

    public static byte[] buildFrame(@NonNull Command command) {
        byte[] payloadBytes = command.getData();
        // A null payload gives size 0, which produces a 20-byte frame with the tail right after
        // the header at offset 16.
        int size = (payloadBytes != null) ? payloadBytes.length : 0;
        byte[] frameBytes = new byte[HEADER_SIZE + size];

        // FRAME HEADER
        System.arraycopy(HEADER_BYTES, 0, frameBytes, 0, 4);
        // Group and code come from the command's type, and each is written little-endian by
        // intToBytes.
        System.arraycopy(intToBytes(command.getType().group), 0, frameBytes, 4, 4);
        System.arraycopy(intToBytes(command.getType().code), 0, frameBytes, 8, 4);
        System.arraycopy(intToBytes(size), 0, frameBytes, 12, 4);

        // FRAME PAYLOAD
        if (payloadBytes != null) {
            // The payload starts at offset 16. With a 3-byte payload, the tail occupies offsets 19
            // to 22 of a 23-byte frame.
            System.arraycopy(payloadBytes, 0, frameBytes, 16, payloadBytes.length);
        }

        // FRAME TAIL
        System.arraycopy(TAIL_BYTES, 0, frameBytes, 16 + size, 4);

        return frameBytes;
    }

    /**
     * Compares the four bytes, in order, against the bytes of "FEND".
     */
    public static boolean isTail(byte b1, byte b2, byte b3, byte b4) {
        return b1 == TAIL_BYTES[0] && b2 == TAIL_BYTES[1] && b3 == TAIL_BYTES[2] && b4 == TAIL_BYTES[3];
    }

    /**
     * Returns the first offset where a fixed six-byte marker begins, or -1. An array shorter than
     * six bytes never enters the loop and gives -1.
     */
    public static int indexOfSync(byte[] data) {
        // stop early enough that all six compared bytes lie inside the array
        for (int i = 0; i < data.length - 5; i++) {
            if (data[i] == -1
                    && data[i+1] == 0x55
                    && data[i+2] == 0x02
                    && data[i+3] == 0x00
                    && data[i+4] == -18
                    && data[i+5] == 0x10) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfHeader(byte[] data) {
        // An array shorter than the four-byte tag cannot contain it, so -1 is returned at once.
        if (data.length < HEADER_BYTES.length) {
            return -1;
        }
        // The last start checked is length - 4, so a tag that ends exactly at the end of the array
        // is still found; the first match wins.
        for (int i = 0; i < data.length - HEADER_BYTES.length + 1; i++) {
            if (data[i] == HEADER_BYTES[0] && data[i + 1] == HEADER_BYTES[1]
                    && data[i + 2] == HEADER_BYTES[2] && data[i + 3] == HEADER_BYTES[3]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks for "FEND" only at offset 0; arrays shorter than four bytes return false.
     */
    public static boolean startsWithTail(byte[] data) {
        if (data.length < 4) {
            return false;
        }
        return data[0] == TAIL_BYTES[0] && data[1] == TAIL_BYTES[1]
                && data[2] == TAIL_BYTES[2] && data[3] == TAIL_BYTES[3];
    }

    public static String toHexString(byte[] b) { //一个字节的数，构成两位的字符串
        // The initial capacity is only a hint; the buffer grows to hold the 2n characters
        // produced.
        StringBuffer sb = new StringBuffer(b.length);
        String temp;
        int length = b.length;
        for (int n = 0; n < length; n++) {
            // Masking prevents sign extension, so byte -1 gives "ff" rather than "ffffffff".
            // Single digits are zero-padded, so {0x0A, 0xFF} yields "0AFF".
            temp = Integer.toHexString(0xFF & b[n]);
            if (temp.length() < 2) {
                sb.append(0);
            }
            sb.append(temp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Produces the same 16 header bytes as buildFrame, but takes the payload size as a separate
     * argument; the payload and the getTail bytes are appended afterwards by the caller.
     */
    public static byte[] buildHeader(@NonNull Command command, int size) {
        byte[] frameBytes = new byte[HEADER_SIZE - 4]; // 减去末尾4字节的tag
        // FRAME HEADER
        System.arraycopy(HEADER_BYTES, 0, frameBytes, 0, 4);
        System.arraycopy(intToBytes(command.getType().group), 0, frameBytes, 4, 4);
        System.arraycopy(intToBytes(command.getType().code), 0, frameBytes, 8, 4);
        System.arraycopy(intToBytes(size), 0, frameBytes, 12, 4);
        return frameBytes;
    }

    public static byte[] getTail() {
        // Returns a fresh copy, so changes made by a caller cannot alter TAIL_BYTES.
        byte[] bytes = new byte[4];
        System.arraycopy(TAIL_BYTES, 0, bytes, 0, 4);
        return bytes;
    }

    /**
     * Little-endian, with buffer[0] as the lowest byte: {0x10, 0x27, 0, 0} gives 0x2710 = 10000.
     * Needs at least four bytes and ignores any beyond four. A set high bit in buffer[3] makes the
     * result negative.
     */
    public static int bytesToInt(final byte[] buffer) {
        return ((buffer[3] & 0xFF) << 24) | ((buffer[2] & 0xFF) << 16)
                | ((buffer[1] & 0xFF) << 8) | buffer[0] & 0xFF;
    }

    /**
     * The inverse of bytesToInt: 300 becomes {0x2C, 0x01, 0, 0}, and negative values keep their
     * two's-complement bytes.
     */
    private static byte[] intToBytes(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[3] = (byte) (n >> 24 & 0xff);
        return b;
    }

    /**
     * 发送wifi配置pack工具
     *
     * @param ssid     ssid
     * @param password psw
     * @return pack string
     */
    public static String buildWifiPayload(String ssid, String password) {
        // For ssid "home" and password "1234" this returns "SSID:home&PSW:1234". Both values are
        // inserted exactly as given.
        return String.format(Locale.CHINA, "SSID:%s&PSW:%s", ssid, password);
    }

    /**
     * 将十六进制的字符串转换成字节数组
     */
    public static byte[] hexToBytes(String hexString) {
        // Each pair of characters becomes one byte, high nibble first, so "1A2B" gives {0x1A,
        // 0x2B}. Integer division drops an odd trailing character.
        byte[] bytes = new byte[hexString.length() / 2];
        char[] hexChars = hexString.toCharArray();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (hexCharValue(hexChars[i * 2]) << 4 | hexCharValue(hexChars[i * 2 + 1]));
        }
        return bytes;
    }

    /**
     * 将十六进制的字符转换成字节
     */
    private static int hexCharValue(char hexChar) {
        String HEX_STRING = "0123456789ABCDEF";
        // A digit's position in the table is its value, so 'C' gives 12.
        return (byte) HEX_STRING.indexOf(hexChar);
    }

    public static int packBytes(byte b1, byte b2, byte b3, byte b4) {
        // Uses the same little-endian order as bytesToInt, with b1 as the lowest byte: 0x10, 0x27,
        // 0, 0 gives 10000.
        return (b4 & 0xFF) << 24 | (b3 & 0xFF) << 16 | (b2 & 0xFF) << 8 | (b1 & 0xFF);
    }

    public static byte[] intToByte(@IntRange(from = 0L, to = 256L) int flag) {
        byte[] ret = new byte[1];

        // Keeps only the low 8 bits, so 255 becomes byte -1 and 256 wraps to 0.
        ret[0] = (byte) (flag & 0xFF);

        return ret;
    }
}
