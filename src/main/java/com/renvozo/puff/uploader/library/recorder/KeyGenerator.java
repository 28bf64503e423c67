package com.renvozo.puff.uploader.library.recorder;

import java.io.File;

/**
 * Names the resume record of one file uploaded under one token key.
 */
public interface KeyGenerator {
    String gen(String key, File file);
}
