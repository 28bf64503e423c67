package com.renvozo.library.analytics;

/**
 * Callback that receives an integer code together with its name.
 */
public interface IntValueCallback {

    void onValue(String codeName, int code);

}
