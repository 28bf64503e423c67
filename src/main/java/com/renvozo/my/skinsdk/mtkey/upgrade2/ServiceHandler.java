/*
 * Base for upgrade transports: it keeps the callback and gives hooks for commands and the
 * lifecycle that do nothing unless a subclass overrides them.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade2;

import android.content.Context;
import android.support.annotation.NonNull;

public class ServiceHandler {

  protected HandlerCallback callback;

  public ServiceHandler(@NonNull HandlerCallback callback) {
    this.callback = callback;
  }

  public void sendCommand(byte module, byte cmd, String data) {
  }

  public void onAttach(Context context) {
  }

  public void onDetach(Context context) {
  }

  public void onStart(Context context) {
  }
}
