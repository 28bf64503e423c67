/*
 * Controller that does nothing on start or stop; UpgradePresenter uses it below Lollipop instead
 * of NetworkController.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade2;

public final class NoopController implements Controller {

  @Override public final void start() {
  }

  @Override public final void stop() {
  }
}
