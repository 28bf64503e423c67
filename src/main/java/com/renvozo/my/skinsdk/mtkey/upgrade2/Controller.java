/*
 * Start/stop pair that UpgradeSession holds; NetworkController and NoopController implement it.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade2;

public interface Controller {

  void start();

  void stop();
}
