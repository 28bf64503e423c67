/*
 * Supplies AboutPageActivity's title and page name for the privacy policy; start launches it from
 * any Context.
 */
package com.drarizo.module.mine.About;

import android.content.Context;
import android.content.Intent;

import com.drarizo.R;

/**
 * Privacy policy.
 */
public class PrivacyPolicyActivity extends AboutPageActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.title_privacy_policy;
    }

    @Override
    protected String getPageName() {
        // Loaded from about/privacy_policy.html under the server URL.
        return "privacy_policy";
    }
}
