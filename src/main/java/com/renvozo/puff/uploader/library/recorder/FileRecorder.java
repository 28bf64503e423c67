/*
 * Stores each resume record as a file named by its key in one folder: set writes or overwrites it,
 * get reads it back and delete removes it.
 */
package com.renvozo.puff.uploader.library.recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Resume records as files in one folder, one file per record key.
 */
public final class FileRecorder implements ChunkRecorder {
    private final String directory;

    public FileRecorder(String directory) {
        this.directory = directory;
    }

    private File file(String key) {
        return new File(directory, key);
    }

    @Override
    public void set(String key, byte[] data) {
        // If the write fails, the file is deleted so that no partial record is left for get() to
        // read back.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            file(key).delete();
        }
    }

    @Override
    public byte[] get(String key) {
        File file = file(key);
        try {
            // A missing record and a read error both give null, so callers see the same "no
            // record" either way.
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void delete(String key) {
        file(key).delete();
    }
}
