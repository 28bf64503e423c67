/*
 * Bit flags combined with OR; hasFlag(3, FLAG_SECOND) gives 3&2=2, true, and FLAG_NONE always
 * passes.
 */
package com.renvozo.library.camera.node;

public class NodeFlags {
    public static final int FLAG_NONE = 0;
    public static final int FLAG_FIRST = 1;
    public static final int FLAG_SECOND = 1 << 1;

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
