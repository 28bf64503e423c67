/*
 * Stand-in for Chromium's Cronet (no registry serves the build Puff's QUIC path names): holds the
 * handler that native log messages go to.
 */
package org.chromium.net.impl;

public class CronetUrlRequestContext {
    private static volatile LogMessageHandler sLogMessageHandler;

    public static void nativeSetLogMessageHandler(LogMessageHandler handler) {
        sLogMessageHandler = handler;
    }

}
