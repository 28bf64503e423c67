package com.renvozo.puff.uploader.library.recorder;

/**
 * Keeps the resume records of chunked uploads.
 */
public interface ChunkRecorder {
    void set(String key, byte[] data);

    byte[] get(String key);

    void delete(String key);
}
