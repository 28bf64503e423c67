package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the Matisse picker's media types.
 */
public enum MimeType {
    /**
     * Only two of Matisse's many types.
     */
    JPEG("image/jpeg"), PNG("image/png");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
