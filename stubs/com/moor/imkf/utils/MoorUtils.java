// Stand-in for the chat SDK's helpers (com.moor.imkf.utils), which no registry serves.
package com.moor.imkf.utils;

import android.app.Application;
import android.content.Context;

public class MoorUtils {
    private static Application app;

    public static void init(Context context) {
        app = (Application) context.getApplicationContext();
    }

    public static Application getApp() {
        return app;
    }

    /** Drops spaces, tabs and line breaks; null stays null. */
    public static String replaceBlank(String text) {
        return text == null ? null : text.replaceAll("\\s*|\t|\r|\n", "");
    }
}
