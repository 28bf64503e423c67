/*
 * Runs an upgrade through two bound services. onAttach binds the upgrade service and registers
 * progressListener with it. Its ready, active and progress calls are posted to the main handler
 * and turned into HandlerCallback events. onStart binds the connect service, which is
 * disconnected, given upgradeCallback and connected again. Its state change becomes onFinished,
 * but only after setActive(true) has set connected. onDetach unbinds what was bound and drops
 * pending posts.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.renvozo.my.skinsdk.mtkey.base.connect.ConnectCallback;
import com.renvozo.my.skinsdk.mtkey.base.connect.IConnectBinder;
import com.renvozo.my.skinsdk.mtkey.base.connect.IUpgradeBinder;
import com.renvozo.my.skinsdk.mtkey.base.connect.MTSeineAPConnectService;
import com.renvozo.my.skinsdk.mtkey.base.connect.MTSeineAPUpgradeService;
import com.renvozo.my.skinsdk.mtkey.base.connect.SeineUpgradeService;
import com.renvozo.seine.usb.dispatch.UiDispatcher;

public final class UpgradeServiceHandler extends ServiceHandler {

  /**
   * Set by onStart, so onDetach unbinds the connect service only when it was bound.
   */
  private boolean bound;

  /**
   * Every event is posted through this handler, so HandlerCallback runs on its thread rather than
   * on a binder thread.
   */
  UiDispatcher mainHandler = new UiDispatcher();
  /**
   * Gates onFinished. Only setActive(true) sets it, and it stays true from then on.
   */
  boolean connected;

  /**
   * Holds the IUpgradeBinder from MTSeineAPUpgradeService; it is null until onServiceConnected
   * runs.
   */
  IUpgradeBinder service;
  /**
   * Holds the IConnectBinder from MTSeineAPConnectService.
   */
  IConnectBinder upgradeService;

  SeineUpgradeService progressListener =
      new SeineUpgradeService.SeineUpgradeServiceStub() {

        // Called on a binder thread. Only a false value produces a callback (onStopped); true is
        // ignored.
        @Override public final void setReady(final boolean ready) {
          mainHandler.post(new Runnable() {
            @Override public final void run() {
              if (!ready) {
                callback.onStopped();
              }
            }
          });
        }

        @Override public final void setActive(final boolean active) {
          mainHandler.post(new Runnable() {
            @Override public final void run() {
              if (active) {
                connected = true;
                callback.onStarted();
              } else {
                callback.onStopped();
              }
            }
          });
        }

        @Override public final void setProgress(final float progress) {
          mainHandler.post(new Runnable() {
            @Override public final void run() {
              // The cast truncates toward zero, so a progress of 42.9 is reported as 42.
              callback.onProgress((int) progress);
            }
          });
        }
      };
  private ServiceConnection connection = new ServiceConnection() {
    @Override public final void onServiceConnected(ComponentName name, IBinder service) {
      // Yields the local object when the service runs in the same process, otherwise a proxy.
      UpgradeServiceHandler.this.service = IUpgradeBinder.Stub.asInterface(service);
      try {
        // Hands the service this stub so that it can call setReady, setActive and setProgress back
        // into this process.
        UpgradeServiceHandler.this.service.setCallback(progressListener);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }

    @Override public final void onServiceDisconnected(ComponentName name) {
      try {
        // Runs when the service's process has gone away; a call through a dead proxy throws a
        // RemoteException, which is logged here.
        UpgradeServiceHandler.this.service.clearCallback();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  };
  ConnectCallback upgradeCallback = new ConnectCallback.Stub() {
    @Override public final void onMessage(String message) {
    }

    // A state change that arrives before the upgrade has gone active is dropped.
    @Override public final void onStateChanged(final boolean state) {
      mainHandler.post(new Runnable() {
        @Override public final void run() {
          if (connected) {
            callback.onFinished(state);
          }
        }
      });
    }
  };

  private ServiceConnection upgradeConnection = new ServiceConnection() {
    @Override public final void onServiceConnected(ComponentName name, IBinder service) {
      upgradeService = IConnectBinder.Stub.asInterface(service);
      try {
        // Order: any existing connection is dropped first, then the callback is installed, then
        // connect, so the callback sees the state changes of this connect.
        upgradeService.disconnect();
        upgradeService.setCallback(upgradeCallback);
        upgradeService.connect();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }

    @Override public final void onServiceDisconnected(ComponentName name) {
      try {
        upgradeService.unregisterCallback();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  };

  public UpgradeServiceHandler(@NonNull HandlerCallback callback) {
    super(callback);
  }

  /**
   * A command sent before the upgrade service connects is silently dropped.
   */
  @Override public final void sendCommand(byte module, byte cmd, String data) {
    if (service != null) {
      try {
        service.sendCommand(module, cmd, data);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  @Override public final void onAttach(Context context) {
    // BIND_AUTO_CREATE starts the service if needed; onServiceConnected arrives later on the main
    // thread.
    context.bindService(new Intent(context, MTSeineAPUpgradeService.class), connection,
        Context.BIND_AUTO_CREATE);
  }

  @Override public final void onDetach(Context context) {
    // Nulled after unbinding so that a second onDetach does not unbind the same connection again,
    // which the framework rejects.
    if (connection != null) {
      context.unbindService(connection);
      connection = null;
    }
    if (bound) {
      if (upgradeConnection != null) {
        context.unbindService(upgradeConnection);
        upgradeConnection = null;
      }
    }
    // Drops pending posts so no callback fires after detach.
    mainHandler.getHandler().removeCallbacksAndMessages(null);
  }

  @Override public final void onStart(Context context) {
    context.bindService(new Intent(context, MTSeineAPConnectService.class), upgradeConnection,
        Context.BIND_AUTO_CREATE);
    // Set as soon as bindService is called, whatever it returned.
    bound = true;
  }
}
