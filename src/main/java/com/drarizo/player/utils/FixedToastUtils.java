/*
 * Shows a short toast from either a literal message or a string resource, through two overloads
 * over Toast.makeText.
 */
package com.drarizo.player.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the player's short messages.
 */
public class FixedToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
