/*
 * Process-wide gate that holds upgrade fetch tasks until the network settles. It opens when
 * NetworkController reports the network ready or lost, or when a 5-second countdown ends.
 * Whichever comes first sets ready and hands every queued task to ExecutorUtil. Later callers see
 * ready and run their tasks directly. ready is volatile because network callbacks set it on a
 * framework thread while requestUpgrade reads it.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade2;

import android.os.CountDownTimer;

import com.renvozo.my.skinsdk.util.ExecutorUtil;

import java.util.concurrent.LinkedBlockingQueue;

public final class UpgradeSession {

  public volatile boolean ready = false;

  /**
   * Bounded to 5: offer returns false once 5 tasks are waiting, and such a task is not queued.
   */
  public LinkedBlockingQueue<Runnable> pending = new LinkedBlockingQueue<>(5);

  public SessionTimeout timer;

  public Controller controller;

  /**
   * Read and written only by requestUpgrade, so the controller and timer are created once per
   * process.
   */
  public boolean started = false;

  private UpgradeSession() {
  }

  public static final class SessionHolder {

    private static UpgradeSession instance = new UpgradeSession();

    public static UpgradeSession getInstance() {
      return instance;
    }
  }

  public static final class SessionNetworkListener
      implements NetworkController.NetworkStateListener {

    final UpgradeSession session;

    public SessionNetworkListener(UpgradeSession session) {
      this.session = session;
    }

    @Override public final void onNetworkReady() {
      session.ready = true;
      // Cancelling stops onFinish from draining again; onFinish also returns early when ready is
      // already set.
      session.timer.cancel();
      // 处理等待 Task
      while (!session.pending.isEmpty()) {
        ExecutorUtil.execute(session.pending.poll());
      }
    }

    @Override public final void onNetworkLost() {
      // A lost or unavailable network also opens the gate, so waiting tasks run on whatever
      // connectivity remains instead of waiting for the timeout.
      session.ready = true;
      session.timer.cancel();
      // 处理等待 Task
      while (!session.pending.isEmpty()) {
        ExecutorUtil.execute(session.pending.poll());
      }
    }
  }

  /**
   * Inner class, so it reads the enclosing session's ready and pending; it is created with
   * session.new.
   */
  public final class SessionTimeout extends CountDownTimer {

    @Override public final void onFinish() {
      // Skips the drain when a network callback has already released the tasks.
      if (ready) {
        return;
      }
      ready = true;
      // 处理等待 Task
      while (!pending.isEmpty()) {
        ExecutorUtil.execute(pending.poll());
      }
    }

    @Override public final void onTick(long millisUntilFinished) {
    }

    public SessionTimeout() {
      // One 5000 ms countdown with a 5000 ms tick interval; only onFinish does work.
      super(5000, 5000);
    }
  }
}
