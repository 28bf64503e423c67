/*
 * Geometry helpers for touch gestures. They compute the distance and angle between two points, and
 * the distance, midpoint and angle between the first two pointers of a MotionEvent. The
 * MotionEvent helpers catch any failure, such as reading a second pointer that is not there, and
 * fall back to 1, an untouched point, or 0. snapAngle returns the rotation needed to land on the
 * nearest multiple of 90 degrees.
 */
package com.renvozo.my.skinsdk.util;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * @hide
 */
public class GestureUtils {

    /**
     * 手指滑动时，图片无窗口边缘限制时的角度，使其在 90°的整数倍时可以吸附上去
     */
    public static float snapAngle(float angle) {
        // Moves a negative angle into the positive range, so -30 becomes 330.
        if (angle < 0) {
            angle = 360 + angle;
        }

        // 90 / 2 is integer division, giving 45, so the bands split at 45, 135, 225 and 315. Each
        // branch returns the offset from the angle to its band's multiple of 90: 20 gives -20, 100
        // gives 90 - 100 = -10, and 330 gives 30. NaN fails every comparison and ends in the final
        // else, which returns 0.
        if (angle < 90 / 2) {
            angle = -angle;
        } else if (angle >= 90 / 2 && angle < 90 / 2 * 3) {
            angle = 90 - angle;
        } else if (angle >= 90 / 2 * 3 && angle < 90 / 2 * 5) {
            angle = 180 - angle;
        } else if (angle >= 90 / 2 * 5 && angle < 90 / 2 * 7) {
            angle = 270 - angle;
        } else if (angle >= 90 / 2 * 7) {
            angle = 360 - angle;
        } else {
            // 非数值角度
            angle = 0;
        }
        return angle;
    }

    /**
     * Takes both x values first and then both y values, not one point after another.
     */
    public static float distance(float x1, float x2, float y1, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float getPinchDistance(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            // Returns 1 rather than 0 when the pointers cannot be read.
            return 1;
        }
    }

    /**
     * Writes the result into the caller's point; on failure the point keeps its previous value.
     */
    public static void getMidPoint(PointF point, MotionEvent event) {
        try {
            point.set((event.getX(0) + event.getX(1)) / 2,
                    (event.getY(0) + event.getY(1)) / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns degrees in the range -180..180 for the direction from point 2 to point 1; for
     * example (1,1) against (0,0) gives 45.
     */
    public static float getAngle(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;

        try {
            double radians = Math.atan2(dy, dx);
            return (float) Math.toDegrees(radians);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same computation as getAngle, with pointer 0 as the first point and pointer 1 as the second.
     */
    public static float getPinchAngle(MotionEvent event) {
        try {
            double dx = event.getX(0) - event.getX(1);
            double dy = event.getY(0) - event.getY(1);
            double radians = Math.atan2(dy, dx);
            return (float) Math.toDegrees(radians);
        } catch (Exception e) {
            return 0;
        }
    }
}
