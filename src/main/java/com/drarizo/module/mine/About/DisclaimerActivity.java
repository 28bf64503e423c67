/*
 * Supplies AboutPageActivity's title and page name for the disclaimer document; start launches it
 * from any Context.
 */
package com.drarizo.module.mine.About;

import android.content.Context;
import android.content.Intent;

import com.drarizo.R;

/**
 * Disclaimer.
 */
public class DisclaimerActivity extends AboutPageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DisclaimerActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.title_disclaimer;
    }

    @Override
    protected String getPageName() {
        // Loaded from about/disclaimer.html under the server URL.
        return "disclaimer";
    }
}
