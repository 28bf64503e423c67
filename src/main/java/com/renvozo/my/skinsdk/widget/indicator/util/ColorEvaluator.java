/*
 * Blends two packed ARGB colors channel by channel, giving the color that lies a given fraction of
 * the way from the start color to the end color.
 */
package com.renvozo.my.skinsdk.widget.indicator.util;

/**
 *
 * 根据偏移百分比，获取渐变色混合色
 *
 */
public final class ColorEvaluator {

    /**
     * 插值处理
     */
    public static int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        // Each channel moves linearly and is truncated toward zero: fraction 0.5 between alpha
        // 0x00 and 0xFF gives (int) 127.5 = 127. Fractions outside 0..1 are not clamped.
        return ((startA + (int) (fraction * (endA - startA))) << 24)
                | ((startR + (int) (fraction * (endR - startR))) << 16)
                | ((startG + (int) (fraction * (endG - startG))) << 8)
                | (startB + (int) (fraction * (endB - startB)));
    }
}
