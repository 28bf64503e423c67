/*
 * Supplies AboutPageActivity's title and page name for the about-us document; start opens it from
 * any Context.
 */
package com.drarizo.module.mine.About;

import android.content.Context;
import android.content.Intent;

import com.drarizo.R;

/**
 * About us.
 */
public class AboutUsActivity extends AboutPageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.title_about_us;
    }

    @Override
    protected String getPageName() {
        // Becomes about/about_us.html under the server URL.
        return "about_us";
    }
}
