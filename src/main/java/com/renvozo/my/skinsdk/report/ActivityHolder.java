/*
 * Wraps one Activity in a package-visible field that the constructor sets.
 */
package com.renvozo.my.skinsdk.report;

import android.app.Activity;

/**
 * Activity 持有者
 */

public class ActivityHolder {
    Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
