/*
 * Wraps one file and reads or writes it whole, as bytes or as UTF-8 text. Each write, including
 * copyFrom, creates the parent directory when needed, overwrites the file, and only after the
 * stream is closed calls every listener with this FileEvent. Reads throw an IOException when the
 * file is missing.
 */
package com.renvozo.library.analytics.sdk.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A file of the SDK's storage, with the listeners told when this process rewrites it.
 */
public class FileEvent {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File file;
    /**
     * The copy-on-write list lets a listener add another during a notification without breaking
     * the loop, though the new one is not called for that write.
     */
    private final List<FileChangeListener> listeners = new CopyOnWriteArrayList<>();

    public FileEvent(File dir, String name) {
        this.file = new File(dir, name);
    }

    public String getPath() {
        return file.getPath();
    }

    public String getName() {
        return file.getName();
    }

    public String readContent() throws IOException {
        return new String(readBytes(file), UTF8);
    }

    public void writeContent(String content) throws IOException {
        writeBytes(content.getBytes(UTF8));
    }

    public void copyFrom(FileEvent source) throws IOException {
        writeBytes(readBytes(source.file));
    }

    /**
     * Replaces all listeners with the given one, whereas addListener keeps the others.
     */
    public void setFileChangeListener(FileChangeListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void addListener(FileChangeListener listener) {
        listeners.add(listener);
    }

    private void writeBytes(byte[] data) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Failed to create " + dir);
        }
        // FileOutputStream truncates the file first, so the old content is replaced rather than
        // appended to.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        for (FileChangeListener listener : listeners) {
            listener.onFileChanged(this);
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            // A read may return fewer bytes than asked for, so this loops until the buffer sized
            // from file.length() is full or the stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        }
    }

    public interface FileChangeListener {
        void onFileChanged(FileEvent event);
    }
}
