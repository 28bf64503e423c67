package com.renvozo.my.skinsdk.mtkey.upgrade2;

import android.os.Build;
import android.support.annotation.Nullable;

import com.renvozo.my.skinsdk.common.BasePresenter;
import com.renvozo.my.skinsdk.mtkey.bean.OTAUpgradeBin;
import com.renvozo.my.skinsdk.mtkey.api.OtaUpgradeFetcher;
import com.renvozo.my.skinsdk.util.ExecutorUtil;

import java.lang.ref.WeakReference;

public final class UpgradePresenter extends BasePresenter<UpgradePresenter.UpgradeView> {

  public UpgradePresenter(UpgradeView mvpView) {
    super(mvpView);
  }

  /**
   * The first call starts the network controller and the 5 s timeout. The fetch runs once the
   * network is ready or lost, or when the time runs out.
   */
  public final void requestUpgrade() {
    UpgradeSession session = UpgradeSession.SessionHolder.getInstance();
    UpgradeFetchTask fetchTask = new UpgradeFetchTask(this);
    // The session is process-wide, so later presenters reuse the existing setup.
    if (!session.started) {
      // 初始化 network controller
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        session.controller = new NoopController();
      } else {
        // The byte constructor turns on binding the process to the cellular network.
        NetworkController controller = new NetworkController((byte) 0);
        session.controller = controller;
        // The listener is set before start, so no callback arrives without it.
        controller.listener = new UpgradeSession.SessionNetworkListener(session);
      }
      // 初始化 计时器
      session.timer = session.new SessionTimeout();
      session.timer.start();
      // Started after the timer is set: a network already up calls the listener, which cancels it.
      session.controller.start();
      session.started = true;
    }
    if (session.ready) {
      ExecutorUtil.execute(fetchTask);
    } else {
      // If 5 tasks are already waiting, this task is dropped.
      session.pending.offer(fetchTask);
      // A network callback may have set ready and drained the queue since the check; then the
      // task is taken back and run here, unless that drain already took it.
      if (session.ready && session.pending.remove(fetchTask)) {
        ExecutorUtil.execute(fetchTask);
      }
    }
  }

  public final void fetchUpgradeInfo() {
    // Skips the session and runs at once on the current network.
    ExecutorUtil.execute(new UpgradeFetchTask(this));
  }

  public interface UpgradeView {

    void onUpgradeLoaded(@Nullable OTAUpgradeBin upgrade);
  }

  static final class UpgradeFetchTask implements Runnable {

    /**
     * A queued task does not keep the presenter alive. If the presenter is collected, the result
     * is thrown away.
     */
    private WeakReference<UpgradePresenter> presenterRef;

    private UpgradeFetchTask(UpgradePresenter presenter) {
      presenterRef = new WeakReference<>(presenter);
    }

    @Override public final void run() {
      // Runs on the executor thread, so onUpgradeLoaded gets called there too, and bin may be
      // null.
      final OTAUpgradeBin bin = OtaUpgradeFetcher.fetchUpgrade();
      UpgradePresenter presenter = presenterRef.get();
      if (presenter != null) {
        UpgradeView mvpView = presenter.getMvpView();
        if (mvpView != null) {
          mvpView.onUpgradeLoaded(bin);
        }
      }
    }
  }
}
