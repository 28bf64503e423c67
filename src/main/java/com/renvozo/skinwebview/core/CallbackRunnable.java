/*
 * Pairs a JavaScript execution result with its callback as a Runnable, so that running it hands
 * the stored string to onResult.
 */
package com.renvozo.skinwebview.core;

final class CallbackRunnable implements Runnable {
    final JavascriptExecutor executor;
    final JsExecuteCallback callback;
    final String result;

    CallbackRunnable(JavascriptExecutor executor, JsExecuteCallback callback, String result) {
        this.executor = executor;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
