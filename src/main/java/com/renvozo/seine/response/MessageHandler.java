/*
 * Common callback for response handlers: each one receives a parsed packet plus the connection it
 * reports to, and runs on the main thread.
 */
package com.renvozo.seine.response;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;

public interface MessageHandler {
    @MainThread
    void handle(@NonNull Packet message, @NonNull DeviceConnection connection);
}
