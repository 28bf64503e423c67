/*
 * Stand-in for Chromium's Cronet (no registry serves the build Puff's QUIC path names): receives
 * the native log's messages.
 */
package org.chromium.net.impl;

public interface LogMessageHandler {
    void onMessageCallback(int level, String file, long lineNumber, String msg);
}
