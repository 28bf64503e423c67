package com.drarizo.bean;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

/**
 * One falling red packet of the red-packet rain: its picture scaled to a random size, where it is (x, y, in pixels),
 * how fast it falls (pixels a second) and turns (degrees a second).
 */
public class RedPacket {
    private static final Random RANDOM = new Random();

    public float x;
    public float y;
    public int width;
    public int height;
    public float speed;
    public float rotation;
    public float rotationSpeed;
    public Bitmap bitmap;

    /**
     * @param sizeDp        the smallest width, in dp; each packet is one to two times that
     * @param fallSpeed     the fall speed, in packet heights a second; each packet is one to two times that
     * @param rotationSpeed the turn speed, in turns a second; each packet turns either way at up to that
     * @param viewWidth     the rain's width, within which the packet starts (0 before the view is measured)
     */
    public RedPacket(Context context, Bitmap original, int sizeDp, float fallSpeed, float rotationSpeed, int viewWidth) {
        float density = context.getResources().getDisplayMetrics().density;
        width = Math.max(1, (int) (sizeDp * density * (1 + RANDOM.nextFloat())));
        height = Math.max(1, original.getHeight() * width / Math.max(1, original.getWidth()));
        bitmap = Bitmap.createScaledBitmap(original, width, height, true);
        if (bitmap != original) {
            original.recycle();
        }
        // the rain may start before its view is measured: then it falls across the screen's width
        int rainWidth = viewWidth > 0 ? viewWidth : context.getResources().getDisplayMetrics().widthPixels;
        x = RANDOM.nextInt(Math.max(1, rainWidth - width));
        y = -height;
        speed = fallSpeed * height * (1 + RANDOM.nextFloat());
        rotation = RANDOM.nextFloat() * 360;
        this.rotationSpeed = (RANDOM.nextFloat() * 2 - 1) * rotationSpeed * 360;
    }

    /** Whether the point (px, py) is on this packet. */
    public boolean isContains(float px, float py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    public void recycle() {
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
