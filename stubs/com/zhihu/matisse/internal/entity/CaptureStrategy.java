package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for the Matisse picker's camera setting: whether the photo goes to public storage, and
 * the file provider's authority.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
