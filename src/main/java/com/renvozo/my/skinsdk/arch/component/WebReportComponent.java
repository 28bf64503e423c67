package com.renvozo.my.skinsdk.arch.component;

import android.app.Activity;

import com.renvozo.my.skinsdk.core.RegisterListener;

/**
 * The host's web report (registry key "WEB_REPORT"): opens the key's FAQ pages in its own web
 * view; without it the key guides show their built-in link page.
 */
public interface WebReportComponent extends RegisterListener {

    WebReporter getWebReporter();

    LinkHandler getLinkHandler();

    interface WebReporter {
        void open(Activity activity);
    }

    interface LinkHandler {
        void openKeyQA(Activity activity);
    }
}
