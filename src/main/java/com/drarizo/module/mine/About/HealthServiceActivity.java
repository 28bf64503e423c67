/*
 * Supplies AboutPageActivity's title and page name for the health service agreement; start
 * launches it from any Context.
 */
package com.drarizo.module.mine.About;

import android.content.Context;
import android.content.Intent;

import com.drarizo.R;

/**
 * Health service agreement.
 */
public class HealthServiceActivity extends AboutPageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, HealthServiceActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.title_health_service;
    }

    @Override
    protected String getPageName() {
        // Loaded from about/health_service.html under the server URL.
        return "health_service";
    }
}
