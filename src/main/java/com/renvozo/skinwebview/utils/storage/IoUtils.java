/*
 * Stream helpers for reading a text stream into one string, closing a stream with logged errors,
 * and copying bytes between streams. readStream and copyStream leave the streams open, so the
 * caller still owns and closes them.
 */
package com.renvozo.skinwebview.utils.storage;

import com.renvozo.skinwebview.utils.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * @描 述:IO操作工具类
 */

public final class IoUtils {
    /**
     * read all lines from the stream, without line separators
     *
     * @param inputStream 流
     * @return 字符串
     */
    public static String readStream(InputStream inputStream) throws IOException {
        // Decodes with the platform default charset and drops line breaks, so "a\nb" becomes "ab".
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String tempLine;
        StringBuffer resultBuffer = new StringBuffer();

        while ((tempLine = bufferedReader.readLine()) != null) {
            resultBuffer.append(tempLine);
        }
        return resultBuffer.toString();
    }


    public static final void closeQuietly(Closeable stream) {
        try {
            // stream must not be null; only an IOException from close is caught and logged.
            stream.close();
        } catch (IOException e) {
            Logger.logThrowable(e);
        }
    }

    public static final void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 8192-byte chunks until read returns -1, then flushes out.
        byte buf[] = new byte[8192];
        int read;
        while ((read = in.read(buf)) != -1) {
            out.write(buf, 0, read);
        }
        out.flush();
    }
}
