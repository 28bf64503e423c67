/*
 * Shared base for the TCP and UDP transports: it holds the settings and one listener, and turns
 * events raised on worker threads into listener calls on the main thread. Subclasses post
 * MSG_CONNECTED, MSG_DISCONNECTED or MSG_DATA (with a Packet as obj) to the handler. The base send
 * and receive methods only log, so subclasses call them first and then do the real I/O.
 */
package com.renvozo.seine.wifi.transport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

public abstract class BaseTransport {

    protected TransportConfig config;
    protected TransportListener listener;

    protected final static int MSG_CONNECTED = 1;
    protected final static int MSG_DISCONNECTED = 2;
    protected final static int MSG_DATA = 3;

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread sent the
     * message. The listener is read when each message is handled, so a listener cleared or
     * replaced in the meantime decides whether a queued message is delivered.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CONNECTED:
                    TransportListener listener = BaseTransport.this.listener;
                    if (listener != null) {
                        listener.onConnected();
                    }
                    break;
                case MSG_DISCONNECTED:
                    listener = BaseTransport.this.listener;
                    if (listener != null) {
                        listener.onDisconnected();
                    }
                    break;
                case MSG_DATA:
                    listener = BaseTransport.this.listener;
                    if (listener != null) {
                        listener.onDataReceived((Packet) msg.obj);
                    }
                    break;
            }

        }
    };

    public BaseTransport(@NonNull TransportConfig config) {
        this.config = config;
    }

    public void setListener(TransportListener listener) {
        this.listener = listener;
    }

    /**
     * Logs whatever the debug flag says, unlike the other base methods.
     */
    public void startConnect() {
        if (config != null) {
            Logger.log(config.getName() + " --start connect");
        }
    }

    /**
     * A null token matches every message, so events still queued are dropped; together with the
     * cleared listener, no callback reaches the old listener. Sockets are left to subclasses.
     */
    public void release() {
        this.listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void startReceiving() {
        if (config != null && config.isDebug()) {
            Logger.log(config.getName() + " --ready receive data");
        }
    }

    public void sendText(String data) {
        if (config != null && config.isDebug()) {
            Logger.log(config.getName() + " --ready send data: " + data + " to " + config.getHost());
        }
    }

    public void sendBytes(byte[] data) {
        if (config != null && config.isDebug()) {
            Logger.log(config.getName() + " --ready send byte data to " + config.getHost());
        }
    }
}
