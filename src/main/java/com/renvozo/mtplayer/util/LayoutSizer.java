package com.renvozo.mtplayer.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of a video display view for a layout mode: 0 the video's own size, 1 fit inside the display
 * area keeping the video's shape, 2 fill the area keeping the shape (the rest is cut off), 3 the
 * whole area. The area is the set display size, else the screen; the video's shape counts its
 * sample aspect ratio and a rotation by 90 or 270 degrees.
 */
public final class LayoutSizer {

    public static int[] calculateSize(Context context, int layoutMode, int sarNum, int sarDen, int videoWidth,
                                      int videoHeight, int displayWidth, int displayHeight, int rotation) {
        if (displayWidth <= 0 || displayHeight <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            displayWidth = metrics.widthPixels;
            displayHeight = metrics.heightPixels;
        }
        float width = videoWidth;
        float height = videoHeight;
        if (sarNum > 0 && sarDen > 0) {
            width = width * sarNum / sarDen;
        }
        if (rotation % 180 != 0) {
            float swap = width;
            width = height;
            height = swap;
        }
        switch (layoutMode) {
            case 0:
                return new int[]{Math.round(width), Math.round(height)};
            case 1:
            case 2: {
                float fit = Math.min(displayWidth / width, displayHeight / height);
                float fill = Math.max(displayWidth / width, displayHeight / height);
                float scale = layoutMode == 1 ? fit : fill;
                return new int[]{Math.round(width * scale), Math.round(height * scale)};
            }
            default:
                return new int[]{displayWidth, displayHeight};
        }
    }
}
