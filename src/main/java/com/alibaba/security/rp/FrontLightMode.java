/*
 * Maps a stored preference string to a light mode, defaulting to OFF when no value is stored.
 */
package com.alibaba.security.rp;

import android.content.SharedPreferences;

public enum FrontLightMode {

    ON, AUTO, OFF;

    private static FrontLightMode parse(String modeString) {
        // valueOf throws IllegalArgumentException for a non-null string matching no constant.
        return modeString == null ? OFF : valueOf(modeString);
    }

    public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
        return parse(sharedPrefs.getString("preferences_front_light_mode", OFF.toString()));

    }
}
