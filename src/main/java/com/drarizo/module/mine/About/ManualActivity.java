/*
 * Supplies AboutPageActivity's title and page name for the user manual; start launches it from any
 * Context.
 */
package com.drarizo.module.mine.About;

import android.content.Context;
import android.content.Intent;

import com.drarizo.R;

/**
 * User manual.
 */
public class ManualActivity extends AboutPageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ManualActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.title_manual;
    }

    @Override
    protected String getPageName() {
        // Loaded from about/manual.html under the server URL.
        return "manual";
    }
}
