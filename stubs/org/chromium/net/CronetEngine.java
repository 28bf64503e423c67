/*
 * Stand-in for Chromium's Cronet (no registry serves the build Puff's QUIC path names): the
 * engine, which here carries no network stack of its own.
 */
package org.chromium.net;

public abstract class CronetEngine {

    public abstract void shutdown();

    public abstract void stopNetLog();
}
