package com.renvozo.my.skinsdk.mtkey.upgrade2;

/**
 * Both handlers deliver these on the main thread.
 */
public interface HandlerCallback {

  void onStarted();

  void onFinished(boolean success);

  /**
   * Progress arrives as whole numbers; the handlers turn fractions into ints before calling.
   */
  void onProgress(int percent);

  void onStopped();
}
