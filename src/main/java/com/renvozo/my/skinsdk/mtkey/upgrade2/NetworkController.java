/*
 * Asks the system for a cellular network that has internet capability. When that network becomes
 * available, it can bind the whole process to it, and it then notifies the listener. When the
 * network is lost or unavailable, it clears that binding and notifies the listener. stop clears
 * the binding and unregisters the callback. Only the byte constructor enables process binding. The
 * listener must be set before start to receive the first event.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.renvozo.my.skinsdk.MYSkin;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public final class NetworkController
    implements Controller {

  /**
   * Set only by the byte constructor; with the default constructor, network events reach the
   * listener only and routing is left unchanged.
   */
  boolean processBound;
  /**
   * Set by onAvailable and cleared by handleLost.
   */
  boolean networkAvailable = false;
  ConnectivityManager connectivityManager;
  public NetworkStateListener listener;

  public NetworkController() {
    initConnectivityManager();
  }

  private void initConnectivityManager() {
    // MYSkin's context must be available before either constructor runs.
    connectivityManager = (ConnectivityManager) MYSkin.getContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  @Override public final void start() {
    NetworkRequest.Builder builder = new NetworkRequest.Builder();
    // Limiting the request to cellular makes the callback fire for a mobile data network even
    // while another transport is the default.
    builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    NetworkRequest request = builder.build();
    // The request stays active until unregisterNetworkCallback in stop, and callbacks arrive on a
    // framework thread.
    connectivityManager.requestNetwork(request, networkCallback);
  }

  @Override public final void stop() {
    try {
      // Below Android M the static setProcessDefaultNetwork is used; from M on,
      // bindProcessToNetwork is used, and passing null clears the binding.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        ConnectivityManager.setProcessDefaultNetwork(null);
      } else if (connectivityManager != null) {
        connectivityManager.bindProcessToNetwork(null);
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
    connectivityManager.unregisterNetworkCallback(networkCallback);
  }

  /**
   * The byte parameter only selects this overload; its value is ignored.
   */
  public NetworkController(byte dummy) {
    processBound = true;
    initConnectivityManager();
  }

  public interface NetworkStateListener {

    void onNetworkReady();

    void onNetworkLost();
  }

  /**
   * Field initializer, created before either constructor body runs.
   */
  ConnectivityManager.NetworkCallback networkCallback =
      new ConnectivityManager.NetworkCallback() {
        @Override public final void onAvailable(Network network) {
          super.onAvailable(network);
          // 网络可用
          networkAvailable = true;
          // Routes all of the process's new sockets through this network only when processBound is
          // set.
          if (processBound) {
            try {
              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ConnectivityManager.setProcessDefaultNetwork(network);
              } else if (connectivityManager != null) {
                connectivityManager.bindProcessToNetwork(network);
              }
            } catch (IllegalStateException e) {
              e.printStackTrace();
            }
          }
          if (listener != null) {
            listener.onNetworkReady();
          }
        }

        @Override public final void onLost(Network network) {
          super.onLost(network);
          handleLost();
        }

        // Treated the same as a lost network: the binding is cleared and the listener hears
        // onNetworkLost.
        @Override public final void onUnavailable() {
          super.onUnavailable();
          handleLost();
        }

        // Shared by onLost and onUnavailable.
        private void handleLost() {
          // 网络连接丢失
          networkAvailable = false;
          if (processBound) {
            try {
              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ConnectivityManager.setProcessDefaultNetwork(null);
              } else if (connectivityManager != null) {
                connectivityManager.bindProcessToNetwork(null);
              }
            } catch (IllegalStateException e) {
              e.printStackTrace();
            }
          }
          if (listener != null) {
            listener.onNetworkLost();
          }
        }
      };
}
