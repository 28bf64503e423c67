/*
 * Computes CRC-32 values with java.util.zip.CRC32 over a byte array, a slice of one, or a file's
 * whole contents. Each call uses a fresh CRC32, so calls share no state.
 */
package upload.sdk.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * CRC-32 of an upload's bytes, sent beside them so the server can check what it received.
 */
public final class Crc32 {

    private Crc32() {
    }

    public static long bytes(byte[] data) {
        // A null array throws NullPointerException here at data.length.
        return bytes(data, 0, data.length);
    }

    public static long bytes(byte[] data, int offset, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, offset, length);
        return crc32.getValue();
    }

    public static long file(File file) throws IOException {
        CRC32 crc32 = new CRC32();
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Only the bytes actually read are fed in, so the final short chunk adds no stale
                // buffer bytes; an empty file gives 0.
                crc32.update(buffer, 0, read);
            }
        }
        return crc32.getValue();
    }
}
