/*
 * Unboxes nullable Float, Integer, Long and Boolean values into primitives. A null becomes the
 * caller's fallback or, in the one-argument overloads, zero or false.
 */
package com.renvozo.my.skinsdk.util;

/**
 * @hide
 */
public class DefaultValues {
    public static float orDefault(Float value) {
        return orDefault(value, 0f);
    }

    public static float orDefault(Float value,
                                  float ifNull) {
        return (value == null) ? ifNull : value;
    }

    public static int orDefault(Integer value) {
        return orDefault(value, 0);
    }

    public static int orDefault(Integer value,
                                int ifNull) {
        return (value == null) ? ifNull : value;
    }

    public static long orDefault(Long value) {
        return orDefault(value, 0);
    }

    /**
     * The fallback here is an int that is widened to long on return, so orDefault(null, 5) yields
     * 5L.
     */
    public static long orDefault(Long value,
                                 int ifNull) {
        return (value == null) ? ifNull : value;
    }

    public static boolean orDefault(Boolean value) {
        return orDefault(value, false);
    }

    public static boolean orDefault(Boolean value,
                                    boolean ifNull) {
        return (value == null) ? ifNull : value;
    }
}
