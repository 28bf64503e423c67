package com.renvozo.my.skinsdk.mtkey.upgrade2;

/**
 * UpgradeServiceHandler delivers these on the main thread. UsbUpgradeHandler calls some of them
 * directly from UsbCameraDevice's thread.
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
