/*
 * Reads a whole file into memory in 1024-byte chunks. A missing file gives an empty array, read
 * errors propagate as IOException, and the input stream is closed in the finally block.
 */
package com.renvozo.skinwebview.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件读取
 */
public final class FileUtils2 {

    /**
     * 直接读取文件字节数组
     *
     * @param filePath 文件路径
     */
    public static byte[] readBytes(String filePath) throws IOException {
        byte[] buffer = new byte[0];
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream ins = new FileInputStream(file);
            try {
                // 2048 is only the starting capacity; the buffer grows as needed.
                ByteArrayOutputStream outs = new ByteArrayOutputStream(2048);

                byte[] tempBytes = new byte[1024];
                int len;
                while ((len = ins.read(tempBytes)) != -1) {
                    outs.write(tempBytes, 0, len);
                    outs.flush();
                }
                outs.close();
                buffer = outs.toByteArray();
            } finally {
                ins.close();
            }
        }
        return buffer;
    }
}
