package com.renvozo.library.analytics.extend;

/**
 * The analytics SDK's extension module, which the A/B testing module needs beside it; the app's
 * analytics glue (ModuleAvailability) checks that it is present.
 */
public final class TeemoExtend {

    private TeemoExtend() {
    }
}
