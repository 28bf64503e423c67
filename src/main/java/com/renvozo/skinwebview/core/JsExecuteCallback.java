/*
 * Receives, as a string, the value produced by a JavaScript evaluation.
 */
package com.renvozo.skinwebview.core;

public interface JsExecuteCallback {
    void onResult(String value);
}
