/*
 * Runs an upgrade over USB through the UsbCameraDevice singleton. onAttach registers three
 * listeners, onStart starts the upgrade and onDetach removes the same listener instances. Device
 * events are posted to the main handler and mapped to HandlerCallback events. Electricity on
 * becomes onStarted and off becomes onStopped, and a disconnect becomes onStopped. Transfer
 * progress fills the band from 33 to about 66, and mode values are mapped from 66 upward.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade2;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.usb.UsbCameraDevice;
import com.renvozo.seine.usb.dispatch.UiDispatcher;

public final class UsbUpgradeHandler extends ServiceHandler {

  UiDispatcher mainHandler = new UiDispatcher();
  private DeviceConnection.ProgressListener progressListener = new DeviceConnection.ProgressListener() {
    @Override public final void onProgress(final float progress) {
      mainHandler.post(new Runnable() {
        @Override public void run() {
          // One third of progress×100 is rounded by the +0.5 and offset by 33 before the
          // truncating cast. For example, 0.5 gives 33 + 16.67 + 0.5 = 50.17, reported as 50, and
          // 1.0 gives 66.83, reported as 66.
          callback.onProgress((int) (33.0f + (progress * 100 / 3.0f + 0.5f)));
        }
      });
    }
  };
  private DeviceConnection.StateListener stateListener = new DeviceConnection.StateListener() {
    @Override public void onConnected() {
    }

    @Override public void onWaterChanged(boolean stateOn) {
    }

    @Override public void onPowerChanged(boolean stateOn) {
    }

    // Posted through mainHandler, as the device calls this on its own thread.
    @Override public void onElectricityChanged(final boolean stateOn) {
      mainHandler.post(new Runnable() {
        @Override public void run() {
          if (stateOn) {
            callback.onStarted();
          } else {
            callback.onStopped();
          }
        }
      });
    }

    @Override public void onModeChanged(final int modeOn) {
      mainHandler.post(new Runnable() {
        @Override public void run() {
          // Maps modeOn onto the band from 66: for example, 30 gives 30/3 + 66 = 76, and 100 gives
          // 99.33, reported as 99.
          callback.onProgress((int) (modeOn / 3.0f + 66.0f));
        }
      });
    }
  };
  private DeviceConnection.ConnectionStateListener disconnectListener =
      new DeviceConnection.ConnectionStateListener() {
        @Override public final void onConnectStateChanged(@NonNull DeviceConnection.ConnectState stateNow) {
          // Only DISCONNECT is reported; every other state is ignored.
          if (stateNow == DeviceConnection.ConnectState.DISCONNECT) {
            mainHandler.post(new Runnable() {
              @Override public void run() {
                callback.onStopped();
              }
            });
          }
        }
      };

  public UsbUpgradeHandler(@NonNull HandlerCallback callback) {
    super(callback);
  }

  @Override public final void sendCommand(byte module, byte cmd, String data) {
    // The command bytes are sent with cmd first and module second, the reverse of the parameter
    // order, and they are set before the payload is sent.
    UsbCameraDevice.instance().setCommand(new byte[] { cmd, module });
    UsbCameraDevice.instance().sendData(data);
  }

  @Override public final void onAttach(Context context) {
    UsbCameraDevice.instance().addDeviceListener(stateListener);
    UsbCameraDevice.instance().addConnectionStateListener(disconnectListener);
    UsbCameraDevice.instance().addProgressListener(progressListener);
  }

  @Override public final void onDetach(Context context) {
    // Removal uses the same listener instances registered in onAttach.
    UsbCameraDevice.instance().removeDeviceListener(stateListener);
    UsbCameraDevice.instance().removeConnectionStateListener(disconnectListener);
    UsbCameraDevice.instance().removeProgressListener(progressListener);
    // Drops pending posts so callback is not invoked after detach.
    mainHandler.getHandler().removeCallbacksAndMessages(null);
  }

  @Override public final void onStart(Context context) {
    // Listeners registered in onAttach must already be in place to see the events this upgrade
    // produces.
    UsbCameraDevice.instance().startUpgrade();
  }
}
